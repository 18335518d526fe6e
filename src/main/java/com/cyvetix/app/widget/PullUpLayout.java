/*
 * A bottom panel whose layout height moves between three states: 0 at `minHeight`, 1 at
 * `middleHeight` and 2 at `maxHeight`. Dragging writes the height straight into the layout params.
 * Releasing the drag calls `settle`, which picks the nearest state and animates to it through
 * `smoothResizeTo`. All animated moves share one `ValueAnimator`; its end listener works out
 * `expanded` from the final height and reports changes to `OnStateChangeListener`. `setMaxHeight`
 * must run for `middleHeight` to be non-zero, and `setRoutes` should come before that layout,
 * since the layout callback reads `hasRoutes`.
 */
package com.cyvetix.app.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.cyvetix.app.bean.RouteInfoBean;

import app.util.LogUtils;

import java.util.List;

public class PullUpLayout extends LinearLayout {

    public boolean dragging = false;
    /**
     * Written only by the animator's end listener, so it lags behind a running animation and an
     * ongoing drag.
     */
    public int expanded = 0;  // 0-未展开; 1-中间; 2-展开
    /**
     * 60dp in pixels. `maxHeight` is 65% of the screen height, or `middleHeight` when there are no
     * routes.
     */
    public int minHeight;
    public int maxHeight;

    public float ratio = 0.65f;
    public int screenHeight;

    public float downY;     // 第一次按下的Y坐标
    public float lastY;     // 最后移动时的Y坐标
    public ValueAnimator heightAnimator;
    /**
     * Set by a cancel and cleared by the end callback that follows, so a cancelled animation
     * leaves `expanded` unchanged.
     */
    private boolean animationCanceled = false;
    /**
     * Stays 0 until the layout callback set up by `setMaxHeight` has run.
     */
    public int middleHeight;
    public boolean hasRoutes = true;

    /**
     * Each animation frame writes the height into the layout params and reports it to the
     * listener.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        int animatedHeight = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = animatedHeight;
        this.setLayoutParams(params);
        if (stateListener != null) {
            stateListener.onHeightChanged(animatedHeight, this.maxHeight);
        }
    }

    /**
     * 获取当前面板高度
     */
    public int getCurrentHeight() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Falls back to `minHeight` when the view has no layout params yet.
        return params != null ? params.height : this.minHeight;
    }

    /**
     * 获取当前展开状态：0-未展开; 1-中间; 2-展开
     */
    public int getExpanded() {
        return expanded;
    }

    public interface OnStateChangeListener {

        // 状态改变时通知监听器
        void onStateChanged(int newState);

        // 在高度改变时通知监听器
        void onHeightChanged(int currentHeight, int maxHeight);

        void onAnimationStart();

        void onAnimationEnd();
    }

    public void collapse() {
        if (expanded == 2 || expanded == 1) {
            smoothResizeTo(this.minHeight);
        }
    }

    /**
     * Truncates toward zero, e.g. 60dp at a density of 2.75 gives 165px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses screen coordinates, which do not shift as the view's own top moves while its height
        // changes.
        float eventY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = eventY;
                lastY = eventY;
                // Stops any running animation so the drag continues from the current height; the
                // cancel also keeps `expanded` as it was.
                if (heightAnimator.isRunning()) {
                    heightAnimator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // 计算Y坐标移动的距离
                float distance = lastY - eventY;
                float distanceAbs = Math.abs(downY - eventY);

                // Dragging starts only after 10px of travel from `downY` and stays on until up or
                // cancel.
                if (distanceAbs > 10 && !dragging) {  // 判断是否移动
                    dragging = true;
                }

                if (dragging) {  // 处理视图的高度重新调整
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    int newHeight = params.height + (int) distance;
                    newHeight = newHeight < this.minHeight ? this.minHeight : (newHeight > this.maxHeight ? this.maxHeight : newHeight);

                    params.height = newHeight;
                    this.setLayoutParams(params);
                    // `lastY` moves only while dragging, so the first step includes the whole
                    // slop: a touch down at 800 that moves to 788 starts a drag and adds 12px at
                    // once.
                    lastY = eventY;

                    // 通知监听器更新
                    if (stateListener != null) {
                        stateListener.onHeightChanged(newHeight, maxHeight);
                    }
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap that never dragged falls through to the superclass.
                if (dragging) {  // 如果拖动结束，调整自己的重力位置
                    settle();
                    dragging = false;
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }

    public void expand() {
        // Acts only from state 0 and goes straight to `maxHeight`, skipping the middle state.
        if (expanded == 0) {
            smoothResizeTo(maxHeight);
        }
    }

    /**
     * 调整自己的重力位置
     */
    public final void settle() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        int layoutHeight = params.height;
        // With min 165, middle 400 and max 1200, the bounds are 165 + 235 / 3 = 243 and 400 + 800
        // / 3 = 666. A height of 300 therefore settles at the middle, and a height of 700 fully
        // expands.
        int lowerBound = (middleHeight - minHeight) / 3 + minHeight;   // 低于最小到中间高度的1/3时收起
        int upperBound = (maxHeight - middleHeight) / 3 + middleHeight;   // 高于中间到最大高度的1/3时完全展开

        int previous = expanded;

        if (layoutHeight <= lowerBound) {
            smoothResizeTo(minHeight);  // 收起到初始高度
        } else if (layoutHeight <= upperBound) {
            smoothResizeTo(middleHeight);   // 展开到中间高度
        } else {
            smoothResizeTo(maxHeight); // 完全展开
        }

        if (stateListener != null) {
            // 只有状态改变时才调用
            if (previous != expanded) {
                stateListener.onStateChanged(expanded);
            }
        }
    }

    public OnStateChangeListener stateListener;

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Runs in every constructor. It creates the animator, which `onTouchEvent` and
     * `smoothResizeTo` use without any null check.
     */
    public final void initLayout() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        maxHeight = (int) (screenHeight * ratio);
        minHeight = dpToPx(60);

        ViewGroup.LayoutParams mDragViewParams = this.getLayoutParams();
        if (mDragViewParams == null) {
            mDragViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
        } else {
            mDragViewParams.height = minHeight;
        }
        this.setLayoutParams(mDragViewParams);
        initAnimator();
    }

    public final void initAnimator() {
        heightAnimator = new ValueAnimator();
        // 300ms with a decelerating curve, so the panel slows as it reaches the target.
        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new DecelerateInterpolator());

        heightAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));

        heightAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (stateListener!= null) {
                    stateListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The earlier state is captured before it is recomputed, so a change can be
                // detected.
                int perExpanded = getExpanded();
                if (animationCanceled) {
                    animationCanceled = false;
                } else if (getLayoutParams().height == getMaxHeight()) {
                    expanded = 2;
                } else if (getLayoutParams().height ==  middleHeight) {
                    expanded = 1;
                } else {
                    expanded = 0;
                }

                LogUtils.logError("isExpanded:" + expanded + " ---- " + perExpanded);

                // Each finished animation leaves the panel visible.
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
                if (stateListener != null) {
                    stateListener.onAnimationEnd();
                    if (perExpanded != getExpanded()) {
                        stateListener.onStateChanged(getExpanded());
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Do nothing.
            }
        });
    }

    /**
     * Waits for the reference view's layout and then removes the listener, so the callback runs
     * only once. `middleHeight` is `minHeight` plus the view's height plus 13dp, e.g. 165 + 200 +
     * 35 = 400 at a density of 2.75.
     */
    public void setMaxHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                middleHeight = getMinHeight() + view.getHeight() + dpToPx(13);
                if (!hasRoutes) {
                    maxHeight = middleHeight;
                } else {
                    maxHeight = (int) (screenHeight * ratio);
                }
            }
        });
    }

    public void setRoutes(List<RouteInfoBean> routes) {
        // A null or empty list counts as having no routes.
        hasRoutes = !(routes == null || routes.isEmpty());
    }

    public void moveToState(int state) {
        switch (state) {
            case 0:
                smoothResizeTo(minHeight);
                break;
            case 1:
                smoothResizeTo(middleHeight);
                break;
            case 2:
                smoothResizeTo(maxHeight);
                break;
            // Any other value is taken as a height in dp, e.g. 100 becomes 275px at a density of
            // 2.75. The values 0, 1 and 2 always mean states, never dp.
            default:
                smoothResizeTo(dpToPx(state));
        }
    }

    public final void smoothResizeTo(int targetHeight) {
        LogUtils.logErrorWithTag("smoothResizeTo", "=targetHeight=" + targetHeight);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Animates from the current layout height, so a move can start mid-drag or mid-animation.
        heightAnimator.setIntValues(params.height, targetHeight);
        heightAnimator.start();
    }

    public void toggle() {
        // States 1 and 2 collapse and state 0 expands, using `expanded`, which may be stale while
        // an animation is running.
        if (expanded == 2 || expanded == 1) {
            collapse();
        } else {
            expand();
        }
    }

    public PullUpLayout(Context context) {
        super(context);
        initLayout();
    }

    public PullUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PullUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }
}
