/*
 * Screen where the user checks a chartered order's bill: it builds surcharge inputs for overtime,
 * extra distance, parking and tolls from the OrderChargeCharterBean in the Intent, keeps running
 * totals, and submits when the slider is released. Before submitting, a dialog may ask for
 * confirmation if overtime or distance differ from server defaults. The presenter posts the values
 * and answers through onSurchargeResult, which either closes the screen or shows a payment code
 * followed by a pay confirmation. A pay-over-bill event carrying this order's id also closes it,
 * and every close returns RESULT_OK.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderChargeAdapterBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.SurchargeBean;
import com.cyvetix.app.ui.adpater.OrderChargeAdapter;
import com.cyvetix.app.ui.adpater.RouteInfoAdapter;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.dialog.MsDialog;
import com.cyvetix.app.widget.myview.NoTouchRecyclerView;
import com.hjq.toast.ToastUtils;

import app.util.AppPrefs;
import util.StringUtils;

import contract.OrderChargeCharterView;

import payment.SurchargeDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.CommonDialogListener;

/**
 * 核实账单
 */
public class OrderChargeCharterActivity extends BaseActivity<OrderChargeCharterPresenter>
        implements OrderChargeCharterView {
    /**
     * Start value in seconds (180), copied into countdown by setupCharges.
     */
    private static final int TOTAL_COUNTDOWN = 60 * 3;  //总倒计时 【60 秒 * 分钟】

    /**
     * Both launchers put the same two extras that initData reads back and use request code 9996,
     * so the caller's result handler must check that code.
     */
    public static void startForResult(Activity activity, String orderId, OrderChargeCharterBean orderChargeCharterBean) {
        Intent intent = new Intent(activity, OrderChargeCharterActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("orderChargeCharterBean", orderChargeCharterBean);
        activity.startActivityForResult(intent, 9996);
    }

    public static void startFromFragment(Fragment fragment, String orderId, OrderChargeCharterBean orderChargeCharterBean) {
        Intent intent = new Intent(fragment.getActivity(), OrderChargeCharterActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("orderChargeCharterBean", orderChargeCharterBean);
        fragment.startActivityForResult(intent, 9996);
    }

    @BindView(R.id.rsvSlide)
    RightSlideView rsvSlide;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvCharge)
    TextView tvCharge;

    @BindString(R.string.confirm)
    String confirm;

    /**
     * Nulled by stopCountdown, whose null check then keeps its slider switch from running twice.
     */
    public CountdownHandler handler;
    public int countdown;
    /**
     * Set once the server returns a payment code; after that a slider release re-shows that code
     * instead of submitting again.
     */
    public SurchargeBean surcharge;
    public String orderId;
    public OrderChargeCharterBean charterBean;

    /**
     * Position 0 is a keyless title row and positions 1 to 4 follow chargeKeys order; every loop
     * over the list skips rows with an empty key.
     */
    public List<OrderChargeAdapterBean> chargeList;
    /**
     * Also used as the request parameter names in submitPayment; entries 0 and 1 are the rows
     * compared against defaults. setupCharges reads chargeTitles and inputLimit by the same index,
     * so all three arrays must keep the same length and order.
     */
    public String[] chargeKeys = new String[]{
            "time_out", "exceed_km", "parking_fee", "toll_charge",
    };
    public OrderChargeAdapter chargeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_order_charge_charter;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        charterBean = (OrderChargeCharterBean) intent.getSerializableExtra("orderChargeCharterBean");
        // finish() does not end this method, so the event subscription below is still made; the
        // overridden finish also sets RESULT_OK.
        if (StringUtils.isEmpty(orderId) || charterBean == null) {
            finish();
        } else {
            setupCharges();
        }
        getPresenter().subscribeOverBill();
    }

    @Override
    public void initView() {
        setTitle("核实账单");
        setLeftIconVisible(true);

        rsvSlide.setTipText(confirm);
        rsvSlide.setNeedTimeCountDown(false);
        rsvSlide.setOnReleasedListener(this::onSlideConfirmed);
        handler = new CountdownHandler(this);
    }

    /**
     * 滑动确认倒计时
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<OrderChargeCharterActivity> activityRef;

        public CountdownHandler(OrderChargeCharterActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            OrderChargeCharterActivity activity = activityRef.get();
            if (activity == null || msg.what != 100) return;
            int seconds = (int) msg.obj;
            activity.countdown = seconds;

            // At zero the tip loses its counter and the submit check runs as if the user had
            // confirmed; otherwise the tip shows the confirm text followed by the seconds, e.g.
            // (42s).
            if (seconds == 0) {
                activity.rsvSlide.setTipText(activity.confirm);
                activity.checkBeforeSubmit();
            } else {
                activity.rsvSlide.setTipText(activity.confirm + "(" + seconds + "s)");
                activity.onTick();
            }
        }

    }

    /**
     * 滑动确认后检查是否需要提示
     */
    private void onSlideConfirmed() {
        // surcharge is null until a payment code arrives, so the first release runs the default
        // check and submit; later releases reopen the payment dialog with the stored result.
        if (surcharge == null) {
            checkBeforeSubmit();
        } else {
            onSurchargeResult(true, surcharge);
        }
    }

    /**
     * 设置输入框内容时汇总
     */
    private void refreshTotal(String drivePrice) {
        // Called through the adapter listener on every input change, with the drive price captured
        // when setupCharges ran.
        setTotalText(chargeAdapter.getTotalFee(drivePrice));
        tvCharge.setText(chargeAdapter.getChargeFee());
    }

    public final void setupCharges() {
        String drivePrice = charterBean.getDrive_price();
        // A unit of "0" only shows a warning; setup goes on.
        if ("0".equals(charterBean.getOver_time_unit())) {
            ToastUtils.show("计价单位不存在");
        }
        // Without a base price there is nothing to total, so the screen closes and chargeList and
        // chargeAdapter stay null.
        if (StringUtils.isEmpty(drivePrice)) {
            finish();
            return;
        }
        String[] chargeTitles = new String[]{
                "超时时长", "超公里数", "停车费", "路桥费"
        };
        String[] inputLimit = new String[]{
                charterBean.getTime_out_max(),
                charterBean.getExceed_km_max(),
                charterBean.getParking_fee_max(),
                charterBean.getToll_charge_max(),
        };
        chargeList = new ArrayList<>();
        // 类型标题
        OrderChargeAdapterBean headBean = new OrderChargeAdapterBean();
        headBean.setTitle("添加附加费");
        headBean.setType(0);
        chargeList.add(headBean);
        for (int i = 0; i < chargeKeys.length; i++) {
            OrderChargeAdapterBean bean = new OrderChargeAdapterBean();
            bean.setKey(chargeKeys[i]);
            bean.setTitle(chargeTitles[i]);
            bean.setInputLimit(inputLimit[i]);
            // All four rows share compute scale 2 and start with no compute result; only the first
            // two get a fee and type 1, while the parking and toll rows are type 2 money inputs
            // with two decimals.
            bean.setComputeScale(2);
            bean.setComputeResult(null);

            if (i == 0) {
                bean.setInputUnit("分钟");
                bean.setInputScale(0);
                bean.setComputeFee(charterBean.getTime_fee()); //超时时长的费用
                bean.setComputeUnitConvert(charterBean.getOver_time_unit());
                bean.setFreeWaitDuration(charterBean.getFree_wait_duration());
                bean.setType(1);
                // app端需要显示后台传送的超时时长默认值【后台传送需要显示超时时长默认值提示】
                if (!StringUtils.isEmpty(charterBean.getDefault_submit_tip())) {
                    bean.setDefaultValue(charterBean.getDefault_time());
                    bean.setInputContent(charterBean.getDefault_time());
                    // time_out keeps its seed in overtimeMinutes while exceed_km uses
                    // computeResult. The 恢复默认 path restores the same fields.
                    bean.setOvertimeMinutes(bean.getInputContent()); // 初始化超时停车来说，就是input的值
                }
            } else if (i == 1) {
                bean.setInputUnit("公里");
                bean.setInputScale(0);
                bean.setComputeFee(charterBean.getDistance_fee()); // 超公里数费用
                bean.setType(1);
                // app端需要显示后台传送的超公里数默认值【后台传送需要显示超公里数默认值提示】
                if (!StringUtils.isEmpty(charterBean.getDefault_submit_tip())) {
                    bean.setDefaultValue(charterBean.getDefault_distance());
                    bean.setInputContent(charterBean.getDefault_distance());
                    bean.setComputeResult(bean.getInputContent()); // 初始化超公里来说，就是input的值
                }
            } else {
                bean.setInputUnit("元");
                bean.setInputScale(2);
                bean.setType(2);
            }

            chargeList.add(bean);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvContent.setLayoutManager(manager);
        rvContent.addItemDecoration(
                new DividerItemDecoration2(
                        getContext(), R.dimen.list_divider, true, false, false, true
                )
        );

        chargeAdapter = new OrderChargeAdapter(getContext(), chargeList);
        chargeAdapter.addHeaderView(createHeaderView(drivePrice));
        chargeAdapter.addFooterView(createNoteFooter());
        // 输入框内容变化
        chargeAdapter.setListener(() -> refreshTotal(drivePrice));
        rvContent.setAdapter(chargeAdapter);

        // 在适配器中计算合计费用
        setTotalText(chargeAdapter.getTotalFee(drivePrice));
        tvCharge.setText(chargeAdapter.getChargeFee());

        countdown = TOTAL_COUNTDOWN;
    }


    /**
     * 提交前校验超时时长和超公里数，
     * 与默认值不同时弹窗提示确认提交或恢复默认
     */
    public final void checkBeforeSubmit() {
        // Without a submit tip no defaults were seeded, so submission goes straight through.
        if (!StringUtils.isEmpty(charterBean.getDefault_submit_tip())) {
            // 超公里数超时时长 和默认值不同，需要弹窗提示
            final boolean[] needCheck = new boolean[]{false};
            // Looks only at the time_out and exceed_km rows and stops at the first whose input
            // differs from its default, e.g. overtime changed from 30 to 45.
            for (OrderChargeAdapterBean bean : chargeList) {
                if (StringUtils.isEmpty(bean.getKey())) continue;
                if (!chargeKeys[0].equals(bean.getKey()) && !chargeKeys[1].equals(bean.getKey())) {
                    continue;
                }
                if (bean.getInputContent().equals(bean.getDefaultValue())) {
                    continue;
                }
                needCheck[0] = true;
                break;
            }

            if (needCheck[0]) {
                onBeforeDialog();
                // Cancelable, so a back press or outside touch closes it without submitting; the
                // dismiss listener then resets the slider.
                Dialog dialog = MsDialog.newBuilder(getContext())
                        .setTitle(charterBean.getDefault_submit_tip())
                        .setPositiveText("确认提交")
                        .setNegativeText("恢复默认")
                        .setCancelable(true)
                        .setListener(new CommonDialogListener() {
                            @Override
                            public void onPositive() {
                                submitPayment();
                            }

                            @Override
                            public void onNegative() {
                                rsvSlide.reset();
                                // 重新设置默认值
                                // 将所有的超时时长和超公里数都重置为后台传递的默认值
                                for (OrderChargeAdapterBean adapterBean : chargeList) {
                                    if (StringUtils.isEmpty(adapterBean.getKey())) continue;
                                    if (adapterBean.getKey().equals(chargeKeys[0])) {
                                        adapterBean.setInputContent(adapterBean.getDefaultValue());
                                        adapterBean.setOvertimeMinutes(adapterBean.getDefaultValue());
                                    } else if (adapterBean.getKey().equals(chargeKeys[1])) {
                                        adapterBean.setInputContent(adapterBean.getDefaultValue());
                                        adapterBean.setComputeResult(adapterBean.getDefaultValue());
                                    }
                                }
                                // 然后通知更新ui和刷新合计费用
                                chargeAdapter.notifyDataSetChanged();
                                setTotalText(chargeAdapter.getTotalFee(charterBean.getDrive_price()));
                                tvCharge.setText(chargeAdapter.getChargeFee());
                            }
                        });
                dialog.setOnDismissListener(this::onDialogDismissed);
                dialog.show();
                return;
            }

        }
        submitPayment();
    }

    public final void onBeforeDialog() {
    }

    /**
     * Runs on every dismissal, including after either button, and puts the slider back at its
     * start.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        onTick();
        rsvSlide.reset();
    }

    @Override
    public OrderChargeCharterPresenter createPresenter() {
        return new OrderChargeCharterPresenter(this);
    }

    public final View createNoteFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_view_order_charge_item_b, null);
        TextView tvNote = view.findViewById(R.id.tvNote);
        tvNote.setText(charterBean.getNote() + "");
        NoTouchRecyclerView rvRoute = view.findViewById(R.id.rvRoute);
        TextView tvRouteNote = view.findViewById(R.id.tvRouteNote);
        TextView tvNoteTitle = view.findViewById(R.id.tvNoteTitle);
        // getRouteInfo() must not be null. A null or empty list hides the whole route section; the
        // title is shown only when it is non-empty.
        if (charterBean.getRouteInfo().getList() == null || charterBean.getRouteInfo().getList().isEmpty()) {
            tvNoteTitle.setVisibility(View.GONE);
            tvRouteNote.setVisibility(View.GONE);
            rvRoute.setVisibility(View.GONE);
        } else {
            tvRouteNote.setVisibility(View.VISIBLE);
            rvRoute.setVisibility(View.VISIBLE);
            if (charterBean.getRouteInfo().getTitle() != null) {
                if (!StringUtils.isEmpty(charterBean.getRouteInfo().getTitle())) {
                    tvNoteTitle.setVisibility(View.VISIBLE);
                    tvNoteTitle.setText(charterBean.getRouteInfo().getTitle());
                } else {
                    tvNoteTitle.setVisibility(View.GONE);
                }
            } else {
                tvNoteTitle.setVisibility(View.GONE);
            }
            rvRoute.setAdapter(new RouteInfoAdapter(this, charterBean.getRouteInfo().getList()));
        }
        return view;
    }

    public final View createHeaderView(String drivePrice) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_view_order_charge_item_a, null);
        TextView tvFee = view.findViewById(R.id.tvFee);
        tvFee.setText(drivePrice);
        return view;
    }

    @Override
    public void onSurchargeResult(boolean success, SurchargeBean data) {
        // The slider is reset on every outcome. A payment code URL takes priority over success:
        // the price is set to the current charge fee, the countdown stops, the slider turns into a
        // click target, the code dialog opens and inputs are locked. Success without a code closes
        // the screen; failure leaves it open for another try.
        rsvSlide.reset();
        if (data != null && !StringUtils.isEmpty(data.getWechat_code_url())) {
            data.setPrice(chargeAdapter.getChargeFee());
            this.surcharge = data;
            stopCountdown();
            new SurchargeDialog(this, data, this::showPayConfirmDialog).show();
            chargeAdapter.setEnable(false);
        } else if (success) {
            finish();
        }
    }

    /**
     * Reached from SurchargeDialog's callback; 已支付 closes the screen through PayDialogCallback and
     * 关闭 does nothing more.
     */
    private void showPayConfirmDialog() {
        MsDialog.newBuilder(getContext())
                .setTitle("支付确认")
                .setMessage("请确认乘客是否已完成支付？")
                .setPositiveText("已支付")
                .setNegativeText("关闭")
                .setListener(new PayDialogCallback(this))
                .show();
    }

    /**
     * 关闭时总是返回 RESULT_OK
     */
    @Override
    public void finish() {
        // Every exit path, including the early ones in initData and setupCharges, reports
        // RESULT_OK with no data.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onPaySuccess(String oId) {
        // oId comes from the pay-over-bill event; events for other orders are ignored.
        if (oId.equals(orderId)) {
            ToastUtils.show("支付成功");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages before the activity goes away.
        stopCountdown();
        super.onDestroy();
    }

    /**
     * 提交附加费
     */
    public final void submitPayment() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPrefs.getUid());
        map.put("order_id", orderId);

        // Each keyed row sends its formatted input; rows with a compute fee add a comma and the
        // compute result. Example: exceed_km seeded with 12 and left untouched sends the formatted
        // input, a comma, then 12, while parking and toll rows never get a fee here and send only
        // the input.
        for (int i = 0; i < chargeList.size(); i++) {
            OrderChargeAdapterBean item = chargeList.get(i);
            if (StringUtils.isEmpty(item.getKey())) {
                continue;
            }
            // 格式化数字
            String value = item.getInputContentFormat();
            // 计费的传费用
            if (!StringUtils.isEmpty(item.getComputeFee())) {
                value += "," + item.getComputeResult();
            }
            map.put(item.getKey(), value);
        }
        getPresenter().submitOrderCharge(map);
    }

    /**
     * 停止倒计时并切换为出示收款码
     */
    public final void stopCountdown() {
        // The first call clears pending messages and switches the slider from sliding to clicking
        // with 出示收款码; later calls, including the one in onDestroy, do nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            rsvSlide.setSlideEnabled(false);
            rsvSlide.setClickEnabled(true);
            rsvSlide.setTipText("出示收款码");
        }
    }

    public final void onTick() {
    }

    public final void setTotalText(String text) {
        tvTotal.setText(text);
    }

}
