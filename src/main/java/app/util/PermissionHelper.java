/*
 * From ask until handleRequestResult, a pending request sits in a static map keyed by request
 * code. The Activity must forward its permission result, or the request stays referenced and never
 * reports. Every path ends in at most one ResultCallback call, and none is made if no callback was
 * set. Lists of denied permissions are computed fresh with checkSelfPermission rather than taken
 * from the system's arrays.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行时权限申请。request(...) 建一个请求，start 时：全部已授权直接回调结果；否则（需要时）先经 ExplainCallback
 * 让调用方解释，再向系统申请；系统结果要由 Activity.onRequestPermissionsResult 转给 handleRequestResult。
 * 有被永久拒绝的权限且 askAgain 为 true 时先经 AskAgainCallback 询问，同意则打开应用设置页。
 */
public class PermissionHelper {

    /**
     * Keyed by requestCode, so concurrent requests need distinct codes; a second put with the same
     * code replaces the first, which then never reports.
     */
    private static final Map<Integer, Request> PENDING = new ConcurrentHashMap<>();

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface Callback {
        void onGranted(@NonNull List<String> permissionsGranted);

        void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied);
    }

    public interface GroupCallback extends Callback {
    }

    public interface ResultCallback {
        void onResult(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever,
                      @NonNull List<String> denied);
    }

    public interface ExplainCallback {
        void onExplain(@NonNull List<String> explainList, @NonNull Decision decision);

        interface Decision {
            void proceed(boolean proceed);
        }
    }

    public interface AskAgainCallback {
        void onAskAgain(@NonNull List<String> permissionList, @NonNull Decision decision);

        interface Decision {
            void proceed(boolean proceed);
        }
    }

    public static Request request(String... permissions) {
        return new Request(permissions);
    }

    /**
     * permissions and grantResults are ignored because the request re-checks each permission
     * itself; a code with no pending request is ignored.
     */
    public static void handleRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Request request = PENDING.remove(requestCode);
        if (request != null) {
            request.onSystemResult(activity);
        }
    }

    public static class Request {
        private final List<String> permissions;
        private boolean explain;
        private boolean askAgain;
        private ExplainCallback explainCallback;
        private AskAgainCallback askAgainCallback;
        private ResultCallback resultCallback;
        /**
         * Stays 0 unless requestCode(...) is called.
         */
        private int requestCode;

        Request(String[] permissions) {
            // Arrays.asList gives a fixed-size list backed by the caller's array; a null array
            // becomes an empty list, which start reports as all granted.
            this.permissions = permissions == null ? new ArrayList<>() : Arrays.asList(permissions);
        }

        public Request explain(boolean explain) {
            this.explain = explain;
            return this;
        }

        public Request explainCallback(ExplainCallback callback) {
            this.explainCallback = callback;
            return this;
        }

        public Request askAgain(boolean askAgain) {
            this.askAgain = askAgain;
            return this;
        }

        public Request askAgainCallback(AskAgainCallback callback) {
            this.askAgainCallback = callback;
            return this;
        }

        public Request resultCallback(ResultCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * request 为 false 时只检查不申请，未授权的按拒绝回调。
         */
        public void start(boolean request, Activity activity) {
            List<String> missing = notGranted(activity);
            // When nothing is missing, or when only checking, deliver runs with afterRequest
            // false, so nothing counts as denied forever and AskAgain never fires.
            if (missing.isEmpty() || !request) {
                deliver(activity, false);
                return;
            }
            // Both the flag and a callback are needed. The callback sees only the missing
            // permissions, and no result is reported until it calls proceed.
            if (explain && explainCallback != null) {
                explainCallback.onExplain(missing, proceed -> {
                    if (proceed) {
                        ask(activity, missing);
                    } else {
                        deliver(activity, false);
                    }
                });
            } else {
                ask(activity, missing);
            }
        }

        private void ask(Activity activity, List<String> missing) {
            // Registered before the system dialog so that handleRequestResult can find this
            // request by its code.
            PENDING.put(requestCode, this);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }

        void onSystemResult(Activity activity) {
            deliver(activity, true);
        }

        private List<String> notGranted(Activity activity) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        /**
         * 分出已授权、永久拒绝（系统申请后不再给解释机会的）和其余拒绝，回调结果。
         */
        private void deliver(Activity activity, boolean afterRequest) {
            List<String> granted = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else if (afterRequest && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            // Lists are computed before the settings page opens; the result is reported whether or
            // not the caller proceeds, and isn't re-checked after the visit.
            if (!deniedForever.isEmpty() && askAgain && askAgainCallback != null) {
                askAgainCallback.onAskAgain(deniedForever, proceed -> {
                    if (proceed) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                    report(granted, deniedForever, denied);
                });
                return;
            }
            report(granted, deniedForever, denied);
        }

        private void report(List<String> granted, List<String> deniedForever, List<String> denied) {
            if (resultCallback != null) {
                // isAllGranted is true only when both denied lists are empty, so an empty
                // permission list reports true with empty lists.
                resultCallback.onResult(deniedForever.isEmpty() && denied.isEmpty(), granted, deniedForever, denied);
            }
        }
    }
}
