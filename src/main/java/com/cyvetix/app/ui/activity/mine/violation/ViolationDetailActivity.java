/*
 * Shows one violation or penalty record that is handed in through the starting Intent, along with
 * its order and appeal state. start packs a type string and a ViolationDetailBean. initView reads
 * them back and picks the title and labels by whether type is exactly "PenaltySheet". It then
 * fills three sections in order: record info, order info and appeal history. The record id, order
 * id and appeal list are kept in fields so onClick can later copy the order id or open the appeal
 * screens.
 */
package com.cyvetix.app.ui.activity.mine.violation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.ViolationAppealBean;
import com.cyvetix.app.bean.ViolationDetailBean;
import com.cyvetix.app.bean.ViolationInfoBean;
import com.cyvetix.app.bean.ViolationPunishBean;
import com.cyvetix.app.ui.activity.mine.violation.appeal.ViolationAppealActivity;
import com.cyvetix.app.ui.activity.mine.violation.appeal.ViolationAppealDetailActivity;
import com.cyvetix.app.widget.myview.MarkTextView;

import app.util.AppUtils;
import util.StringUtils;

import java.util.List;

public class ViolationDetailActivity extends SimpleActivity {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_driver_fine)
    TextView tvDriverFine;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.mtv_order_time)
    MarkTextView mtvOrderTime;
    @BindView(R.id.mtv_order_start)
    MarkTextView mtvOrderStart;
    @BindView(R.id.mtv_order_end)
    MarkTextView mtvOrderEnd;
    @BindView(R.id.ll_appeal_history)
    LinearLayout llAppealHistory;
    @BindView(R.id.ll_appeal)
    LinearLayout llAppeal;
    @BindView(R.id.tv_appeal_tip)
    TextView tvAppealTip;

    /**
     * Set in initViolationInfo from the record's own id and passed to the appeal screen when
     * ll_appeal is clicked.
     */
    public String violationId;
    public String orderId;
    /**
     * Kept exactly as received, including null, and passed unchanged to the appeal history screen.
     */
    public List<ViolationAppealBean> appealList;

    /**
     * The detail travels as an Intent extra and is read back with getSerializableExtra in initView
     * under the same key.
     */
    public static void start(Activity activity, String type, ViolationDetailBean violationDetail) {
        Intent intent = new Intent(activity, ViolationDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("violationDetail", violationDetail);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_detail;
    }

    /**
     * Left empty because every value this screen shows comes from the Intent in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        ViolationDetailBean violationDetail = (ViolationDetailBean)intent.getSerializableExtra("violationDetail");
        // Any type other than exactly "PenaltySheet", including null or empty, gets the violation
        // wording; the same test is repeated in initViolationInfo for the labels.
        if (StringUtils.isEmpty(type) || !type.equals("PenaltySheet")) {
            setTitle("违规详情");
        }
        else {
            setTitle("惩罚详情");
        }
        setLeftIconVisible(true);
        initViolationInfo(violationDetail.getViolation_info(), type);
        initOrderInfo(violationDetail.getOrder_info());
        initAppealList(violationDetail.getAppeal_list());
    }

    //初始化违规信息
    private void initViolationInfo(ViolationInfoBean info, String type) {
        violationId = info.getId();
        ViolationPunishBean punish = info.getPunish();
        if (StringUtils.isEmpty(type) || !type.equals("PenaltySheet")) {
            setInfoText(tvInfo, null, "违规信息");
            setInfoText(tvOrder, null, "违规订单：");
            // The number shown is the punishment's id, while violationId keeps the record's id
            // from info.
            setInfoText(tvId, "违规编号", punish.getId());
            setInfoText(tvContent, "违规原因", info.getContent());
        }
        else {
            setInfoText(tvInfo, null, "惩罚信息");
            setInfoText(tvOrder, null, "惩罚订单：");
            setInfoText(tvId, "惩罚编号", punish.getId());
            setInfoText(tvContent, "惩罚原因", info.getContent());
        }
        // No field name is given, so the row shows the punishment name alone and is hidden when
        // that name is empty.
        setInfoText(tvType, null, punish.getName());
        String num = punish.getNum();
        // For example, num "2" becomes "2分", while "0" or "0.0" becomes "" and setInfoText then
        // hides the row; text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(num) && Float.parseFloat(num) != 0) {
            num += "分";
        }
        else {
            num = "";
        }
        setInfoText(tvNum, "扣除分值", num);
        String driverFineMoney = info.getDriver_fine_money();
        // Same rule as the score: "50" shows as "司机罚款：50元", and zero or empty hides the row.
        if (!StringUtils.isEmpty(driverFineMoney) && Float.parseFloat(driverFineMoney) != 0) {
            driverFineMoney += "元";
        }
        else {
            driverFineMoney = "";
        }
        setInfoText(tvDriverFine, "司机罚款", driverFineMoney);
        setInfoText(tvCreate, "创建时间", info.getCreated_at());
        setInfoText(tvDeadline, "申诉截止", info.getAppeal_deadline());

        //处理申诉按钮状态
        int status = info.getStatus();
        int step = info.getStep();
        // The appeal section depends on both values, so it is refreshed here from the record's
        // step and status.
        updateAppealButton(status, step);
    }

    //初始化订单信息
    private void initOrderInfo(OrderInfoBean info) {
        orderId = info.getOrder_id();//订单Id
        setInfoText(tvOrderId, null, orderId);
        String time = "";
        // The expected booking time wins when present; otherwise the use time is shown, and with
        // neither the field gets an empty string.
        String sysExpectBookTime = info.getSys_expect_book_time();
        String useTime = info.getUse_time();
        if (!StringUtils.isEmpty(sysExpectBookTime)) {
            time = sysExpectBookTime;
        }
        else if (!StringUtils.isEmpty(useTime)) {
            time = useTime;
        }
        mtvOrderTime.setTextContent(time);
        mtvOrderStart.setTextContent(info.getStart_add());//订单起点
        mtvOrderEnd.setTextContent(info.getEnd_add());//订单终点
    }

    //初始化历史申诉
    private void initAppealList(List<ViolationAppealBean> list) {
        appealList = list;
        // The history row appears only for a non-null, non-empty list, so an empty history cannot
        // be opened from this screen.
        if (appealList != null && appealList.size() > 0) {
            llAppealHistory.setVisibility(View.VISIBLE);
        }
        else {
            llAppealHistory.setVisibility(View.GONE);
        }
    }

    //处理申诉按钮显示
    public final void updateAppealButton(int status, int step) {
        switch (step) {
            case 0:
                llAppeal.setVisibility(View.VISIBLE);
                llAppeal.setEnabled(true);
                tvAppealTip.setText(R.string.tips_violation_wait_appeal);
                break;
            case 1:
                llAppeal.setVisibility(View.VISIBLE);
                switch (status) {
                    case -1:
                        llAppeal.setEnabled(true);
                        tvAppealTip.setText(R.string.tips_violation_appeal_failure);
                        break;
                    case 0:
                        llAppeal.setEnabled(false);
                        tvAppealTip.setText(R.string.tips_violation_appeal_wait);
                        break;
                    case 1:
                        llAppeal.setEnabled(false);
                        tvAppealTip.setText(R.string.tips_violation_to_department);
                        break;
                }
                break;
            case 2:
                llAppeal.setVisibility(View.VISIBLE);
                llAppeal.setEnabled(false);
                switch (status) {
                    case -1:
                        tvAppealTip.setText(R.string.tips_violation_sys);
                        break;
                    case 0:
                        tvAppealTip.setText(R.string.tips_violation_appealed);
                        break;
                    case 1:
                        tvAppealTip.setText(R.string.tips_violation_to_noviolation);
                        break;
                }
                break;
            default:
                llAppeal.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示Info数据
     */
    public final void setInfoText(TextView textView, String fieldName, String fieldInfo) {
        // A null view is ignored and an empty value hides the view. Otherwise the text is
        // "name：value" with a full-width colon, or the value alone when the name is empty; for
        // example ("创建时间", "x") gives "创建时间：x".
        if (textView != null) {
            if (StringUtils.isEmpty(fieldInfo)) {
                textView.setVisibility(View.GONE);
            }
            else {
                textView.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(fieldName)) {
                    textView.setText(fieldInfo);
                }
                else {
                    textView.setText(fieldName + "：" + fieldInfo);
                }
            }
        }
    }

    /*****************************点击事件******************************/

    @OnClick({R.id.tv_copy, R.id.ll_appeal_history, R.id.ll_appeal})
    public void onClick(View view) {
        // All three clickable views share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_copy: //复制订单号
                // Copying is skipped when the order had no id, so an empty string never reaches
                // the clipboard.
                if (!StringUtils.isEmpty(orderId)) {
                    AppUtils.copyToClipboard(getContext(), orderId);
                }
                break;
            case R.id.ll_appeal_history: //申诉历史
                ViolationAppealDetailActivity.start(ViolationDetailActivity.this, appealList);
                break;
            case R.id.ll_appeal: //去申诉
                ViolationAppealActivity.start(ViolationDetailActivity.this, violationId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 234 closes this screen; other results leave it open.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
