/*
 * Registers one receiver on the application context at construction for screen-on and screen-off
 * broadcasts, and fans each one out to every listener added so far. The listeners sit in a
 * copy-on-write list, so adding or clearing during a broadcast does not disturb a loop already
 * running. release clears the listeners and unregisters, and must run only once because
 * unregistering an unregistered receiver throws.
 */
package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听亮屏/灭屏广播并转给已添加的 Listener；release 后停止监听。
 */
public class ScreenTracker {

    public interface Listener {
        void onScreenOn();

        void onScreenOff();
    }

    private final Context context;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than screen-on counts as screen-off; the filter admits only these
            // two.
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (Listener listener : listeners) {
                if (on) {
                    listener.onScreenOn();
                } else {
                    listener.onScreenOff();
                }
            }
        }
    };

    public ScreenTracker(Context context) {
        // Registering on the application context ties the receiver to the app rather than to
        // whichever component created the tracker.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(receiver, filter);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void release() {
        listeners.clear();
        context.unregisterReceiver(receiver);
    }
}
