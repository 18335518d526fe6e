/*
 * Lists one day's turnover, showing the total and each flow entry for the day held in the shared
 * Calendar field, which starts at the current day. initViews prints the date and connects the
 * adapter to the flows list. refreshData requests that date for the stored uid and either fills
 * the adapter or shows the empty state. Picking a day in the dialog writes it into the same
 * Calendar, prints it and reloads, so the date shown and the date requested always come from one
 * field.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.TurnoversBean;
import com.cyvetix.app.bean.TurnoversFlowBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 流水：某一天（默认今天）的流水合计和明细（DriveApi.getTurnoversToday），点日期可换一天。
 */
public class TurnoversActivity extends BaseStateActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.tv_turnovers_date)
    TextView tvDate;
    @BindView(R.id.tv_turnovers_total)
    TextView tvTotal;

    public FlowAdapter adapter;
    /**
     * This is the list the adapter is built with; later responses are passed in through
     * adapter.refresh.
     */
    public List<TurnoversFlowBean> flows = new ArrayList<>();
    /**
     * Created from the current moment; only its year, month and day are read, by the formatter and
     * the picker.
     */
    public Calendar date = Calendar.getInstance();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_turnovers;
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initViews() {
        setTitle("流水");
        setLeftIconVisible(true);
        // The label and the request both use formatDate, so they always show the same text for the
        // day.
        tvDate.setText(formatDate(date));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FlowAdapter(getContext(), flows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getTurnoversToday(AppPrefs.getUid(), formatDate(date))
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<TurnoversBean>(this) {
                    @Override
                    public void onSuccess(TurnoversBean bean) {
                        // When the body or its total is null the total shows as 0.00, so the line
                        // is never left with a stale value.
                        tvTotal.setText("合计：¥" + (bean != null && bean.getTotal() != null ? bean.getTotal() : "0.00"));
                        List<TurnoversFlowBean> list = bean != null ? bean.getList() : null;
                        // Only a non-empty list counts as data; a null and an empty list both take
                        // the empty branch.
                        if (list != null && list.size() > 0) {
                            setHasData(true);
                            adapter.refresh(list);
                        } else {
                            // The adapter is refreshed with null before the empty state is shown,
                            // so the list does not keep rows from a previously loaded day.
                            adapter.refresh(null);
                            showEmpty();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_turnovers_date)
    public void onClickDate() {
        // The picker opens on the held day, and the month needs no conversion either way because
        // DatePickerDialog and Calendar both count months from zero.
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            date.set(year, month, day);
            tvDate.setText(formatDate(date));
            // The reload comes after the Calendar is updated because refreshData reads the date
            // from it.
            loadData(false);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static String formatDate(Calendar calendar) {
        // Calendar months start at zero, hence the +1, so month index 0 with day 9 prints its
        // middle and last parts as 01 and 09. The year is padded to four digits, and the fixed
        // locale keeps the digits independent of device settings.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rows use the platform two-line item layout, with the amount on the first line and the
     * entry's date on the second.
     */
    public class FlowAdapter extends BaseRecyclerAdapter<TurnoversFlowBean> {

        public FlowAdapter(Context context, List<TurnoversFlowBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, TurnoversFlowBean item) {
            // Two decimals are always shown, so an amount of 12.5 reads ¥12.50.
            holder.setText(android.R.id.text1, "¥" + String.format(Locale.CHINA, "%.2f", item.getNumber()));
            holder.setText(android.R.id.text2, item.getDate());
        }
    }
}
