/*
 * Collects date picker settings through chained setters and passes them unchanged to the
 * DatePickerView constructor in build(). The visible count, line spacing and center label setters
 * store nothing and only return the builder, which keeps call chains intact.
 */
package builder;

import android.content.Context;

import java.util.Calendar;

import listener.OnDateSelectListener;
import pickerview.DatePickerView;

/**
 * 构建日期选择器 DatePickerView。滚轮是系统 NumberPicker，可见条数、行距和只在中间显示单位这几项无从设置，这几个方法不起作用。
 */
public class DatePickerBuilder {

    private final Context context;
    private final OnDateSelectListener listener;
    private String title;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Left null unless setType is called, and passed on as it is.
     */
    private boolean[] type;
    private boolean cyclic;

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * 依次为年、月、日、时、分、秒是否显示；只支持年月日。
     */
    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public DatePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public DatePickerBuilder setVisibleCount(int visibleCount) {
        return this;
    }

    public DatePickerBuilder setLineSpacing(float lineSpacing) {
        return this;
    }

    public DatePickerBuilder setCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * Each call builds a new view from the current settings; the Calendars and the array are
     * passed as the same objects the caller supplied, not as copies.
     */
    public DatePickerView build() {
        return new DatePickerView(context, listener, title, startDate, endDate, type, cyclic);
    }
}
