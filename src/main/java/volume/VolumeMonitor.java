/*
 * Keeps one receiver, registered on first use on the application context; each volume broadcast or
 * listener change reads the music stream's volume and maximum from AudioManager and passes both to
 * the current listener. A second setVolumeListener swaps the listener without registering again;
 * stop unregisters and clears both, so a later setVolumeListener registers afresh.
 */
package volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 监听媒体音量。setVolumeListener 时先回调一次当前音量，之后每次音量变化都回调；stop 后不再回调。
 */
public class VolumeMonitor {

    /**
     * The system's volume-change broadcast action, which has no public SDK constant.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface Listener {
        void onVolumeChanged(int currentVolume, int maxVolume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private Listener listener;
    private BroadcastReceiver receiver;

    public VolumeMonitor(Context context) {
        // The application context keeps the registered receiver from holding an activity alive.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeListener(Listener listener) {
        this.listener = listener;
        // A single registration matches the single unregister in stop.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyVolume();
                }
            };
            context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        }
        notifyVolume();
    }

    private void notifyVolume() {
        // Null after stop, so a broadcast arriving late does nothing.
        if (listener != null) {
            listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }
}
