/*
 * Builds a two-level hour and minute picker in steps of stepMinutes, shows it through
 * PickerBuilder and PickerView, and passes the chosen strings to an OptionsSelectListener.
 * showPickerView stores its arguments in fields and then calls initTimeOptionsData. That method
 * takes a start time (now shifted by startDelayHour days) and a cutoff endHour:endMinute (midnight
 * minus startDelayMin), decides whether today's remaining hours apply, and refills hourOptions and
 * minuteOptions. setOptionsPos then turns the requested hour and minute strings into positions.
 * The view is built once and reused until dismiss drops it, and the selected positions persist in
 * fields between shows.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import builder.PickerBuilder;
import picker.OnOptionSelectListener;
import pickerview.PickerView;
import util.StringUtils;

public class TimeOptionsPicker {

    /**
     * endHour:endMinute is the cutoff computed in initTimeOptionsData. stepMinutes must be
     * positive, since every minute list divides 60 by it.
     */
    private int startDelayHour,startDelayMin,endHour,endMinute,startHour,startMinute,stepMinutes;

    /**
     * addNowDay is recomputed on each show, and startFromNow comes from the caller. Both must be
     * true for the hour list to start near the current hour instead of at "00".
     */
    private boolean startFromNow, addNowDay;

    // 分类显示回显
    private int selectedHourPos;
    /**
     * Both positions survive between shows and are overwritten by each selection. A later show
     * whose hour does not match reopens at the last picked positions.
     */
    private int selectedMinutePos;

    /**
     * Cleared and refilled in place on each show rather than replaced by new lists.
     */
    private List<String> hourOptions;
    // 每个小时对应的分钟
    private List<List<String>> minuteOptions;

    private final static String TAG = "e0";

    private final OptionsSelectListener listener;

    /**
     * Created lazily in showPickerView and set back to null only by dismiss.
     */
    private PickerView pickerView;

    /**
     * listener may be null, because the selection callback checks it before use.
     */
    public TimeOptionsPicker(OptionsSelectListener listener) {
        this.listener = listener;
    }

    // 全天0-23小时
    private List<String> getAllHours() {
        List<String> hours = new ArrayList<>();

        // Gives 24 entries, "00" to "23", padded to two digits.
        int hourCount = 24;

        for (int j = 0; j < hourCount; j++) {
            hours.add(StringUtils.padWithZeros(j, 2));
        }

        return hours;
    }

    // 24个小时，每个小时对应完整的分钟列表
    private List<List<String>> getAllDayMinutes() {
        List<List<String>> minuteLists = new ArrayList<>();

        List<String> minutes = new ArrayList<>();

        int hourCount = 24;
        // For example, a step of 15 gives 4 slots: "00", "15", "30", "45". A step that does not
        // divide 60, such as 7, gives 8 slots ending at "49".
        int slotCount = 60 / stepMinutes;

        for (int j = 0; j < hourCount; j++) {
            for (int k = 0; k < slotCount; k++) {
                minutes.add(StringUtils.padWithZeros(stepMinutes * k, 2));
            }
            // The list is copied before clear(). Adding minutes itself would leave 24 references
            // to one emptied list.
            minuteLists.add(new ArrayList<>(minutes));
            minutes.clear();
        }

        return minuteLists;
    }

    // 一个小时内按间隔分钟的完整分钟列表
    private List<String> getHourMinutes() {
        List<String> minutes = new ArrayList<>();

        int timeCount = 60 / stepMinutes;

        for (int j = 0; j < timeCount; j++) {
            minutes.add(StringUtils.padWithZeros(stepMinutes * j, 2));
        }

        return minutes;
    }

    // 第一个可选小时内从起始分钟开始的分钟列表
    private List<String> getFirstHourMinutes() {
        // The first slot comes from the distance between startMinute and endMinute. With step 10,
        // start 20 and end 0: (20-0)/10 = 2, and since 20 is a multiple the index is 1, giving
        // "10" to "50". With step 10, start 25 and end 30: (25+60-30)/10 = 5, the index is 5,
        // giving "50".
        int minuteIndex = 0, slotsPastEnd;
        if (startMinute > endMinute) {
            if (startMinute % stepMinutes != 0) {
                slotsPastEnd = (startMinute - endMinute) / stepMinutes;
                minuteIndex = slotsPastEnd;
            } else {
                slotsPastEnd = (startMinute - endMinute) / stepMinutes;
                minuteIndex = slotsPastEnd - 1;
            }
        } else {
            if (startMinute % stepMinutes != 0) {
                slotsPastEnd = (startMinute + 60 - endMinute) / stepMinutes;
                minuteIndex = slotsPastEnd;
            } else {
                slotsPastEnd = (startMinute + 60 - endMinute) / stepMinutes;
                minuteIndex = slotsPastEnd - 1;
            }
        }
        List<String> minutes = new ArrayList<>();

        int timeCount = 60 / stepMinutes;

        // Runs from slot minuteIndex to the hour's last slot. If minuteIndex is at least
        // 60/stepMinutes, the list is empty.
        for (int j = minuteIndex; j < timeCount; j++) {
            minutes.add(StringUtils.padWithZeros(stepMinutes * j, 2));
        }

        return minutes;
    }

    // 当天剩余小时对应的分钟列表，第一个小时从起始分钟开始
    private List<List<String>> getTodayMinutes() {
        int hourIndex = startHour, dayCount;
        // Must keep the same hourIndex rule as getHourOptions, so that minute list i here pairs
        // with hour i there. List 0 is the trimmed first hour.
        if (hourIndex >= endHour) {
            if (startMinute > endMinute) {
                hourIndex = 0;
            }
        } else {
            if (startMinute > endMinute) {
                hourIndex = startHour + 1;
            }
        }
        // For example, a startHour of 10 moved to 11 gives dayCount 13, one list per hour from 11
        // to 23.
        dayCount = 24 - hourIndex;

        List<List<String>> minuteLists = new ArrayList<>();


        for (int l = 0; l < dayCount; l++) {
            if (l == 0) {
                // Only the first hour is trimmed to the start minute, and every later hour gets
                // the full slot list.
                minuteLists.add(getFirstHourMinutes());
            } else {
                minuteLists.add(getHourMinutes());
            }
        }

        return minuteLists;
    }

    // 小时列表：包含当天时从起始小时开始，否则为全天
    private List<String> getHourOptions() {
        List<String> hours = new ArrayList<>();

        // Starts from the current hour only when today is still reachable and the caller asked to
        // start from now. Otherwise all 24 hours are offered.
        if (addNowDay && startFromNow) {
            int hourIndex = startHour;
            if (hourIndex >= endHour) {
                if (startMinute > endMinute) {
                    hourIndex = 0;
                }
            } else {
                if (startMinute > endMinute) {
                    hourIndex = startHour + 1;
                }
            }
            // Runs from hourIndex up to "23", so the list always ends at the last hour of the day.
            for (int j = hourIndex; j < 24; j++) {
                hours.add(StringUtils.padWithZeros(j, 2));
            }
        } else {
            hours.addAll(getAllHours());
        }

        return hours;
    }

    public void dismiss(){
        // The view is set to null only while it is showing. Dismissing a hidden view keeps it for
        // reuse.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }
    }

    private void initTimeOptionsData() {
        //判断是否跨天
        Calendar calendar = Calendar.getInstance();
        //当前天
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Shifts the calendar by startDelayHour days through Calendar.DATE and reads the start
        // hour and minute from the shifted time. With 0, the start is the current time.
        calendar.add(Calendar.DATE, startDelayHour);

        //开始天
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        startMinute = calendar.get(Calendar.MINUTE);
        LogUtils.logErrorWithTag(TAG, "----initTimeOptionsData----currentDay=" + currentDay + "=startDay=" + startDay
                + "=startHour=" + startHour + "=startMin=" + startMinute);

        // endHour:endMinute is 24:00 minus startDelayMin. For example, 90 gives 23-1 = 22 and
        // 60-30 = 30, so 22:30, while 120 gives 23-2+1 = 22 and 0, so 22:00.
        if (startDelayMin % 60 == 0) {
            endHour = 23 - (startDelayMin / 60) + 1; //截取到整数
            endMinute = 0;
        } else {
            endHour = 23 - (startDelayMin / 60); //截取到整数
            endMinute = 60 - startDelayMin % 60;
        }
        LogUtils.logErrorWithTag(TAG, "----initTimeOptionsData----endHour=" + endHour + "=endMin=" + endMinute);

        // True only when the day offset leaves the day of month unchanged and either the hour is
        // before endHour or the hour equals endHour and the minute is not past endMinute.
        addNowDay = (currentDay == startDay) && (startHour < endHour
                || (startHour == endHour && startMinute <= endMinute));
        LogUtils.logErrorWithTag(TAG, "----initTimeOptionsData----isAddNowDay=" + addNowDay + "=startDelayHour="
                + startDelayHour + "=startDelayMin=" + startDelayMin);

        // Created on the first show and then reused. The clear keeps old entries from piling up
        // across shows.
        if (hourOptions == null) {
            hourOptions = new ArrayList<>();
            minuteOptions = new ArrayList<>();
        } else {
            hourOptions.clear();
            minuteOptions.clear();
        }
        hourOptions.addAll(getHourOptions());
        // Sized from hourOptions, so minute list i lines up with hour i.
        minuteOptions.addAll(getMinuteOptions(hourOptions.size()));
    }

    private void setOptionsPos(String hour, String min) {
        LogUtils.logErrorWithTag(TAG, "----setOptionsPos----hour=" + hour + "=min=" + min);
        // An empty or unknown hour keeps the previous positions. A minute is looked up only inside
        // the matched hour's list.
        if (!StringUtils.isEmpty(hour)) {
            if (hourOptions.contains(hour)){
                selectedHourPos = hourOptions.indexOf(hour);
                if (!StringUtils.isEmpty(min)) {
                    if (minuteOptions.get(selectedHourPos).contains(min)){
                        selectedMinutePos = minuteOptions.get(selectedHourPos).indexOf(min);
                    }
                }
            }
        }
        LogUtils.logErrorWithTag(TAG, "----setOptionsPos----optionsPos1=" + selectedHourPos + "=optionsPos2=" + selectedMinutePos);
    }

    /**
     * Entry i holds the minutes for hourOptions entry i. The first block added, either
     * getTodayMinutes or the first batch of 24 from getAllDayMinutes, already covers every hour
     * position.
     */
    private List<List<String>> getMinuteOptions(int size) {
        List<List<String>> minuteLists = new ArrayList<>();

        int count = 1;
        if (addNowDay && startFromNow) {
            minuteLists.addAll(getTodayMinutes());
        }

        // Runs size - 1 times, each time adding 24 lists. In the all-day case, size 24 gives 23
        // batches and 552 lists, and hour positions use the first 24 of them.
        for (int i = count; i < size; i++) {
            minuteLists.addAll(getAllDayMinutes());
        }

        return minuteLists;
    }

    public void showPickerView(Context context, int stepMinutes, int startDelayMin,
                               int startDelayHour, boolean startFromNow, String title, String hour, String min) {
        LogUtils.logErrorWithTag(TAG, "----showPickerView----optionsPos1=" + selectedHourPos + "=optionsPos2=" + selectedMinutePos);
        // The fields must be set before initTimeOptionsData, which reads stepMinutes,
        // startDelayMin, startDelayHour and startFromNow.
        this.stepMinutes = stepMinutes;
        this.startDelayMin = startDelayMin;
        this.startDelayHour = startDelayHour;
        this.startFromNow = startFromNow;
        initTimeOptionsData();
        // Runs after the lists are rebuilt, because it searches them for hour and min.
        setOptionsPos(hour, min);

        // Built only once, so the title and other builder settings from the first call stay on
        // later calls until dismiss clears the view.
        if (pickerView == null) {
            pickerView = new PickerBuilder(context, new OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int hourPos, int minutePos, int optionsZPos, View v) {
                    selectedHourPos = hourPos;
                    selectedMinutePos = minutePos;
                    //返回的分别是三个级别的选中位置
                    String hourItem = hourOptions.get(hourPos);
                    // minuteOptions is indexed by hourPos, which relies on entry i holding the
                    // minutes for hour i.
                    String minuteItem = minuteOptions.get(hourPos).get(minutePos);
                    LogUtils.logErrorWithTag(TAG, "----showPickerView----onOptionsSelect=" +
                            "hourItem=" + hourItem + "=minuteItem=" + minuteItem);
                    if (listener != null) {
                        listener.onOptionsSelected(hourItem, minuteItem);
                    }
                }
            }).setTitleText(title)
                    .setLabelText("当地时间")
                    .setCancelable(true)
                    .setVisibleItemCount(5)
                    .setLineSpacing(3.0F)
                    .setTextColor(context.getResources().getColor(R.color.black3))
                    .setDividerType(WheelView.DividerType.WRAP)
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .setDialogMode(true)
                    .build();
        }

        //将选项1绑定给选项2处理
        pickerView.setOptionsData(hourOptions, minuteOptions);
        //当前显示位置
        pickerView.setSelectOptions(selectedHourPos, selectedMinutePos);
        // Data and positions are pushed on every call, so a reused view shows the freshly built
        // lists.
        pickerView.show();
    }


    public interface OptionsSelectListener {
        /**
         * Receives the chosen hour and minute strings, such as "09" and "30", not their positions.
         */
        void onOptionsSelected(String options1, String optionsZ);
    }

}
