/*
 * Keeps one app-wide list of shown windows and routes showing and closing through it, with every
 * method synchronized on the single instance. show applies the flag, shows the dialog and appends
 * its config; the other methods walk that list and match configs by tag with equals. Destroying
 * any registered activity closes every listed window, not just that activity's own.
 */
package app.window;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 统一显示和关闭对话框：show 显示并记下，isShowing 按 tag 查是否有正在显示的，dismiss 按 tag 关闭，dismissAll 关闭全部；
 * register 的 Activity 销毁时也会关闭全部。
 */
public class WindowManagerHelper {

    private static final WindowManagerHelper instance = new WindowManagerHelper();

    /**
     * Configs in show order. An entry stays here until dismiss or dismissAll removes it, even if
     * its dialog was closed some other way.
     */
    private final List<WindowConfig> windows = new ArrayList<>();
    private final Set<LifecycleOwner> registered = Collections.newSetFromMap(new WeakHashMap<>());

    public static WindowManagerHelper getInstance() {
        return instance;
    }

    public synchronized void show(WindowConfig config) {
        if (config == null || config.dialog == null) {
            return;
        }
        config.dialog.setCancelable(config.cancelable);
        config.dialog.show();
        windows.add(config);
    }

    public synchronized boolean isShowing(String tag) {
        for (WindowConfig config : windows) {
            // A null tag never matches, and a matching entry whose dialog is already closed does
            // not count.
            if (config.dialog.isShowing() && tag != null && tag.equals(config.tag)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void dismiss(String tag) {
        // Walks from the end so that remove(i) does not shift entries not yet visited; every entry
        // with the tag is removed, whether or not its dialog was still showing.
        for (int i = windows.size() - 1; i >= 0; i--) {
            WindowConfig config = windows.get(i);
            if (tag != null && tag.equals(config.tag)) {
                if (config.dialog.isShowing()) {
                    config.dialog.dismiss();
                }
                windows.remove(i);
            }
        }
    }

    public synchronized void dismissAll() {
        for (WindowConfig config : windows) {
            if (config.dialog.isShowing()) {
                config.dialog.dismiss();
            }
        }
        windows.clear();
    }

    public synchronized void register(Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner owner = (LifecycleOwner) activity;
        // add returns false for an owner already in the set, so a second register call adds no
        // second observer.
        if (registered.add(owner)) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismissAll();
                }
            });
        }
    }
}
