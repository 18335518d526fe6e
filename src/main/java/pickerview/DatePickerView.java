/*
 * Maps wheel indexes to date parts: the year index is an offset from firstYear, the month index is
 * the zero-based Calendar month, and the day index is the day minus one. Changing the year or
 * month rebuilds the day wheel through updateDays, so its length always matches that month.
 * setDate positions the wheels from a Calendar, and onConfirm rebuilds a date from them, clamps it
 * to the bounds and passes it to the listener.
 */
package pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import listener.OnDateSelectListener;

/**
 * 日期选择器：年、月、日三个滚轮（type 里对应项为 false 的列隐藏，隐藏的列取 1 月 / 1 日），
 * 范围是 startDate 到 endDate（为 null 时不限），选出的日期夹在范围内。
 */
public class DatePickerView extends BasePickerView {

    private final OnDateSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean cyclic;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public DatePickerView(Context context, OnDateSelectListener listener, String title,
                          Calendar startDate, Calendar endDate, boolean[] type, boolean cyclic) {
        // Always cancelable by an outside touch and shown as a bottom sheet.
        super(context, title, true, false);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cyclic = cyclic;
        year = addWheel(null);
        month = addWheel(null);
        day = addWheel(null);
        // Example: a startDate in 2020 with no endDate gives the labels 2020年 to 2100年, 81 of
        // them, with index 0 meaning 2020.
        int firstYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int lastYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        String[] years = new String[lastYear - firstYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (firstYear + i) + "年";
        }
        setLabels(year, years, cyclic);
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        setLabels(month, months, cyclic);
        // Both listeners rebuild the day wheel, so moving to February trims it to 28 or 29 days
        // and a selected 31 is clamped to the last day.
        year.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        month.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        // Builds the first day list for the wheels' current positions, before setDate moves them.
        updateDays();
        // A null type leaves all three wheels visible; a shorter array hides the columns it does
        // not cover.
        if (type != null) {
            year.setVisibility(type.length > 0 && type[0] ? View.VISIBLE : View.GONE);
            month.setVisibility(type.length > 1 && type[1] ? View.VISIBLE : View.GONE);
            day.setVisibility(type.length > 2 && type[2] ? View.VISIBLE : View.GONE);
        }
        // Opens on today's date, with the year clamped into the label range.
        setDate(Calendar.getInstance());
    }

    /**
     * Must match the first year used to build the labels, because every year index is an offset
     * from it.
     */
    private int firstYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and all fields, so only the year, month and day 1 set
        // next count.
        calendar.clear();
        // Example: with firstYear 2020, year index 4 and month index 1 mean February 2024, for
        // which getActualMaximum gives 29.
        calendar.set(firstYear() + year.getValue(), month.getValue(), 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = (i + 1) + "日";
        }
        setLabels(day, days, cyclic);
    }

    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        // A year outside the range lands on the first or last label; the month needs no clamp
        // because the wheel covers all twelve Calendar month values.
        year.setValue(Math.max(0, Math.min(date.get(Calendar.YEAR) - firstYear(), year.getMaxValue())));
        month.setValue(date.get(Calendar.MONTH));
        // The days are rebuilt for the new year and month first, so the day below is clamped
        // against the right length.
        updateDays();
        // Example: the 31st set into a 30-day month becomes index 29, the 30th.
        day.setValue(Math.min(date.get(Calendar.DAY_OF_MONTH) - 1, day.getMaxValue()));
    }

    @Override
    protected void onConfirm(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Hidden columns fall back to January and the 1st; the year wheel is read whether or not
        // it is visible.
        calendar.set(firstYear() + year.getValue(),
                month.getVisibility() == View.VISIBLE ? month.getValue() : 0,
                day.getVisibility() == View.VISIBLE ? day.getValue() + 1 : 1);
        // Example: with startDate 15 March 2024 and a picked March 2024 with the day column
        // hidden, the date is 1 March, before startDate, so the result becomes startDate itself,
        // including its time of day.
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
        if (listener != null) {
            listener.onDateSelect(calendar.getTime(), v);
        }
    }
}
