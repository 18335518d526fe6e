// Stand-in for com.hjq.xtoast.XToast (the XToast library is not served by Maven Central). A
// floating window built on WindowManager: in an Activity it is a window of that activity, with any
// other context (a Service) an overlay window, which needs the "draw over other apps" permission.
// Only the members the app calls.
package com.hjq.xtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.xtoast.draggable.SpringDraggable;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final DragLayout decorView;
    private boolean showing;

    public XToast(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.decorView = new DragLayout(context);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (context instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    public X setContentView(int layoutId) {
        decorView.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, decorView, true);
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return (X) this;
    }

    public X setYOffset(int y) {
        params.y = y;
        update();
        return (X) this;
    }

    /**
     * Only whether a draggable was given is kept; its own settings are ignored, and a release
     * always moves the window to the left or right edge.
     */
    public X setDraggable(SpringDraggable draggable) {
        decorView.draggable = draggable != null;
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int id, OnClickListener<V> listener) {
        View view = decorView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(XToast.this, (V) v));
        }
        return (X) this;
    }

    public X setBackground(int id, int drawableId) {
        View view = decorView.findViewById(id);
        if (view != null) {
            view.setBackgroundResource(drawableId);
        }
        return (X) this;
    }

    public X setText(int id, CharSequence text) {
        View view = decorView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return (X) this;
    }

    public X setTextColor(int id, int color) {
        View view = decorView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return (X) this;
    }

    /**
     * Adds the window, or only refreshes it when it is already showing.
     */
    public X show() {
        if (showing) {
            update();
        } else {
            windowManager.addView(decorView, params);
            showing = true;
        }
        return (X) this;
    }

    public boolean isShowing() {
        return showing;
    }

    public X cancel() {
        if (showing) {
            windowManager.removeViewImmediate(decorView);
            showing = false;
        }
        return (X) this;
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }

    /**
     * Root of the window. When draggable, a move past the touch slop is taken from the child views
     * and moves the window; on release the window goes to the nearer side edge.
     */
    private final class DragLayout extends FrameLayout {
        boolean draggable;
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!draggable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = Math.abs(ev.getRawX() - downX) > touchSlop
                            || Math.abs(ev.getRawY() - downY) > touchSlop;
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!draggable) {
                return super.onTouchEvent(ev);
            }
            int gravity = Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection());
            // x and y count from the edge the gravity names, so a move towards it lowers them.
            int signX = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
            int signY = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    startX = params.x;
                    startY = params.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + signX * (int) (ev.getRawX() - downX);
                    params.y = startY + signY * (int) (ev.getRawY() - downY);
                    update();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int side = ev.getRawX() < screenWidth / 2f ? Gravity.LEFT : Gravity.RIGHT;
                    params.gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) | side;
                    // The window jumps to the edge in a single layout update, whereas the
                    // library's SpringDraggable animates it there.
                    params.x = 0;
                    update();
                    dragging = false;
                    break;
            }
            return true;
        }
    }
}
