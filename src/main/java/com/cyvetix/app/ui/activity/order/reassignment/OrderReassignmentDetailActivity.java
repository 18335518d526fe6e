/*
 * Read-only screen for one past reassignment record, which arrives as a Serializable bean in the
 * intent. initData fills in the order id, type name, amount and created time, and sets the cost
 * breakdown and reason only when they are non-empty. The copy button puts the order id on the
 * clipboard. getCostDescription builds the same fee lines that the reassignment screen's dialog
 * shows, without the total line.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.OrderReassignmentAmountBean;
import com.cyvetix.app.bean.OrderReassignmentDetailBean;

import app.util.AppUtils;
import app.util.ClickUtils;
import util.StringUtils;

import java.util.List;

public class OrderReassignmentDetailActivity extends SimpleActivity {

    @BindView(R.id.tv_reassignment_orderId)
    TextView tvOrderId;
    @BindView(R.id.tv_reassignment_type)
    TextView tvType;
    @BindView(R.id.tv_monkey)
    TextView tvMonkey;
    @BindView(R.id.tv_monkey_desc)
    TextView tvMonkeyDesc;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_reassignment_time)
    TextView tvTime;

    /**
     * Set in initData from the "reassignment" extra and read later by the copy click and by
     * getCostDescription.
     */
    public OrderReassignmentDetailBean detailBean;

    /**
     * The bean goes in under the "reassignment" key, the same key initData reads.
     */
    public static void start(Activity activity, OrderReassignmentDetailBean bean) {
        Intent intent = new Intent(activity, OrderReassignmentDetailActivity.class);
        intent.putExtra("reassignment", bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_reassignment_detail;
    }

    @Override
    public void initData() {
        // initData uses the bean straight away, so it expects the extra written by start.
        detailBean = (OrderReassignmentDetailBean) getIntent().getSerializableExtra("reassignment");
        tvOrderId.setText(detailBean.getOrder_id());
        tvType.setText(detailBean.getType_name());
        tvMonkey.setText("¥" + detailBean.getMoney());
        String costDesc = getCostDescription();
        // The cost and reason views are written only for non-empty values; otherwise they keep
        // what the layout gives them.
        if (!StringUtils.isEmpty(costDesc)) {
            tvMonkeyDesc.setText(costDesc);
        }
        String reason = detailBean.getReason();
        if (!StringUtils.isEmpty(reason)) {
            tvReason.setText(reason);
        }
        tvTime.setText(detailBean.getCreated_at());
    }

    @Override
    public void initView() {
        setTitle("改派详情");
        setLeftIconVisible(true);
    }

    @OnClick({R.id.tv_reassignment_copy})
    public void onClick(View view) {

        // Taps that come too quickly after the previous one are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_reassignment_copy) {
            // Nothing is copied when there is no bean or when its order id is empty.
            if (detailBean != null && !StringUtils.isEmpty(detailBean.getOrder_id())) {
                AppUtils.copyToClipboard(getContext(), detailBean.getOrder_id());
            }
        }
    }

    /**
     * Builds one line per non-empty cost, e.g. basics_cost "30" plus one other entry with
     * time_cost "10" and no explanation gives "基础费用¥30\n其他费用¥10". Returns an empty string when no
     * line is built.
     */
    public final String getCostDescription() {
        StringBuilder builder = new StringBuilder();

        // 费用详情
        OrderReassignmentAmountBean.Expense expenseDetails = detailBean.getExpense_details();
        if (expenseDetails != null) {
            // 基础费用
            String basicsCost = expenseDetails.getBasics_cost();
            if (!StringUtils.isEmpty(basicsCost)) {
                builder.append("基础费用").append("¥").append(basicsCost).append("\n");
            }

            // 其他费用
            List<OrderReassignmentAmountBean.Other> otherCostList = expenseDetails.getOther_cost();
            if (otherCostList != null && otherCostList.size() > 0) {
                for (int i = 0; i < otherCostList.size(); i++) {
                    OrderReassignmentAmountBean.Other bean = otherCostList.get(i);
                    if (bean != null) {
                        String timeCost = bean.getTime_cost();
                        String costExplain = bean.getCost_explain();
                        if (!StringUtils.isEmpty(timeCost)) {
                            if (StringUtils.isEmpty(costExplain)) {
                                builder.append("其他费用").append("¥").append(timeCost).append("\n");
                            } else {
                                builder.append(costExplain).append("¥").append(timeCost).append("\n");
                            }
                        }
                    }
                }
            }

        }

        String costDesc = "";
        // Every appended line ends with a newline, so a non-empty builder loses exactly its last
        // one.
        if (builder.length() > 0) {
            String last = builder.substring(builder.length() - 1, builder.length());
            if (last.equals("\n")) {
                costDesc = builder.substring(0, builder.length() - 1);
            } else {
                costDesc = builder.toString();
            }
        }

        return costDesc;
    }

}
