/*
 * Minimal dialog contract WindowManagerHelper relies on: a tag to match on, plus show, dismiss, a
 * showing check and the cancelable flag.
 */
package app.window;

/**
 * 可交给 WindowManagerHelper 显示的对话框；android.app.Dialog 已有除 getTag 外的全部方法。
 */
public interface WindowDialog {
    String getTag();

    void show();

    void dismiss();

    boolean isShowing();

    void setCancelable(boolean cancelable);
}
