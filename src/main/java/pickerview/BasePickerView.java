/*
 * Builds the shared picker dialog once, in the constructor: a bar with cancel, title and confirm
 * above a horizontal row that subclasses fill with NumberPicker wheels through addWheel. Confirm
 * calls the subclass's onConfirm with the button and then dismisses; cancel only dismisses.
 * setLabels is the single way subclasses change a wheel's content, and it keeps the current index
 * inside the new range.
 */
package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 选择器的外壳：一个 Dialog，上面一行“取消 / 标题 / 确定”，下面一排 NumberPicker 滚轮。
 * dialogMode 为 false 时贴底部全宽显示，为 true 时居中显示。
 */
public abstract class BasePickerView {

    /**
     * Public, and PickerView adds its label view to wheels before its wheels, so child order
     * follows call order.
     */
    public final Dialog dialog;
    public final LinearLayout wheels;

    protected BasePickerView(Context context, String title, boolean cancelable, boolean dialogMode) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The third argument applies the platform borderless style so the buttons draw as plain
        // text.
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        Button confirm = new Button(context, null, android.R.attr.borderlessButtonStyle);
        confirm.setText("确定");
        // onConfirm runs before dismiss, so subclasses read the wheel values while the dialog is
        // still showing.
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dialog.dismiss();
        });
        bar.addView(cancel);
        // Width 0 with weight 1 gives the title all the space left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        // Only in bottom-sheet mode is the window moved and stretched; in dialog mode the
        // platform's default centred layout is kept.
        if (window != null && !dialogMode) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected NumberPicker addWheel(Integer textColor) {
        NumberPicker wheel = new NumberPicker(dialog.getContext());
        // Blocks focus on the picker's inner text field so the wheel can be scrolled but not typed
        // into.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29, so on older devices the colour
        // argument is ignored.
        if (textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
        }
        // Every wheel gets an equal weighted share of the row width.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * 换掉滚轮的全部文字；选中位置夹在新范围内。循环滚动要在设完范围后再设才生效。
     */
    protected static void setLabels(NumberPicker wheel, String[] labels, boolean cyclic) {
        // Example: a wheel on index 5 given 3 labels ends on index 2; given 10 labels it stays on
        // 5.
        int value = wheel.getValue();
        // The old labels are cleared first so NumberPicker does not index the old array against
        // the new, possibly larger range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0 with one blank label, so the wheel shows a
        // single empty row.
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        // The old index is clamped to the new maximum; it cannot fall below 0 because min is 0.
        wheel.setValue(Math.min(value, wheel.getMaxValue()));
        wheel.setWrapSelectorWheel(cyclic);
    }

    /**
     * Subclasses read the wheels here and notify their listener; v is the confirm button.
     */
    protected abstract void onConfirm(View v);

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
