/*
 * Runs on every global layout pass of root and scrolls root just far enough that the anchor's
 * bottom edge sits at or above the visible window bottom.
 */
package helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 原因输入页的软键盘处理：键盘挡住字数提示 anchor 时把 root 上移到刚好露出它，键盘收起后复位。
 * attach 与 detach 成对调用（detach 在页面销毁时）。
 */
public class ReasonInputHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private final View anchor;

    public ReasonInputHelper(View root, View anchor) {
        this.root = root;
        this.anchor = anchor;
    }

    public void attach() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        root.scrollTo(0, 0);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Adding back the current scroll gives the anchor's unscrolled bottom, so the target stays
        // stable: bottom 1500 with the keyboard edge at 1200 gives 300, and after scrolling to 300
        // the anchor reads 1200 + 300 = 1500 again.
        int anchorBottom = location[1] + anchor.getHeight() + root.getScrollY();
        int overlap = anchorBottom - visible.bottom;
        // When the keyboard hides, overlap turns negative and is clamped to 0, restoring the
        // original position.
        int target = Math.max(overlap, 0);
        if (root.getScrollY() != target) {
            root.scrollTo(0, target);
        }
    }
}
