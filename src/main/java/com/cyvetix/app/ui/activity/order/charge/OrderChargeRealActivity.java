/*
 * Shows a bill check screen for one order. It reads an order id and a charge bean from the
 * launching intent, then lists a drive-price header, three editable surcharge rows and a footer
 * hint, and keeps a running total in tvTotal. The rows are submitted to the presenter when the
 * user releases the slide control, or when the countdown run by ConfirmHandler reaches zero. The
 * presenter calls back confirmChargeResult, which resets the slider and closes the screen on
 * success. updateChargeInfo posts to confirmHandler, so initView must already have created it
 * before initData runs.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderChargeAdapterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderPriceInfoBean;
import com.cyvetix.app.ui.adpater.OrderChargeAdapter;
import com.cyvetix.app.ui.adpater.OrderPriceInfoAdapter;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import contract.OrderChargeRealView;
import app.util.AppPrefs;
import util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderChargeRealActivity extends BaseActivity<OrderChargeRealPresenter> implements OrderChargeRealView {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rsv_slide)
    RightSlideView rsvSlide;

    @BindString(R.string.confirm)
    String confirm;

    /**
     * Rows backing the charge adapter; confirmRealCharge reads the entered values back from these
     * same objects.
     */
    public List<OrderChargeAdapterBean> chargeItems;
    /**
     * Kept as one instance across setPriceInfoList calls, because the price adapter holds this
     * exact list.
     */
    public List<OrderPriceInfoBean> priceInfoList;
    public OrderPriceInfoAdapter priceInfoAdapter;
    /**
     * Drives the auto-confirm countdown; onDestroy drops its queued messages and nulls it.
     */
    public ConfirmHandler confirmHandler;
    public String orderId;

    /**
     * The caller gets this screen's result under request code 9998, and the bean travels as a
     * Serializable extra.
     */
    public static void start(Activity activity, String orderId, OrderChargeRealBean chargeBean) {
        Intent i = new Intent(activity, OrderChargeRealActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("orderChargeRealBean", chargeBean);
        activity.startActivityForResult(i, 9998);
    }

    /**
     * Same as the Activity variant, except that the result is delivered to the fragment.
     */
    public static void start(Fragment fragment, String orderId, OrderChargeRealBean chargeBean) {
        Intent i = new Intent(fragment.getActivity(), OrderChargeRealActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("orderChargeRealBean", chargeBean);
        fragment.startActivityForResult(i, 9998);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_charge_act_real_charge;
    }

    @Override
    public void initData() {
        Intent i = getIntent();
        orderId = i.getStringExtra("order_id");
        // Both extras are required; if either is missing, the screen closes straight away.
        OrderChargeRealBean chargeBean = (OrderChargeRealBean) i.getSerializableExtra("orderChargeRealBean");
        if (StringUtils.isEmpty(orderId) || chargeBean == null) {
            finish();
        } else {
            updateChargeInfo(chargeBean);
        }
    }

    @Override
    public void initView() {
        setTitle("核实账单");
        setLeftIconVisible(true);
        rvPrice.setVisibility(View.VISIBLE);
        // The slider starts with the plain confirm text; the countdown later appends the seconds
        // left.
        rsvSlide.setTipText(confirm);
        rsvSlide.setNeedTimeCountDown(false);

        // Releasing the slider submits at once, whatever the countdown shows.
        rsvSlide.setOnReleasedListener(new RightSlideView.OnReleasedListener() {
            @Override
            public void open() {
                confirmRealCharge();
            }
        });

        confirmHandler = new ConfirmHandler(OrderChargeRealActivity.this);
    }

    /**
     * Every exit reports RESULT_OK to the caller, including the early exits for missing extras or
     * a missing drive price.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public OrderChargeRealPresenter createPresenter() {
        return new OrderChargeRealPresenter(this);
    }

    /**
     * Colours the first four characters of the hint resource, so that string must be at least four
     * characters long.
     */
    public final void setTvRealChargeHint(TextView view) {
        String hint = getResources().getString(R.string.order_real_charge_hint);
        Spannable span = new SpannableString(hint);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorFF8822));
        span.setSpan(colorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(span);
    }

    /**
     * Formats the total into the resource string and styles the text after the first colon,
     * stopping one character before the end, so the last character keeps normal style. For a
     * 12-character result with the colon at index 5, start is 6 and end is 11, so indices 6 to 10
     * are coloured, enlarged and bold.
     */
    public final void setTotalTips(String content) {
        String s = String.format(getResources().getString(R.string.order_real_amount_total), content);
        int start = s.indexOf(":") + 1;
        int end = s.length() - 1;

        Spannable span = new SpannableString(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorFF8822));
        span.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_22));
        span.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(styleSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTotal.setText(span);
    }

    /**
     * Enlarges and bolds the whole formatted drive-price line.
     */
    public final void setTvDriverSub(String content, TextView view) {
        String s = String.format(getResources().getString(R.string.order_driving_sub), content);
        int length = s.length();
        Spannable span = new SpannableString(s);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_22));
        span.setSpan(absoluteSizeSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(styleSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(span);
    }

    /**
     * Builds the charge rows and adapter, shows the first total, starts the countdown and fills
     * the price list. With no drive price the screen closes, since every total is computed from
     * it.
     */
    public final void updateChargeInfo(OrderChargeRealBean chargeBean) {
        final String driverCharge = chargeBean.getDrive_price();
        if (StringUtils.isEmpty(driverCharge)) {
            finish();
            return;
        }

        // Keys and names are paired by index, and the keys become request parameter names in
        // confirmRealCharge.
        String[] feeKeys = {"parking_fee", "toll_charge", "other_fee"};
        String[] feeNames = {"停车费", "路桥费", "其他费用"};

        chargeItems = new ArrayList<>();

        // 添加附加费标题
        OrderChargeAdapterBean item = new OrderChargeAdapterBean();
        // The title entry has no key, so confirmRealCharge skips it.
        item.setTitle("添加附加费");
        item.setType(0);
        chargeItems.add(item);

        // Each fee row takes input up to the limit 1000, with two decimals for both input and
        // computation, in the unit 元.
        for (int i = 0; i < feeKeys.length; i++) {
            item = new OrderChargeAdapterBean();
            item.setKey(feeKeys[i]);
            item.setTitle(feeNames[i]);
            item.setInputLimit("1000");
            item.setComputeScale(2);
            item.setComputeResult(null);
            item.setInputUnit("元");
            item.setInputScale(2);
            item.setType(2);
            chargeItems.add(item);
        }

        LinearLayoutManager chargeManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(chargeManager);
        // Each call adds another decoration; only initData calls updateChargeInfo here.
        rvContent.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, false, false, true));
        final OrderChargeAdapter chargeAdapter = new OrderChargeAdapter(getContext(), chargeItems);
        chargeAdapter.addHeaderView(createHeaderView(driverCharge));
        chargeAdapter.addFooterView(createFooterView());
        // Recomputes the total from the drive price and the current rows whenever a row changes.
        chargeAdapter.setListener(new OrderChargeAdapter.OnOrderChargeChangedListener() {
            @Override
            public void onOrderChargeChanged() {
                String total = chargeAdapter.getTotalFee(driverCharge);
                setTotalTips(total);
            }
        });
        rvContent.setAdapter(chargeAdapter);

        // Shows the total before any input has been made.
        String total = chargeAdapter.getTotalFee(driverCharge);
        setTotalTips(total);

        // 180秒倒计时结束后自动确认
        Message msg = confirmHandler.obtainMessage();
        // Starts the countdown at 180. ConfirmHandler shows the seconds left and re-posts itself
        // every second until the value reaches 0, about 180 seconds later, and then submits.
        msg.what = 100;
        msg.obj = 180;
        confirmHandler.sendMessage(msg);

        setPriceInfoList(chargeBean.getPrice_info());
    }

    /**
     * Empties and refills the single list instance; a null or empty input leaves it empty.
     */
    public final void setPriceInfoList(List<OrderPriceInfoBean> list) {
        if (priceInfoList == null) {
            priceInfoList = new ArrayList<>();
        } else {
            priceInfoList.clear();
        }

        if (list != null && list.size() > 0) {
            priceInfoList.addAll(list);
        }

        // The layout manager, decoration and adapter are set up only on the first call, and later
        // calls only notify, so decorations do not pile up.
        if (priceInfoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvPrice.setLayoutManager(linearLayoutManager);
            rvPrice.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
            priceInfoAdapter = new OrderPriceInfoAdapter(getContext(), priceInfoList);
            rvPrice.setAdapter(priceInfoAdapter);
        } else {
            priceInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends uid, order_id and one entry per keyed row; rows without a key, such as the title, are
     * skipped.
     */
    public final void confirmRealCharge() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPrefs.getUid());
        params.put("order_id", orderId);
        for (int i = 0; i < chargeItems.size(); i++) {
            OrderChargeAdapterBean bean = chargeItems.get(i);
            if (!StringUtils.isEmpty(bean.getKey())) {
                String inputContent = bean.getInputContentFormat();
                // For a row with a compute fee, the value becomes the input, a comma and the
                // computed result; for example, input 10.00 and result 1.50 give "10.00,1.50".
                if (!StringUtils.isEmpty(bean.getComputeFee())) {
                    inputContent = inputContent + "," + bean.getComputeResult();
                }
                params.put(bean.getKey(), inputContent);
            }
        }

        // The outcome comes back through confirmChargeResult.
        getPresenter().confirmCharge(params);
    }

    /**
     * The header shows the drive price through setTvDriverSub, and the footer shows the hint
     * coloured by setTvRealChargeHint.
     */
    public final View createHeaderView(String driverCharge) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_act_chargepre_header, null);
        TextView tvDriverSub = view.findViewById(R.id.tv_driver_sub);
        setTvDriverSub(driverCharge, tvDriverSub);
        return view;
    }

    public final View createFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_act_chargepre_footer, null);
        TextView tvRealChargeHint = view.findViewById(R.id.tv_real_charge_hint);
        setTvRealChargeHint(tvRealChargeHint);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes pending countdown messages, so no auto-submit fires after the screen is gone.
        if (confirmHandler != null) {
            confirmHandler.removeCallbacksAndMessages(null);
            confirmHandler = null;
        }
        super.onDestroy();
    }

    /**
     * The slider is reset in both cases so the user can slide again after a failure; only success
     * closes the screen.
     */
    @Override
    public void confirmChargeResult(boolean isSuccess) {
        rsvSlide.reset();
        if (isSuccess) {
            finish();
        }
    }

    /**
     * The class is static and holds a weak reference, so queued messages do not keep the activity
     * alive.
     */
    public static class ConfirmHandler extends Handler {
        public WeakReference<OrderChargeRealActivity> actRef;

        public ConfirmHandler(OrderChargeRealActivity resActivity) {
            actRef = new WeakReference<>(resActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            OrderChargeRealActivity activity = actRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == 100) {
                // The countdown value travels boxed in obj and is unboxed here.
                int countDownTime = (int) msg.obj;

                // At 0 the seconds suffix is removed and the charge is submitted. For example, the
                // message carrying 3 shows confirm followed by "(3s)" and queues 2 for one second
                // later.
                if (countDownTime == 0) {
                    activity.rsvSlide.setTipText(activity.confirm);
                    activity.confirmRealCharge();
                } else {
                    activity.rsvSlide.setTipText(activity.confirm + "(" + countDownTime + "s)");

                    // Re-posts through the activity's current handler; onDestroy removes queued
                    // messages before it nulls that field.
                    Message msgReset = activity.confirmHandler.obtainMessage();
                    msgReset.what = msg.what;
                    msgReset.obj = countDownTime - 1;
                    activity.confirmHandler.sendMessageDelayed(msgReset, 1000);
                }
            }
        }
    }
}
