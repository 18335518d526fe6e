/*
 * Holds up to two wheels. setPicker fills only the first, from any list, and hides the second;
 * setOptionsData shows both and keeps secondOptions so the second wheel's labels follow the first
 * wheel's selection. On confirm the indexes are reported, with the second fixed at 0 in single
 * mode and the third always 0.
 */
package pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import picker.OnOptionSelectListener;

/**
 * 条件选择器。setPicker 为单列，列表项显示 toString()；setOptionsData 为联动的两列，第二列随第一列的选中项换内容。
 */
public class PickerView extends BasePickerView {

    private final OnOptionSelectListener listener;
    private final boolean cyclic;
    private final NumberPicker first;
    private final NumberPicker second;
    /**
     * Null in single-column mode; otherwise one label list per first-column entry, indexed by the
     * first wheel's value.
     */
    private List<List<String>> secondOptions;

    public PickerView(Context context, OnOptionSelectListener listener, String title, String label,
                      boolean cancelable, boolean cyclic, Integer textColor, boolean dialogMode) {
        super(context, title, cancelable, dialogMode);
        this.listener = listener;
        this.cyclic = cyclic;
        // The optional label is added to the wheel row before the wheels, so it sits to their
        // left.
        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            wheels.addView(labelView);
        }
        first = addWheel(textColor);
        second = addWheel(textColor);
        second.setVisibility(View.GONE);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A first-column index with no matching inner list leaves the second wheel's previous
            // labels in place.
            if (secondOptions != null && newVal < secondOptions.size()) {
                setLabels(second, secondOptions.get(newVal).toArray(new String[0]), this.cyclic);
            }
        });
    }

    public void setPicker(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Clearing secondOptions stops the first wheel's listener from refilling the hidden column
        // and makes onConfirm report 0 for it.
        secondOptions = null;
        second.setVisibility(View.GONE);
        setLabels(first, labels, cyclic);
    }

    public void setOptionsData(List<String> options1, List<List<String>> options2) {
        secondOptions = options2;
        second.setVisibility(View.VISIBLE);
        setLabels(first, options1.toArray(new String[0]), cyclic);
        // Example: options1 [A, B] and options2 [[a1, a2], [b1]] with the first wheel on index 1
        // leave only b1 on the second wheel.
        int index = first.getValue();
        setLabels(second, index < options2.size() ? options2.get(index).toArray(new String[0]) : new String[0], cyclic);
    }

    public void setSelectOptions(int option1, int option2) {
        first.setValue(Math.min(option1, first.getMaxValue()));
        // The second column is refilled for the new first index here, because a programmatic
        // setValue does not fire the value-change listener; option2 is then clamped to that
        // refilled range.
        if (secondOptions != null && first.getValue() < secondOptions.size()) {
            setLabels(second, secondOptions.get(first.getValue()).toArray(new String[0]), cyclic);
        }
        second.setValue(Math.min(option2, second.getMaxValue()));
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onOptionsSelect(first.getValue(), secondOptions == null ? 0 : second.getValue(), 0, v);
        }
    }
}
