/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager reached from a view's
 * context.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    //隐藏输入键盘
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding is keyed to the window token of the given view rather than to the view
            // itself.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //显示输入键盘
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus(); // 确保视图获取焦点
            imm.showSoftInput(view, 0);
        }
    }

    //切换软键盘的显示 / 隐藏
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggling uses the view only to reach the service; both the show and hide flags are
            // 0.
            imm.toggleSoftInput(0, 0);
        }
    }
}
