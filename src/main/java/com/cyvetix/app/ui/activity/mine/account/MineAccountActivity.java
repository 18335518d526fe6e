/*
 * Shows the user's account summary: the balance, the withdrawable and non-withdrawable amounts,
 * the frozen amount, the deposit and a list of account entries. Data comes from
 * MineAccountPresenter through the AccountView callbacks. initData starts the first load through
 * refresh, and onAccountLoaded fills the views and the list. The tip strings and the withdrawable
 * amount are kept in fields, so that later clicks on the info icons and the withdraw button can
 * use the values from the most recent load. Row clicks, the withdraw button and the right title
 * text each lead to other screens.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.cyvetix.app.ui.activity.mine.account.manage.AccountManageActivity;
import com.cyvetix.app.ui.activity.mine.account.verify.AccountVerifyActivity;
import com.cyvetix.app.ui.activity.mine.account.withdrawal.AccountOrderSelectorActivity;
import com.cyvetix.app.ui.adpater.AccountListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.myview.MarkTextView;

import app.util.ClickUtils;
import util.StringUtils;

import contract.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 */
public class MineAccountActivity extends BaseStateActivity<MineAccountPresenter> implements AccountView {

    @BindView(R.id.account_balance)
    TextView tvBalance;
    @BindView(R.id.account_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.account_non_withdrawal)
    TextView tvNonWithdrawal;
    @BindView(R.id.account_frozen)
    MarkTextView mtvFrozen;
    @BindView(R.id.account_deposit)
    MarkTextView mtvDeposit;
    @BindView(R.id.account_out_button)
    Button btnOut;
    @BindView(R.id.account_container)
    View accountContainerView;
    @BindView(R.id.account_list)
    RecyclerView recyclerView;
    @BindView(R.id.account_items_layout)
    LinearLayout llAccount;

    /**
     * Created once in initView and given accountList. Later loads go through adapter.refresh
     * rather than a new adapter.
     */
    public AccountListAdapter adapter;
    public List<AccountListBean> accountList;
    /**
     * Raw string from the last AccountBean. It is null until the first load, and the withdraw
     * button treats that as "nothing to withdraw".
     */
    public String withdrawalAmount;
    /**
     * Tip texts are saved here because the icon listeners show them later in a dialog, not at load
     * time.
     */
    public String depositTip;
    public String frozenAmountTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_account;
    }

    @Override
    public void initView() {
        setTitle("我的账户");
        setRightText("对账");
        setLeftIconVisible(true);
        // The list sits inside a scrolling layout, so nested scrolling is turned off to let the
        // outer container do the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, false, true));
        accountList = new ArrayList<>();
        adapter = new AccountListAdapter(getContext(), accountList);
        adapter.setOnItemClickListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public MineAccountPresenter createPresenter() {
        return new MineAccountPresenter(this);
    }

    @OnClick({R.id.account_withdraw_record, R.id.account_detail_entry, R.id.account_manage, R.id.account_out_button})
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick reports as too fast are dropped before any
        // navigation, on top of the ButterKnife debouncing in the binding.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Both list entries open MineAccountListActivity. The "type" extra is passed as a
            // string ("1" or "0"), and that screen parses it with Integer.parseInt.
            case R.id.account_withdraw_record:
                // 提现记录
                openActivityWithExtra("type", "1", MineAccountListActivity.class);
                break;
            case R.id.account_detail_entry:
                // 账户明细
                openActivityWithExtra("type", "0", MineAccountListActivity.class);
                break;
            case R.id.account_manage:
                openActivity(AccountManageActivity.class);
                break;
            case R.id.account_out_button:
                // A null or empty amount, or one that parses to zero or less, only shows a toast.
                // For example "0.00" parses to 0 and shows a toast, while "12.5" asks the
                // presenter for the managed accounts, and onManageAccountLoaded then opens the
                // selector.
                if (StringUtils.isEmpty(withdrawalAmount) || Float.parseFloat(withdrawalAmount) <= 0) {
                    showToast("可提现金额不足！");
                } else {
                    getPresenter().loadManageAccount();
                }
                break;
        }
    }

    @Override
    public void onClickTextRight() {
        openActivity(AccountVerifyActivity.class);
    }

    @Override
    public void onAccountLoaded(AccountBean bean) {
        String deposit = bean.getDeposit();
        depositTip = bean.getDeposit_tip();
        String frozenAmount = bean.getFrozen_amount();
        frozenAmountTip = bean.getFrozen_amount_tip();
        String nonWithdrawalAmount = bean.getNon_withdrawal_amount();
        withdrawalAmount = bean.getWithdrawal_amount();
        setBalanceText(bean.getBalance());
        // Each amount is put into a format string resource before display. Only the balance gets
        // extra styling, which setBalanceText applies.
        tvWithdrawal.setText(getContext().getString(R.string.account_withdrawal_format, withdrawalAmount));
        tvNonWithdrawal.setText(getContext().getString(R.string.account_non_withdrawal_format, nonWithdrawalAmount));
        mtvFrozen.setTextContent(getContext().getString(R.string.account_frozen_format, frozenAmount));
        // New listeners are attached on every load. They read depositTip and frozenAmountTip when
        // clicked, so they always show the latest tips.
        mtvFrozen.setOnMarkTextClickListener(new FrozenTipClickListener());
        mtvDeposit.setTextContent(getContext().getString(R.string.account_deposit_format, deposit));
        mtvDeposit.setOnMarkTextClickListener(new DepositTipClickListener());
        // The summary block becomes visible only after the first successful load.
        llAccount.setVisibility(View.VISIBLE);
        List<AccountListBean> datas = bean.getAccount_info();
        // A null or empty account_info list hides the whole list container instead of showing an
        // empty list.
        if (datas != null && datas.size() > 0) {
            accountContainerView.setVisibility(View.VISIBLE);
            adapter.refresh(datas);
        } else {
            accountContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // The summary is always loaded with null year and month and page 1. The list screen
        // instead passes the picked month and its current page.
        getPresenter().loadAccount(null, null, 1);
    }

    @Override
    public void onManageAccountLoaded(AccountManageBean bean) {
        // The bean returned by loadManageAccount is handed straight to the selector screen, which
        // is reached only after the check at the withdraw button.
        AccountOrderSelectorActivity.start(this, bean);
    }

    @Override
    public void openAccountDetail(AccountDetailBean bean) {
        MineAccountDetailActivity.start(this, bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 10000 reloads the account. Any other result
        // leaves the screen as it is.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // 刷新
            refresh();
        }
    }

    public final void setBalanceText(String balance) {
        String balanceText = getResources().getString(R.string.account_balance_format, balance);
        // 高亮 ")" 之后的金额部分
        int start = balanceText.indexOf(")") + 1;
        // The styled range runs from just after the first ")" to the end of the text. If there is
        // no ")", indexOf returns -1, so start becomes 0 and the whole string is styled.
        int end = balanceText.length();
        Spannable spanText = new SpannableString(balanceText);
        // Colour, absolute size and bold are all applied over the same start to end range.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_bar)), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.account_balance_text_size)), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvBalance.setText(spanText);
    }

    public class DepositTipClickListener implements MarkTextView.MarkTextClickListener {

        @Override
        public void onImageClick() {
            // Shows the deposit tip saved by the last onAccountLoaded. If no load has happened
            // yet, the message is null.
            showDialog(getResources().getString(R.string.account_deposit_title), depositTip);
        }

        @Override
        public void onTextClick() {

        }
    }

    public class FrozenTipClickListener implements MarkTextView.MarkTextClickListener {

        @Override
        public void onImageClick() {
            showDialog(getResources().getString(R.string.account_frozen_title), frozenAmountTip);
        }

        @Override
        public void onTextClick() {

        }
    }

    /**
     * Builds a one-button dialog that cannot be dismissed by tapping outside it. showManagedDialog
     * is then given the dialog to display.
     */
    public final void showDialog(String title, String message) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveText(getResources().getString(R.string.account_dialog_positive));
        dialog.setSingleButton(true);
        dialog.setCancelOutside(false);
        showManagedDialog(dialog);
    }

    public class ItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // Reads the row from the list given to the adapter in initView. The presenter fetches
            // the detail by statement id and calls openAccountDetail with the result.
            getPresenter().getAccountDetail(accountList.get(position).getStatement_id());
        }
    }
}
