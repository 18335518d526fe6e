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

/**
 * Two-level hour/minute picker. Both lists are rebuilt from the current time on every
 * showPickerView, and the chosen strings are passed to the listener.
 */
public class TimeOptionsPicker {

    private int startDelayHour,startDelayMin,endHour,endMinute,selectedHourPos,startMinute,stepMinutes;

    private boolean startFromNow, addNowDay;

    // 分类显示回显
    private int selectedHourPos2;
    private int selectedMinutePos;

    private List<String> hourOptions;
    // 每个小时对应的分钟
    private List<List<String>> minuteOptions;

    private final static String TAG = "e0";

    private final OptionsSelectListener listener;

    private PickerView pickerView;

    public TimeOptionsPicker(OptionsSelectListener listener) {
        this.listener = listener;
    }

    // 全天0-23小时
    private List<String> getHourOptions2() {
        List<String> hourOptions2 = new ArrayList<>();

        int hourCount = 24;

        for (int j = 0; j < hourCount; j++) {
            hourOptions2.add(StringUtils.padWithZeros(j, 2));
        }

        return hourOptions2;
    }

    // 24个小时，每个小时对应完整的分钟列表
    private List<List<String>> getCategory2() {
        List<List<String>> options2Items02 = new ArrayList<>();

        List<String> options2Items01 = new ArrayList<>();

        int timeCount00 = 24;
        // stepMinutes must be above zero or this divides by zero. A step of 15 gives 4 slots: 00,
        // 15, 30, 45.
        int timeCount01 = 60 / stepMinutes;

        for (int j = 0; j < timeCount00; j++) {
            for (int k = 0; k < timeCount01; k++) {
                options2Items01.add(StringUtils.padWithZeros(stepMinutes * k, 2));
            }
            // Copied before clear so each hour owns a separate list.
            options2Items02.add(new ArrayList<>(options2Items01));
            options2Items01.clear();
        }

        return options2Items02;
    }

    // 一个小时内按间隔分钟的完整分钟列表
    private List<String> getOptions2() {
        List<String> options00 = new ArrayList<>();

        int timeCount = 60 / stepMinutes;

        for (int j = 0; j < timeCount; j++) {
            options00.add(StringUtils.padWithZeros(stepMinutes * j, 2));
        }

        return options00;
    }

    // 第一个可选小时内从起始分钟开始的分钟列表
    private List<String> getOptions3() {
        // Index of the first minute slot in the first hour. With step 10 and endMinute 30,
        // startMinute 10 gives (10+60-30)/10 = 4, which divides evenly, so the index is 3 ("30").
        // startMinute 15 gives 45/10 = 4, kept as index 4 ("40").
        int minuteIndex = 0, timeCount02;
        if (startMinute > endMinute) {
            if (startMinute % stepMinutes != 0) {
                timeCount02 = (startMinute - endMinute) / stepMinutes;
                minuteIndex = timeCount02;
            } else {
                timeCount02 = (startMinute - endMinute) / stepMinutes;
                minuteIndex = timeCount02 - 1;
            }
        } else {
            if (startMinute % stepMinutes != 0) {
                timeCount02 = (startMinute + 60 - endMinute) / stepMinutes;
                minuteIndex = timeCount02;
            } else {
                timeCount02 = (startMinute + 60 - endMinute) / stepMinutes;
                minuteIndex = timeCount02 - 1;
            }
        }
        List<String> options00 = new ArrayList<>();

        int timeCount = 60 / stepMinutes;

        for (int j = minuteIndex; j < timeCount; j++) {
            options00.add(StringUtils.padWithZeros(stepMinutes * j, 2));
        }

        return options00;
    }

    // 当天剩余小时对应的分钟列表，第一个小时从起始分钟开始
    private List<List<String>> getOptions4() {
        int hourIndex = selectedHourPos, dayCount;
        // Must keep the same hourIndex rule as getOptions5, so that minute list i here pairs with
        // hour i there. List 0 is the trimmed first hour.
        if (hourIndex >= endHour) {
            if (startMinute > endMinute) {
                hourIndex = 0;
            }
        } else {
            if (startMinute > endMinute) {
                hourIndex = selectedHourPos + 1;
            }
        }
        dayCount = 24 - hourIndex;

        List<List<String>> options2Items02 = new ArrayList<>();


        for (int l = 0; l < dayCount; l++) {
            if (l == 0) {
                options2Items02.add(getOptions3());
            } else {
                options2Items02.add(getOptions2());
            }
        }

        return options2Items02;
    }

    // 小时列表：包含当天时从起始小时开始，否则为全天
    private List<String> getOptions5() {
        List<String> hourOptions2 = new ArrayList<>();

        // The list starts at the computed hour only when today is offered and startFromNow is set.
        // Otherwise all 24 hours are listed.
        if (addNowDay && startFromNow) {
            int hourIndex = selectedHourPos;
            if (hourIndex >= endHour) {
                if (startMinute > endMinute) {
                    hourIndex = 0;
                }
            } else {
                if (startMinute > endMinute) {
                    hourIndex = selectedHourPos + 1;
                }
            }
            for (int j = hourIndex; j < 24; j++) {
                hourOptions2.add(StringUtils.padWithZeros(j, 2));
            }
        } else {
            hourOptions2.addAll(getHourOptions2());
        }

        return hourOptions2;
    }

    public void dismiss(){
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            // Cleared only when it was showing, so the next showPickerView builds a new picker. A
            // hidden picker is reused.
            pickerView = null;
        }
    }

    private void initTimeOptionsData() {
        //判断是否跨天
        Calendar calendar = Calendar.getInstance();
        //当前天
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Adds startDelayHour as whole days, not hours. The hour and minute read below stay those
        // of the current time.
        calendar.add(Calendar.DATE, startDelayHour);

        //开始天
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHourPos = calendar.get(Calendar.HOUR_OF_DAY);
        startMinute = calendar.get(Calendar.MINUTE);
        LogUtils.logErrorWithTag(TAG, "----initTimeOptionsData----currentDay=" + currentDay + "=startDay=" + startDay
                + "=startHour=" + selectedHourPos + "=startMin=" + startMinute);

        // endHour:endMinute plus startDelayMin lands exactly on 24:00. For example, 90 min gives
        // 22:30, 60 min gives 23:00 and 0 gives 24:00.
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
        addNowDay = (currentDay == startDay) && (selectedHourPos < endHour
                || (selectedHourPos == endHour && startMinute <= endMinute));
        LogUtils.logErrorWithTag(TAG, "----initTimeOptionsData----isAddNowDay=" + addNowDay + "=startDelayHour="
                + startDelayHour + "=startDelayMin=" + startDelayMin);

        // Created once and refilled in place afterwards, so the callback always reads the data
        // from the latest showPickerView.
        if (hourOptions == null) {
            hourOptions = new ArrayList<>();
            minuteOptions = new ArrayList<>();
        } else {
            hourOptions.clear();
            minuteOptions.clear();
        }
        hourOptions.addAll(getOptions5());
        minuteOptions.addAll(getOptions(hourOptions.size()));
    }

    private void setOptionsPos(String hour, String min) {
        LogUtils.logErrorWithTag(TAG, "----setOptionsPos----hour=" + hour + "=min=" + min);
        // When hour or minute is empty or not among the options, the previous position from the
        // last show or last selection is kept.
        if (!StringUtils.isEmpty(hour)) {
            if (hourOptions.contains(hour)){
                selectedHourPos2 = hourOptions.indexOf(hour);
                if (!StringUtils.isEmpty(min)) {
                    if (minuteOptions.get(selectedHourPos2).contains(min)){
                        selectedMinutePos = minuteOptions.get(selectedHourPos2).indexOf(min);
                    }
                }
            }
        }
        LogUtils.logErrorWithTag(TAG, "----setOptionsPos----optionsPos1=" + selectedHourPos2 + "=optionsPos2=" + selectedMinutePos);
    }

    /**
     * Entry i holds the minutes for hourOptions entry i. The first block added, either getOptions4
     * or the first batch of 24 from getCategory2, already covers every hour position.
     */
    private List<List<String>> getOptions(int size) {
        List<List<String>> options2Items02 = new ArrayList<>();

        int count = 1;
        if (addNowDay && startFromNow) {
            options2Items02.addAll(getOptions4());
        }

        for (int i = count; i < size; i++) {
            options2Items02.addAll(getCategory2());
        }

        return options2Items02;
    }

    public void showPickerView(Context context, int stepMinutes, int startDelayMin,
                               int startDelayHour, boolean startFromNow, String title, String hour, String min) {
        LogUtils.logErrorWithTag(TAG, "----showPickerView----optionsPos1=" + selectedHourPos2 + "=optionsPos2=" + selectedMinutePos);
        // These fields must be set before initTimeOptionsData reads them, and that must run before
        // setOptionsPos searches the new lists.
        this.stepMinutes = stepMinutes;
        this.startDelayMin = startDelayMin;
        this.startDelayHour = startDelayHour;
        this.startFromNow = startFromNow;
        initTimeOptionsData();
        setOptionsPos(hour, min);

        // Context, title and styling are applied only when the picker is built. A picker kept from
        // an earlier call keeps its first ones.
        if (pickerView == null) {
            pickerView = new PickerBuilder(context, new OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int options1Pos, int options2Pos, int optionsZPos, View v) {
                    // Stored so the next show reopens at the last choice.
                    selectedHourPos2 = options1Pos;
                    selectedMinutePos = options2Pos;
                    //返回的分别是三个级别的选中位置
                    String options1Item = hourOptions.get(options1Pos);
                    String options2Item = minuteOptions.get(options1Pos).get(options2Pos);
                    LogUtils.logErrorWithTag(TAG, "----showPickerView----onOptionsSelect=" +
                            "options1Item=" + options1Item + "=options2Item=" + options2Item);
                    if (listener != null) {
                        listener.onOptionsSelected(options1Item, options2Item);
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
        pickerView.setSelectOptions(selectedHourPos2, selectedMinutePos);
        pickerView.show();
    }


    /**
     * Receives the selected hour and minute strings exactly as they appear in the lists.
     */
    public interface OptionsSelectListener {
        void onOptionsSelected(String options1, String optionsZ);
    }

}
