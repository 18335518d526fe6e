/*
 * Driving-time statistics screen. initData asks the presenter to load, and the presenter calls
 * showDrivingTime, which fills in the day figure with its progress ring, then the total figure,
 * then the weekly line chart. Day and total values arrive as decimal-hour strings and are split
 * into whole hours and rounded minutes before being formatted into string resources.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.DrivingTimeBean;
import com.cyvetix.app.widget.chartview.LineChartView;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;

import app.util.LogUtils;

import app.drive.IDrivingTimeView;

/**
 * 驾车时长统计
 */
public class DrivingTimeActivity extends BaseActivity<DrivingTimePresenter> implements IDrivingTimeView {

    @BindView(R.id.progressRingChartView)
    ProgressRingChartView progressRingChartView;
    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driving_time;
    }

    @Override
    public void initView() {
        setTitle(R.string.count_driving_time);
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        getPresenter().loadDrivingTime();
    }

    @Override
    public DrivingTimePresenter createPresenter() {
        return new DrivingTimePresenter(this);
    }

    /**
     * 驾车时长（时、分）
     */
    public final void showDrivingHours(String all) {
        // The string must parse as a float. For example, "12.5" gives hour 12 and minute round(0.5
        // times 60) = 30.
        float f = Float.parseFloat(all);
        int hour = (int) Math.floor(f);

        int minute = Math.round((f - hour) * 60);
        String format = String.format(getContext().getResources().getString(R.string.drive_count_time), hour, minute);
        tvAll.setText(format);
    }

    /**
     * 当日驾车时长，时分数字放大加粗，并按24小时显示进度
     */
    public final void showDayDrivingTime(String hours) {
        float f = Float.parseFloat(hours);
        int dayHour = (int) Math.floor(f);

        int dayMin = Math.round((f - dayHour) * 60);
        LogUtils.logError(f + "=============dayHour=" + dayHour + "=dayMin=" + dayMin);
        String format = String.format(getContext().getResources().getString(R.string.drive_day_time), dayHour, dayMin);
        // The spans are located by characters in the formatted text. The hour digits run from just
        // after the last 长 to the last 时, and the minutes run from after that 时 to the last 分, so
        // the resource must keep those characters in that order.
        int start = format.lastIndexOf("长") + 1;
        int end1 = format.lastIndexOf("时");
        int end2 = format.lastIndexOf("分");
        LogUtils.logError(format + "=============start=" + start + "=end1=" + end1 + "=end2=" + end2);
        Spannable spannable = new SpannableString(format);
        spannable.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.homepage_statistic_size)),
                start, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.homepage_statistic_size)),
                end1 + 1, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), end1 + 1, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDay.setText(spannable);

        // Only whole hours count, and the division truncates. For example, 5.5 hours gives dayHour
        // 5, and 500 / 24 = 20 percent.
        int percentage = (dayHour * 100) / 24;
        progressRingChartView.setProgress(percentage);
    }

    @Override
    public void showDrivingTime(DrivingTimeBean bean) {
        // The day value drives both the text and the ring; the total value drives only the text.
        showDayDrivingTime(bean.getDriving_time());

        showDrivingHours(bean.getDriving_time_all());

        //显示折线图
        lineChartView.setData(bean.getDriving_time_week());
    }
}
