/*
 * Implemented by screens that need the confirmed column indexes from an option picker.
 */
package picker;

import android.view.View;

/**
 * 条件选择器确认时回调各列选中的位置（没有的列为 0），v 是确认按钮。
 */
public interface OnOptionSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
