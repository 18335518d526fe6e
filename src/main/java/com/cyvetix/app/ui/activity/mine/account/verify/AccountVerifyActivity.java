/*
 * Statement reconciliation screen. The start and end labels hold the date range as yyyy-MM-dd text
 * and are read back as request parameters on every load, so they are the only record of the range.
 * refreshData restarts at page 1 and loadMore asks for the next page. The presenter returns each
 * page through showAccountBill, which appends during load-more and otherwise sets the total and
 * replaces the list. Picking a new date starts a fresh load.
 */
package com.cyvetix.app.ui.activity.mine.account.verify;

import android.app.DatePickerDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.AccountBillBean;
import com.cyvetix.app.bean.AccountListBean;
import com.cyvetix.app.ui.adpater.AccountListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.billing.BillView;

/**
 * 对账：选择起止日期（默认本月 1 日到今天），显示该时间段的合计金额和流水，上拉加载更多。
 */
public class AccountVerifyActivity extends BaseStateActivity<AccountVerifyPresenter> implements BillView {

    @BindView(R.id.tv_bill_start)
    TextView tvStart;
    @BindView(R.id.tv_bill_end)
    TextView tvEnd;
    @BindView(R.id.tv_bill_total)
    TextView tvTotal;

    public AccountListAdapter adapter;
    public List<AccountListBean> bills = new ArrayList<>();
    /**
     * Page most recently requested; loadMore increments it before sending the request.
     */
    public int pageNum = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_verify;
    }

    @Override
    public AccountVerifyPresenter createPresenter() {
        return new AccountVerifyPresenter(this);
    }

    @Override
    public void initViews() {
        setTitle("对账");
        setLeftIconVisible(true);
        // The same Calendar is reused: the end label gets today, then the day is set to 1 for the
        // start label, so both dates fall in the same month.
        Calendar calendar = Calendar.getInstance();
        tvEnd.setText(formatDate(calendar));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        tvStart.setText(formatDate(calendar));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccountListAdapter(getContext(), bills);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void refreshData() {
        pageNum = 1;
        getPresenter().loadBill(tvStart.getText().toString(), tvEnd.getText().toString(), pageNum);
    }

    @Override
    public void loadMore() {
        pageNum++;
        getPresenter().loadBill(tvStart.getText().toString(), tvEnd.getText().toString(), pageNum);
    }

    @Override
    public void showAccountBill(AccountBillBean bean) {
        List<AccountListBean> list = bean != null ? bean.getList() : null;
        if (isLoadingMore()) {
            adapter.loadMore(list);
            // A page shorter than PAGE_SIZE marks the end; for example, 7 rows against a size of
            // 10 stops further load-more.
            setNoMoreData(list == null || list.size() < AccountVerifyPresenter.PAGE_SIZE);
            return;
        }
        // The total is updated only on a fresh load, so appended pages leave it unchanged; a
        // missing total shows "0.00".
        tvTotal.setText("合计：¥" + (bean != null && bean.getTotal_money() != null ? bean.getTotal_money() : "0.00"));
        if (list != null && list.size() > 0) {
            setHasData(true);
            adapter.refresh(list);
        } else {
            adapter.refresh(null);
            showEmpty();
        }
    }

    @OnClick({R.id.tv_bill_start, R.id.tv_bill_end})
    public void onClickDate(TextView view) {
        // The text is split on "-" and a month field of 3 becomes picker month 2, because the
        // picker counts months from 0 and formatDate adds the 1 back.
        String[] parts = view.getText().toString().split("-");
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            view.setText(formatDate(calendar));
            loadData(false);
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).show();
    }

    public static String formatDate(Calendar calendar) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
