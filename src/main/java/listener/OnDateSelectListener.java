/*
 * Single callback for a confirmed date together with the confirming view.
 */
package listener;

import android.view.View;

import java.util.Date;

/**
 * 日期选择器确认时回调选中的日期，v 是确认按钮。
 */
public interface OnDateSelectListener {
    void onDateSelect(Date date, View v);
}
