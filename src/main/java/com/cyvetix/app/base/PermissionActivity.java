/*
 * Base activity that wraps runtime permission requests and phone calls. A call request turns one
 * number, or a list of numbers, into a CALL_PHONE permission request through
 * requestPermissionGroup. On grant, callPhone shows a dialog of numbers, dials the one chosen and
 * may start PhoneStateService once. Permission explain and ask-again steps go to PermissionDialog,
 * and every dialog passes through showDialog into WindowManagerHelper. Static fields of
 * MainActivity are shared state, set here only when this instance is a MainActivity, and they
 * steer the background-location request that follows the MAIN group.
 */
package com.cyvetix.app.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvetix.app.service.PhoneStateService;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.widget.dialog.CallPhoneDialog;
import com.cyvetix.app.widget.dialog.PermissionDialog;
import com.cyvetix.app.widget.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import util.StringUtils;
import app.util.VersionUtils;

import app.util2.PermissionGroups;

import java.util.ArrayList;
import java.util.List;

import listener.CommonDialogListener;
import app.listener.OnItemClickListener;

import app.window.WindowConfig;
import app.window.WindowDialog;
import app.window.WindowManagerHelper;
import app.window.WindowType;

public class PermissionActivity extends AppCompatActivity {

    //检测弹框是否正在显示
    public boolean isDialogShowing(String name) {
        return WindowManagerHelper.getInstance().isShowing(name);
    }


    /**
     * Reads MainActivity.faceDetectStarted from any subclass, but only a MainActivity instance
     * writes it through setMainFlagJ.
     */
    public boolean isMainFlagJSet(){
        return MainActivity.faceDetectStarted;
    }
    /**
     * Writes the static field only when this instance is a MainActivity; on any other activity the
     * call does nothing.
     */
    public void setMainFlagK(boolean value) {
        if (this instanceof MainActivity){
            MainActivity.vehicleDetectStarted = value;
        }
    }

    public void setMainFlagJ(boolean value) {
        if (this instanceof MainActivity){
            MainActivity.faceDetectStarted = value;
        }
    }

    /**
     * Calling entry points: single numbers go through requestCallPhoneInternal and lists go to
     * requestCallPhonePermission. Every form except requestCallPhoneWithFlag asks to start the
     * phone state service after dialing.
     */
    public void requestCallPhone(String callPhone) {
        requestCallPhoneInternal(true,null,callPhone);
    }

    public void requestCallPhoneWithOrder(String orderId, String callPhone) {
        requestCallPhoneInternal(true,orderId,callPhone);
    }

    public void requestCallPhonesForOrder(String orderId, List<String> mobilePhonList) {
        requestCallPhonePermission(true,orderId,mobilePhonList);
    }

    public void requestCallPhoneList(List<String> mobilePhonList) {
        requestCallPhonesForOrder(null,mobilePhonList);
    }

    public void requestCallPhoneWithFlag(boolean startPhoneStateService, String callPhone) {
        requestCallPhoneInternal(startPhoneStateService,null,callPhone);
    }
    /**
     * Wraps one number in a list, so "123" becomes ["123"] and follows the same path as a one-item
     * list. A number that StringUtils.isEmpty rejects stops here with a toast.
     */
    public final void requestCallPhoneInternal(boolean startPhoneStateService, String orderId, String callPhone) {
        if(StringUtils.isEmpty(callPhone)){
            ToastUtils.show("号码为空！");
            return;
        }
        List<String> mobilePhonList = new ArrayList<>();
        mobilePhonList.add(callPhone);
        requestCallPhonePermission(startPhoneStateService,orderId,mobilePhonList);
    }

    public final void requestCallPhonePermission(boolean startPhoneStateService, String orderId, List<String> mobilePhonList) {
        // A null or empty list stops with the same toast, so the dialog in callPhone never opens
        // with no numbers.
        if(mobilePhonList==null||mobilePhonList.size()==0){
            ToastUtils.show("号码为空！");
            return;
        }
        // Denial only logs here: the user gets no dial dialog and no other feedback from this
        // method.
        requestPermission(new PermissionHelper.PermissionCallback(){
            @Override
            public void onGranted() {
                LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissionCallPhone----onGranted");
                dispatchCallPhone(PermissionActivity.this,startPhoneStateService,orderId,mobilePhonList);
            }

            @Override
            public void onDenied() {
                LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissionCallPhone----onDenied");
            }
        },"CALL_PHONE");
    }

    /**
     * 权限请求
     * @param callback 回调
     */
    public void requestPermission(PermissionHelper.PermissionCallback callback, String permissionGroup) {
        // Uses the defaults: no group callback, with explain, ask-again and request all turned on.
        requestPermissionGroup(callback,null,permissionGroup,true,true,true);
    }

    /**
     * 权限请求
     * @param callback 权限回调
     * @param permissionGroup 权限组
     * @param explain 需要解释
     * @param askAgain 需要提示
     */
    public void requestPermissionGroup(final PermissionHelper.PermissionCallback callback,final PermissionHelper.GroupCallback groupCallback, final String permissionGroup, final boolean explain, final boolean askAgain, final boolean request) {
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissions----permissionGroup="+permissionGroup+"="+"explain="+explain+"="+"askAgain="+askAgain+"="+"request="+request) ;
        // Builds the request from the permissions PermissionGroups maps to the group name and
        // routes the explain and ask-again steps to dialogs. The outcome goes to callback and
        // groupCallback, and either of them may be null.
        PermissionHelper.request(PermissionGroups.getPermissionsFor(permissionGroup))
                .explain(explain)
                .explainCallback(new PermissionHelper.ExplainCallback() {
                    @Override
                    public void onExplain(@NonNull List<String> explainList, @NonNull PermissionHelper.ExplainCallback.Decision decision) {
                        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissions----explain") ;
                        dispatchExplain(PermissionActivity.this,explainList,decision);
                    }
                })
                .askAgain(askAgain)
                .askAgainCallback(new PermissionHelper.AskAgainCallback() {
                    @Override
                    public void onAskAgain(@NonNull List<String> permissionList, @NonNull PermissionHelper.AskAgainCallback.Decision decision) {
                        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissions----askAgain") ;
                        dispatchAskAgain(PermissionActivity.this,permissionList,decision);
                    }
                })
                .resultCallback(new PermissionHelper.ResultCallback() {
                    @Override
                    public void onResult(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----requestPermissions----callback="+"isAllGranted="+isAllGranted+"="+"granted="+granted+"="+"deniedForever="+deniedForever+
                                "="+"denied="+denied);
                        // For MAIN on Android Q or later, success is not reported yet. The vehicle
                        // flag is set and BACKGROUND_LOCATION is requested with the same
                        // callbacks, so they fire only after that second request. Its explain step
                        // is skipped when faceDetectStarted is true, for example after the user
                        // confirmed an explain dialog for MAIN inside MainActivity.
                        if (isAllGranted) {
                            if (permissionGroup.equals("MAIN")&&VersionUtils.isAndroidQOrLater()){
                                setMainFlagK(true);
                                requestPermissionGroup(callback,groupCallback,"BACKGROUND_LOCATION",!isMainFlagJSet(),askAgain,request);
                            }else {
                                if (callback != null) {
                                    callback.onGranted();
                                }
                                if (groupCallback != null) {
                                    groupCallback.onGranted(granted);
                                }
                            }
                            return;
                        }

                        // Any missing permission reports denial, and groupCallback also receives
                        // the permanently denied list and the ordinarily denied list.
                        if (callback != null) {
                            callback.onDenied();
                        }
                        if (groupCallback != null) {
                            groupCallback.onDenied(deniedForever, denied);
                        }
                    }
                })
                .requestCode(2048)
                .start(request,this);
    }

    /**
     * The ask-again dialog shows the settings button. Confirming lets the helper proceed;
     * cancelling clears both MainActivity flags before declining.
     */
    public final void showAskAgainDialog(List<String> permissionList, PermissionHelper.AskAgainCallback.Decision decision) {
        showPermissionDialog(permissionList, true, new CommonDialogListener() {
            @Override
            public void onConfirm() {
                decision.proceed(true);
            }

            @Override
            public void onCancel() {
                setMainFlagK(false);
                setMainFlagJ(false);
                decision.proceed(false);
            }
        });
    }

    /**
     * The explain dialog has no settings button. Confirming sets faceDetectStarted when this is a
     * MainActivity, and that later skips the explain step of the background-location request.
     */
    public final void showExplainDialog(List<String> permissionList, PermissionHelper.ExplainCallback.Decision decision) {
        showPermissionDialog(permissionList, false, new CommonDialogListener() {
            @Override
            public void onConfirm() {
                setMainFlagJ(true);
                decision.proceed(true);
            }

            @Override
            public void onCancel() {
                setMainFlagK(false);
                setMainFlagJ(false);
                decision.proceed(false);
            }
        });
    }

    /**
     * 显示权限弹窗
     *
     * @param permissions   权限列表
     * @param listener 按钮点击监听
     */
    public final void showPermissionDialog(List<String> permissions, final boolean showBtnSet, final CommonDialogListener listener) {
        // With no permissions nothing is shown and the listener is not called.
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        PermissionDialog dialog = new PermissionDialog(PermissionActivity.this, permissions, showBtnSet);
        dialog.setListener(listener);
        showDialog(dialog);
    }

    /**
     * Shows the numbers in a CallPhoneDialog. For example, tapping position 1 of ["111","222"]
     * dials "222" and, if asked, starts the phone state service with the order id, which may be
     * null.
     */
    public final void callPhone(boolean startPhoneStateService, String orderId, List<String> mobilePhonList){
        CallPhoneDialog dialog = new CallPhoneDialog(PermissionActivity.this, mobilePhonList);
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                String callPhone = mobilePhonList.get(postion);
                if(StringUtils.isEmpty(callPhone)){
                    ToastUtils.show("号码为空！");
                }else {
                    AppUtils.callPhone(PermissionActivity.this,callPhone);
                    if(startPhoneStateService){
                        dispatchStartPhoneStateService(PermissionActivity.this,orderId,callPhone);
                    }
                }
            }
        });
        showDialog(dialog);
    }

    public void showDialog(BaseDialog dialog) {
        // No window is shown for an activity that is finishing or destroyed.
        if(isFinishing()||isDestroyed()) {
            return;
        }
        //显示弹框
        WindowManagerHelper.getInstance().show(buildDialogParams(dialog, dialog.getDialogId(), WindowType.DIALOG));
        WindowManagerHelper.getInstance().register(PermissionActivity.this);
    }

    /**
     * Every dialog built here is cancelable and carries the dialog's own tag.
     */
    public final WindowConfig buildDialogParams(WindowDialog dialog, int id, WindowType type) {
        return new WindowConfig.Builder().setDialogId(id).setType(type).setDialog(dialog).setCancelable(true).setTag(dialog.getTag()).build();
    }

    public void clearWindow() {
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----clearWindow1111----");
        // Skipped while finishing or destroyed. Any exception from dismissAll is printed and
        // swallowed, so callers such as onPause keep going.
        if (isFinishing()||isDestroyed()){
            return;
        }
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----clearWindow2222----");
        try {
            WindowManagerHelper.getInstance().dismissAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Subclasses override this to tag their own log lines.
     */
    public String getLogTag(){
        return PermissionActivity.class.getSimpleName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----onRequestPermissionsResult----1111requestCode="+requestCode) ;
        // The platform result goes to the base class first and is then forwarded with its request
        // code to PermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----onRequestPermissionsResult----2222requestCode="+requestCode) ;
        PermissionHelper.handleRequestResult(PermissionActivity.this,requestCode,permissions,grantResults);
    }

    /**
     * Static forwarders used by the anonymous callbacks; each one calls the matching instance
     * method on the given activity.
     */
    public static void dispatchCallPhone(PermissionActivity permissionActivity,boolean startPhoneStateService, String orderId, List<String> mobilePhonList) {
        permissionActivity.callPhone(startPhoneStateService,orderId,mobilePhonList);
    }
    public static void dispatchAskAgain(PermissionActivity permissionActivity,List<String> permissionList, PermissionHelper.AskAgainCallback.Decision decision) {
        permissionActivity.showAskAgainDialog(permissionList,decision);
    }

    public static void dispatchExplain(PermissionActivity permissionActivity,List<String> explainList, PermissionHelper.ExplainCallback.Decision decision) {
        permissionActivity.showExplainDialog(explainList,decision);
    }

    public static void dispatchStartPhoneStateService(PermissionActivity permissionActivity,String orderId,String callPhone) {
        permissionActivity.startPhoneStateService(orderId,callPhone);
    }

    /**
     * Runs only while the stored AppPrefs flag is false. The flag is set before the service
     * starts, so while it stays true, later calls return without starting anything.
     */
    public final void startPhoneStateService(String orderId, String callPhone) {
        LogUtils.logDebugWithTag(getLogTag(),"PermissionActivity----startPhoneStateService="+AppPrefs.isStartPhoneState());
        if(AppPrefs.isStartPhoneState()){
            return;
        }
        AppPrefs.setStartPhoneState(true);
        Intent intentService = new Intent(this, PhoneStateService.class);
        // The service receives the order id under "order_id" and the number under "callPhone".
        intentService.putExtra("order_id",orderId);
        intentService.putExtra("callPhone",callPhone);
        // From Android O onward the service starts through startForegroundService; before that,
        // through startService.
        if (VersionUtils.isAndroidOOrLater()){
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
    }
}
