/*
 * An image view that acts as a two-state check box: each click flips `checked`, and the shown
 * drawable follows the state. The state changes only through `setChecked`, which redraws the image
 * only when the value actually changes.
 */
package com.cyvetix.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.cyvetix.app.R;

public class CheckBoxImageView extends ImageView {

    /**
     * Starts true, but `initView` toggles it once, so a new view starts unchecked and shows the
     * unselected drawable.
     */
    public boolean checked = true;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;

    /**
     * Called from every constructor. The drawables must be loaded before the toggle, because the
     * toggle's redraw uses them.
     */
    public final void initView() {
        this.setOnClickListener(this::onViewClick);
        checkedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_radio_select, null);
        uncheckedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_radio_unselect, null);
        this.toggle();
    }

    // 获取当前选中状态
    public boolean isChecked() {
        return checked;
    }

    // 切换选中状态并更新图片
    public void toggle() {
        setChecked(!checked);
    }

    private void onViewClick(View v) {
        toggle();
    }

    public final void updateImage() {
        setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // 如果需要监听事件，可以在这里实现
    }

    /**
     * Setting the current value again does nothing, which is why `initView` toggles rather than
     * sets true: the change from true to false is what puts the first image on screen.
     */
    public void setChecked(boolean check) {
        if (this.checked != check) {
            this.checked = check;
            updateImage();  // 更新图片
        }
    }

    // 构造函数
    public CheckBoxImageView(Context context) {
        super(context);
        initView();
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 可选的选中状态变化回调接口
    public interface OnCheckedChangeListener {
    }
}
