/*
 * Collects option picker settings and hands them to the PickerView constructor in build(). Several
 * setters are aliases: setCancelable forwards to setOutSideCancelable, and setVisibleItemCount and
 * setLineSpacing forward to setters that store nothing. The visible count, spacing, typeface and
 * divider setters only return the builder.
 */
package builder;

import android.content.Context;
import android.graphics.Typeface;

import com.cyvetix.app.widget.wheelview.WheelView;

import picker.OnOptionSelectListener;
import pickerview.PickerView;

/**
 * 构建条件选择器 PickerView。滚轮是系统 NumberPicker：文字颜色 Android 10 起才生效；可见条数、行距、字体和分隔线样式无从设置，这几个方法不起作用。
 */
public class PickerBuilder {

    private final Context context;
    private final OnOptionSelectListener listener;
    private String title;
    private String label;
    /**
     * Defaults to true; setOutSideCancelable and setCancelable both write this one flag.
     */
    private boolean cancelable = true;
    private boolean cyclic;
    /**
     * Boxed, so null means that no color was chosen; in that case it is passed to PickerView as
     * null.
     */
    private Integer textColor;
    private boolean dialogMode;

    public PickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public PickerBuilder setLabelText(String label) {
        this.label = label;
        return this;
    }

    public PickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setCancelable(boolean cancelable) {
        return setOutSideCancelable(cancelable);
    }

    public PickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PickerBuilder setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    public PickerBuilder setItemVisibleCount(int visibleCount) {
        return this;
    }

    public PickerBuilder setVisibleItemCount(int visibleCount) {
        return setItemVisibleCount(visibleCount);
    }

    public PickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    public PickerBuilder setLineSpacing(float lineSpacing) {
        return setLineSpacingMultiplier(lineSpacing);
    }

    public PickerBuilder setTypeface(Typeface typeface) {
        return this;
    }

    public PickerBuilder setDividerType(WheelView.DividerType dividerType) {
        return this;
    }

    /**
     * Every call returns a new PickerView built from the values set so far; an unset title or
     * label is passed as null.
     */
    public PickerView build() {
        return new PickerView(context, listener, title, label, cancelable, cyclic, textColor, dialogMode);
    }
}
