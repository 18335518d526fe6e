/*
 * Screen for reassigning an order: the user picks a reassignment type, types a reason of at most
 * 100 characters, confirms the fee and submits. initData reads the order id and asks the presenter
 * for the types, which arrive through showCommonList and feed the picker. The next button requires
 * a chosen type and then requests the amount for orderId and typeId; showAmount builds the fee
 * text and opens a dialog whose confirm action signs and submits every collected value. The submit
 * result comes back through showLoading, which shows a toast, sets RESULT_OK and finishes, so the
 * caller of startForResult gets the outcome under request code 124.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import builder.PickerBuilder;
import picker.OnOptionSelectListener;
import pickerview.PickerView;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.OrderReassignmentAmountBean;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.reassign.ReassignmentCommonView;
import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;

import helper.ReasonInputHelper;

import listener.CommonDialogListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReassignmentActivity extends BaseActivity<OrderReassignmentPresenter> implements ReassignmentCommonView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_reason_num)
    TextView tvReasonNum;

    /**
     * Read from the "order_id" extra written by startForResult.
     */
    public String orderId;
    /**
     * Set only by the picker callback, and null until a type has been picked.
     */
    public String typeId;
    /**
     * Both this value and totalCost are written by showAmount and read by the dialog's confirm
     * action, so they hold whatever the latest amount response carried.
     */
    public String expenseDetailsId;
    public String totalCost;

    /**
     * Cursor positions captured in afterTextChanged, used to remove the character that pushed the
     * text past the limit.
     */
    public int selectionStart;
    public int selectionEnd;

    /**
     * Null until the presenter delivers the types; the picker is not shown while this is null or
     * empty.
     */
    public List<CommonBean> typeList;
    public PickerView typePicker;
    public ReasonInputHelper reasonInputHelper;

    /**
     * Request code 124 is the value the calling activity must check for when it handles the
     * result.
     */
    public static void startForResult(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReassignmentActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent, 124);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_reassignment;
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        // Types are loaded up front so the picker has data when the type view is tapped; a tap
        // that comes before they arrive does nothing.
        getPresenter().loadTypes();
    }

    @Override
    public void initView() {
        setTitle("改派");
        setLeftIconVisible(true);
        setRightText("改派记录");
        // Attached here and detached in onDestroy.
        reasonInputHelper = new ReasonInputHelper(llRoot, tvReasonNum);
        reasonInputHelper.attach();
    }

    @OnClick({R.id.tv_type, R.id.tv_next})
    public void onClick(View view) {

        // A second guard against rapid taps, on top of the debouncing done in the binding.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_type) {
            showTypePicker();
        } else if (id == R.id.tv_next) {
            // Trimming means whitespace-only text counts as no type chosen; the view's hint is
            // reused as the toast message.
            if (StringUtils.isEmpty(tvType.getText().toString().trim())) {
                showToast(tvType.getHint().toString());
                return;
            }
            getPresenter().loadAmount(orderId, typeId);
        }
    }

    @OnTextChanged(value = R.id.et_reason, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        selectionStart = etReason.getSelectionStart();
        selectionEnd = etReason.getSelectionEnd();
        // Over the limit, the character before the cursor is removed, e.g. typing at position 50
        // of a 100-character text gives 101 characters with the cursor at 51, so delete(50, 51)
        // brings it back to 100. That edit calls this method again, and the else branch then
        // updates the counter.
        if (s.length() > 100) {
            s.delete(selectionStart - 1, selectionEnd);
        } else {
            // For example, 37 characters show as "37/100".
            tvReasonNum.setText(s.length() + "/100");
        }
    }

    @Override
    public void onClickTextRight() {
        openActivity(OrderReassignmentListActivity.class);
    }

    @Override
    public OrderReassignmentPresenter createPresenter() {
        return new OrderReassignmentPresenter(this);
    }

    @Override
    public void showCommonList(List<CommonBean> list) {
        typeList = list;
    }

    @Override
    public void showAmount(OrderReassignmentAmountBean data) {
        StringBuilder builder = new StringBuilder();

        // The total line is added only when the response has a non-empty total.
        totalCost = data.getTotal_cost();
        if (!StringUtils.isEmpty(totalCost)) {
            builder.append("总费用").append("¥").append(totalCost).append("\n");
        }

        // 费用详情
        OrderReassignmentAmountBean.Expense expenseDetails = data.getExpense_details();
        // Without expense details, expenseDetailsId keeps its value from any earlier response.
        if (expenseDetails != null) {
            expenseDetailsId = expenseDetails.getExpense_details_id();

            // 基础费用
            String basicsCost = expenseDetails.getBasics_cost();
            if (!StringUtils.isEmpty(basicsCost)) {
                builder.append("基础费用").append("¥").append(basicsCost).append("\n");
            }

            // 其他费用
            List<OrderReassignmentAmountBean.Other> otherCostList = expenseDetails.getOther_cost();
            // Null entries and entries without a cost are skipped. The label falls back to "其他费用"
            // when no explanation is given, e.g. time_cost "20" with cost_explain "高速费" gives the
            // line "高速费¥20".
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

        // The trimmed content only decides whether the dialog appears; the dialog itself receives
        // the builder text as built.
        String content = "";
        if (builder.length() > 0) {
            String end = builder.substring(builder.length() - 1, builder.length());
            if (end.equals("\n")) {
                content = builder.substring(0, builder.length() - 1);
            } else {
                content = builder.toString();
            }
        }

        // When no fee line was built, no dialog opens, so nothing can be submitted from this
        // response.
        if (!StringUtils.isEmpty(content)) {
            showMoneyDialog(builder.toString());
        }

    }

    @Override
    public void showLoading(boolean isLoading) {
        // Used as the callback for a finished submission: whatever isLoading holds, it shows the
        // success toast, sets RESULT_OK and closes the screen.
        showToast("改派成功！");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A new dialog is built on every call, tagged "MoneyDialog"; confirming it submits and
     * cancelling it does nothing.
     */
    public final void showMoneyDialog(String content) {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setTag("MoneyDialog");
        commonDialog.setDialogType(2);
        commonDialog.setTitle("改派费用");
        commonDialog.setMessage(content);
        commonDialog.setDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The request carries the trimmed reason together with the values stored by
                // showAmount and the picker, plus the stored uid, and passes through
                // StringUtils.signParams before it goes to the presenter.
                Map<String, String> params = new HashMap<>();
                params.put("reason", etReason.getText().toString().trim());
                params.put("money", totalCost);
                params.put("expense_details_id", expenseDetailsId);
                params.put("type", typeId);
                params.put("order_id", orderId);
                params.put("uid", AppPrefs.getUid());
                getPresenter().submitReassignment(StringUtils.signParams(params));
            }
        });
        showDialog(commonDialog);
    }

    public final void showTypePicker() {
        // A new picker is built on each tap that finds a non-empty list.
        if (typeList != null && typeList.size() > 0) {
            typePicker = new PickerBuilder(this, new OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the index into typeList; appending "" to the id stores it as a
                    // string.
                    CommonBean bean = typeList.get(options1);
                    typeId = bean.getId() + "";
                    tvType.setText(bean.getName());
                }
            }).setTitleText(tvType.getHint().toString())
                    .setOutSideCancelable(true)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(3.0f)
                    .setCyclic(false)
                    .build();
            typePicker.setPicker(typeList);
            typePicker.show();
        }
    }

    /**
     * The picker is dismissed and dropped only while it is showing; a picker that was built but
     * has already closed stays referenced.
     */
    public final void releasePicker() {
        if (typePicker != null && typePicker.isShowing()) {
            typePicker.dismiss();
            typePicker = null;
        }
    }

    @Override
    public void onDestroy() {
        // The picker is released and the input helper detached before the activity's own teardown
        // runs.
        releasePicker();
        reasonInputHelper.detach();
        super.onDestroy();
    }
}
