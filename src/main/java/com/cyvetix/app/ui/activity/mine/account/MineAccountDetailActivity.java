/*
 * Shows one account entry that another screen passes in as a serializable AccountDetailBean. It
 * displays the amount, a status tag and a list of rows. Callers open it through start, which puts
 * the bean under the "accountDetail" key that initData reads. If there is no bean, the screen
 * closes at once. The text rows and any non-zero fee rows all go into one list shown by
 * OrderPriceInfoItemAdapter.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.AccountDetailBean;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.ui.adpater.OrderPriceInfoItemAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.myview.TagTextView;

import java.util.ArrayList;
import java.util.List;

import app.util2.StatusUtil;

/**
 * 账户详情
 */
public class MineAccountDetailActivity extends SimpleActivity {

    @BindView(R.id.account_detail_price)
    TextView tvPrice;
    @BindView(R.id.account_detail_price_type)
    TagTextView ttvPriceType;
    @BindView(R.id.account_detail_list)
    RecyclerView recyclerView;

    public OrderPriceInfoItemAdapter adapter;
    /**
     * Filled in initData before the adapter is created, so the adapter receives the list already
     * complete.
     */
    public List<OrderPriceInfoItemBean> priceItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_account_detail;
    }

    @Override
    public void initView() {
        setTitle("账户详情");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        // The key must match the one written in start. A missing extra makes the screen close
        // before any view is touched.
        AccountDetailBean accountDetailBean = (AccountDetailBean) getIntent().getSerializableExtra("accountDetail");
        if (accountDetailBean == null) {
            finish();
            return;
        }
        tvPrice.setText("¥" + accountDetailBean.getMoney());
        // The same associated_pipeline value picks both the tag colour and its text through
        // StatusUtil.
        int status = accountDetailBean.getAssociated_pipeline();
        ttvPriceType.setColor(getResources().getColor(StatusUtil.getStatusColorResId(status)));
        ttvPriceType.setText(StatusUtil.getWithdrawStatusText(status));
        priceItems = new ArrayList<>();
        // The four text rows are always added, in this order, even when their content is empty or
        // null.
        addTextItem("类型", accountDetailBean.getTransaction_category());
        addTextItem("时间", accountDetailBean.getCreated_at());
        addTextItem("订单号", accountDetailBean.getOrder_id());
        addTextItem("备注", accountDetailBean.getRemarks());
        AccountDetailBean.AccountDetailOtherBean other = accountDetailBean.getOther();
        // Fee rows appear only when the "other" part is present. Within it, each fee is filtered
        // by addPriceItem.
        if (other != null) {
            addPriceItem("路桥费",other.getToll_charge());
            addPriceItem("停车费",other.getParking_fee());
            addPriceItem("其他费用",other.getOther_fee());
            addPriceItem("感谢费用",other.getThanks_fee());
            addPriceItem("行驶费用",other.getDrive_price());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
        adapter = new OrderPriceInfoItemAdapter(getContext(), priceItems);
        recyclerView.setAdapter(adapter);
    }

    // 金额为 0 的费用不显示
    public final void addPriceItem(String title, float price) {
        // A float is turned into a string by concatenation. For example, 12.5 gives "12.5", and 10
        // gives "10.0", shown with the unit 元.
        if (price != 0) {
            OrderPriceInfoItemBean priceInfoItemBean = new OrderPriceInfoItemBean();
            priceInfoItemBean.setTitle(title);
            priceInfoItemBean.setPrice(price + "");
            priceInfoItemBean.setUnit("元");
            priceItems.add(priceInfoItemBean);
        }
    }

    /**
     * Text rows reuse the price field for their content and set no unit. Unlike fees, they are
     * never filtered out.
     */
    public final void addTextItem(String title, String content) {
        OrderPriceInfoItemBean itemBean = new OrderPriceInfoItemBean();
        itemBean.setTitle(title);
        itemBean.setPrice(content);
        priceItems.add(itemBean);
    }

    /**
     * The bean is passed as a Serializable extra under "accountDetail".
     */
    public static void start(Activity activity, AccountDetailBean accountDetailBean) {
        Intent intent = new Intent(activity, MineAccountDetailActivity.class);
        intent.putExtra("accountDetail", accountDetailBean);
        activity.startActivity(intent);
    }
}
