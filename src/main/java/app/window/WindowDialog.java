package app.window;

/**
 * A dialog that WindowManagerHelper can show and close. The tag names the window, so that
 * isShowing(name) and dismissing by name find it.
 */
public interface WindowDialog {

    String getTag();

    void show();

    void dismiss();

    boolean isShowing();
}
