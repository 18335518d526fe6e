/*
 * Keeps weak references to live activities, newest last, so the list never keeps a finished
 * Activity alive. Every method that reads or changes the list locks the instance; lookups skip
 * references the GC has cleared, and remove also sweeps them out.
 */
package manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 已创建 Activity 的堆栈（弱引用），由 App 的生命周期回调 push/remove，最后 push 的在栈顶。
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(WeakReference<Activity> reference) {
        stack.add(reference);
    }

    /**
     * 按引用的 Activity 移除，不要求是 push 时的同一个 WeakReference；已被回收的条目一并清掉。
     */
    public synchronized void remove(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        // Walking backward lets stack.remove(i) run without skipping entries; every entry for the
        // same Activity is removed, so one remove undoes a double push.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity item = stack.get(i).get();
            // If the given reference is already cleared, activity is null and only cleared entries
            // are removed.
            if (item == null || item == activity) {
                stack.remove(i);
            }
        }
    }

    /**
     * 栈顶的 Activity，栈为空时为 null。
     */
    public synchronized Activity getTopActivity() {
        // Cleared references at the top are skipped, so the newest Activity still alive is
        // returned; if every reference is cleared the result is null.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    public synchronized boolean hasActivity(Class<?> clazz) {
        for (WeakReference<Activity> reference : stack) {
            Activity activity = reference.get();
            // Matches the exact runtime class only; an instance of a subclass of clazz does not
            // count.
            if (activity != null && activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(Class<?> clazz) {
        return hasActivity(clazz);
    }
}
