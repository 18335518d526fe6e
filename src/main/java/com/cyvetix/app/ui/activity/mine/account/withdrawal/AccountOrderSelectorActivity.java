/*
 * Lets the user pick unwithdrawn orders to withdraw. Pages of orders load into orders through
 * loadOrders. Tapping a row toggles it in selectedOrders, and every change redraws the check marks
 * and updates the foot button with the selected total. The foot button joins the selected
 * statement ids and opens the withdrawal dialog with the account settings passed in by start. When
 * that dialog returns success, this screen returns RESULT_OK to its caller and closes.
 */
package com.cyvetix.app.ui.activity.mine.account.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.AccountListBean;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.ui.activity.dialog.WithdrawalDialogActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import util.StringUtils;

/**
 * 提现选单：列出未提现的订单（DriveApi.getUndrawnOrders），勾选后按合计金额打开提现弹窗。
 * 提现成功后以 RESULT_OK 返回（请求码 10000），我的账户随之刷新。
 */
public class AccountOrderSelectorActivity extends BaseStateActivity<BaseRxPresenter<BaseView>> {

    public static final int REQUEST_CODE = 10000;
    public static final int PAGE_SIZE = 10;

    public AccountManageBean accountManageBean;
    public List<AccountListBean> orders = new ArrayList<>();
    /**
     * Holds item references taken from orders; contains and remove match entries by
     * AccountListBean equality.
     */
    public List<AccountListBean> selectedOrders = new ArrayList<>();
    public OrderAdapter adapter;
    /**
     * Last page loaded successfully; loadMore asks for the next one, and the counter advances only
     * when that page arrives.
     */
    public int pageNum = 1;

    public static void start(Activity activity, AccountManageBean bean) {
        Intent intent = new Intent(activity, AccountOrderSelectorActivity.class);
        // The bean travels as a Serializable extra and is read back in initViews; it is null there
        // if the caller passed none.
        intent.putExtra("accountManageBean", bean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initViews() {
        setTitle("选择提现订单");
        setLeftIconVisible(true);
        accountManageBean = (AccountManageBean) getIntent().getSerializableExtra("accountManageBean");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderAdapter(getContext(), orders);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AccountListBean bean = orders.get(position);
                // remove returns false when the row was not selected, so one tap toggles: a
                // selected row is removed and any other row is added.
                if (!selectedOrders.remove(bean)) {
                    selectedOrders.add(bean);
                }
                adapter.notifyDataSetChanged();
                updateFootButton();
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs once at start, so the button shows a total of 0.00 and the no-selection state
        // before any tap.
        updateFootButton();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void refreshData() {
        pageNum = 1;
        // The selection is cleared on refresh because the list it points into is replaced.
        selectedOrders.clear();
        updateFootButton();
        loadOrders(pageNum);
    }

    @Override
    public void loadMore() {
        loadOrders(pageNum + 1);
    }

    public final void loadOrders(int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getUndrawnOrders(AppPrefs.getUid(), page, PAGE_SIZE)
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<List<AccountListBean>>(this) {
                    @Override
                    public void onSuccess(List<AccountListBean> list) {
                        // While loading more, the page is appended, and a short page, such as 4
                        // rows of 10, ends load-more; otherwise the list is replaced or the empty
                        // state is shown.
                        if (isLoadingMore()) {
                            pageNum++;
                            adapter.loadMore(list);
                            setNoMoreData(list == null || list.size() < PAGE_SIZE);
                        } else if (list != null && list.size() > 0) {
                            setHasData(true);
                            adapter.refresh(list);
                        } else {
                            adapter.refresh(null);
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * 所选订单金额合计，保留两位小数
     */
    public final String getSelectedMoney() {
        BigDecimal total = BigDecimal.ZERO;
        for (AccountListBean bean : selectedOrders) {
            // Empty money strings are skipped instead of parsed.
            if (!StringUtils.isEmpty(bean.getMoney())) {
                total = total.add(new BigDecimal(bean.getMoney()));
            }
        }
        // The sum is kept in BigDecimal: "12.5" and "3.333" give 15.833, which is shown as
        // "15.83", and a half cent rounds up.
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public final void updateFootButton() {
        // btnFoot is checked for null, while the submit state is updated either way.
        if (btnFoot != null) {
            btnFoot.setText("提现 ¥" + getSelectedMoney());
        }
        updateSubmitState(!selectedOrders.isEmpty());
    }

    @Override
    public void onClickBtnFoot() {
        if (selectedOrders.isEmpty()) {
            showToast("请选择订单！");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (AccountListBean bean : selectedOrders) {
            // Ids are joined with commas, so statements 7 and 9 give "7,9".
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(bean.getStatement_id());
        }
        // The amount is recomputed from the current selection and matches the total on the button;
        // the account argument is null if no settings were passed in.
        WithdrawalDialogActivity.start(this, accountManageBean, getSelectedMoney(), ids.toString(),
                accountManageBean != null ? accountManageBean.getAlipay_account() : null, "支付宝");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提现弹窗（9996）成功后关闭本页
        if (requestCode == 9996 && resultCode == RESULT_OK) {
            // The caller receives RESULT_OK under REQUEST_CODE.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Declared as an inner class, so convert can read selectedOrders to set each row's check mark.
     */
    public class OrderAdapter extends BaseRecyclerAdapter<AccountListBean> {

        public OrderAdapter(Context context, List<AccountListBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return android.R.layout.simple_list_item_multiple_choice;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, AccountListBean item) {
            CheckedTextView textView = holder.getView(android.R.id.text1);
            // Row text is the creation time, category and amount, separated by two spaces.
            textView.setText(item.getCreated_at() + "  " + item.getTransaction_category() + "  ¥" + item.getMoney());
            textView.setChecked(selectedOrders.contains(item));
        }
    }
}
