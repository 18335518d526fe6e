/*
 * Shows a paged, month-filtered list of account entries. The "type" extra picks what it lists: 0
 * for account details, 1 for withdrawal records. initData turns the month shown in tvDate into
 * year and month strings, then asks the presenter for the current page. refresh and loadMore
 * change pageNumber and call initData again. onAccountLoaded either appends the results or
 * replaces the list. Picking a new month in the date picker writes it into tvDate and triggers a
 * refresh. tvDate is the only place the selected month is stored.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.AccountBean;
import com.cyvetix.app.bean.AccountDetailBean;
import com.cyvetix.app.bean.AccountListBean;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.ui.adpater.AccountListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import util.StringUtils;
import app.util.TimeUtils;

import contract.AccountView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listener.OnDateSelectListener;
import builder.DatePickerBuilder;
import pickerview.DatePickerView;

/**
 * 账户明细 / 提现记录
 */
public class MineAccountListActivity extends BaseStateActivity<MineAccountPresenter> implements AccountView {

    @BindView(R.id.account_list_date)
    TextView tvDate;
    @BindView(R.id.account_list_all)
    TextView tvAll;

    public AccountListAdapter adapter;
    public List<AccountListBean> accountList;

    /**
     * Derived from tvDate text on every initData call, so they always match what tvDate shows.
     */
    public String year;
    public String month;

    /**
     * Starts at 1. loadMore adds 1 and refresh resets it to 1.
     */
    public int pageNumber = 1;
    public DatePickerView pickerView;

    // 0: 账户明细, 1: 提现记录
    public int type;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mine_account_list;
    }

    @Override
    public void initView() {
        String typeString = getIntent().getStringExtra("type");
        // A missing or empty extra counts as 0. Any non-zero value gets the withdrawal records
        // title and, in initData, the withdrawal request.
        type = StringUtils.isEmpty(typeString) ? 0 : Integer.parseInt(typeString);
        if (type == 0) {
            setTitle("账户明细");
        } else {
            setTitle("提现记录");
        }
        setLeftIconVisible(true);
        // Must run before initData, because initData parses this text to get the month.
        setDefaultDate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
        accountList = new ArrayList<>();
        adapter = new AccountListAdapter(getContext(), accountList);
        adapter.setOnItemClickListener(new AccountItemClickListener());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        parseDate(tvDate.getText().toString());
        // Type chooses which presenter call runs. Both take the same year, month and page
        // arguments.
        if (type == 0) {
            getPresenter().loadAccount(year, month, pageNumber);
        } else {
            getPresenter().loadWithdrawalAccount(year, month, pageNumber);
        }

    }

    @OnClick(R.id.account_list_date)
    public void onClick() {
        // The picker opens on the month currently shown in tvDate.
        showDatePicker(tvDate.getText().toString());
    }

    @Override
    public MineAccountPresenter createPresenter() {
        return new MineAccountPresenter(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void loadMore() {
        // The next page is requested with the same month, because initData parses tvDate again.
        pageNumber += 1;
        initData();
    }

    @Override
    public void refresh() {
        pageNumber = 1;
        initData();
    }

    @Override
    public void onManageAccountLoaded(AccountManageBean bean) {

    }

    @Override
    public void onAccountLoaded(AccountBean bean) {
        List<AccountListBean> datas = bean.getAccount_info();
        // While loading more, the results are appended as they are, with no empty check. A first
        // page that is null or empty shows the empty state instead.
        if (isLoadingMore()) {
            adapter.loadMore(datas);
        } else {
            if (datas != null && datas.size() > 0) {
                adapter.refresh(datas);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void openAccountDetail(AccountDetailBean bean) {
        MineAccountDetailActivity.start(this, bean);
    }

    @Override
    public void onDestroy() {
        // The picker is released before the base class is destroyed.
        releasePicker();
        super.onDestroy();
    }

    public final void releasePicker() {
        // The picker is dismissed and dropped only when pickerView.isShowing() is true. Otherwise the
        // reference is kept.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }
    }

    public final void parseDate(String date) {
        // The text must follow "yyyy年MM月". Calendar.MONTH is zero-based, so 1 is added. For
        // example, index 2 becomes the string "3".
        Calendar calendar = TimeUtils.parseCalendar(date, "yyyy年MM月");
        year = calendar.get(Calendar.YEAR) + "";
        month = (calendar.get(Calendar.MONTH) + 1) + "";
    }

    public final void setDefaultDate() {
        // The current month is formatted in the same pattern that parseDate expects.
        String date = TimeUtils.formatNow("yyyy年MM月");
        tvDate.setText(date);
    }

    public final void showDatePicker(String date) {
        // The picker is built only once. Its end of range is the date passed on that first call,
        // and later calls reuse the same picker.
        if (pickerView == null) {

            // 可选范围: 两年前的 1 月 1 日至当前选中月份
            pickerView = new DatePickerBuilder(this, new OnDateSelectListener() {
                @Override
                public void onDateSelect(Date date, View v) {
                    String time = TimeUtils.formatDate(date, "yyyy年MM月");
                    tvDate.setText(time);
                    // The no-more-data flag is cleared before reloading, so paging works again for
                    // the new month.
                    setNoMoreData(false);
                    refresh();
                }
            }).setDateRange(TimeUtils.getCalendar(TimeUtils.getCurrentYear() - 2, 0, 1), TimeUtils.parseCalendar(date, "yyyy年MM月"))
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setCyclic(true)
                    .setVisibleCount(5)
                    .setLineSpacing(2.0f)
                    .setCenterLabel(true)
                    .build();
        }
        // An empty tvDate falls back to the current month, using the same format for formatting
        // and parsing.
        if (StringUtils.isEmpty(date)) {
            pickerView.setDate(TimeUtils.parseCalendar(TimeUtils.formatNow("yyyy年MM月"), "yyyy年MM月"));
        } else {
            pickerView.setDate(TimeUtils.parseCalendar(date, "yyyy年MM月"));
        }
        pickerView.show();
    }

    public class AccountItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // Reads the row from the list given to the adapter in initView, and asks the presenter
            // for its detail by statement id.
            getPresenter().getAccountDetail(accountList.get(position).getStatement_id());
        }
    }
}
