/*
 * Full-screen popup that offers one incoming order for grabbing. It reads an OrderBean from the
 * intent, fills the order type, id, time, addresses, flight info, label chips and price rows, and
 * plays an alert sound. A Handler drives two countdowns. For the first 3 seconds the swipe control
 * is disabled. For the following 30 seconds it is enabled, and the screen closes when that time
 * runs out. A swipe asks the presenter to grab the order. The screen also closes on the grab
 * result, or when the presenter reports that the same order was taken elsewhere.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.ui.adpater.OrderLabelInfoListAdapter;
import com.cyvetix.app.ui.adpater.OrderPriceInfoListAdapter;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.SwipeView;
import com.cyvetix.app.widget.myview.TagTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;

import app.util.LogUtils;
import app.util.SoundPlayer;
import util.StringUtils;

import app.util2.StatusUtil;

import ordergrab.OrderGrabView;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderGrabDialogActivity extends BaseActivity<OrderGrabDialogPresenter> implements OrderGrabView {

    @BindView(R.id.ttv_type)
    TagTextView ttvType;
    @BindView(R.id.ttv_order_id)
    TagTextView ttvOrderId;
    @BindView(R.id.tv_time)
    MarkTextView tvTime;
    @BindView(R.id.tv_start)
    MarkTextView tvStart;
    @BindView(R.id.tv_end)
    MarkTextView tvEnd;
    @BindView(R.id.rl_flight)
    View flightRootView;
    @BindView(R.id.tv_flight_number)
    TextView tvFlightNumber;
    @BindView(R.id.ttv_flight_status)
    TagTextView ttvFlightStatus;
    @BindView(R.id.tv_flight_tip)
    TextView tvFlightTip;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;
    @BindView(R.id.swipe_view)
    SwipeView swipeView;
    @BindString(R.string.a00230)
    String grabText;

    /**
     * Owned by this activity. Cleared and nulled in onDestroy so no queued tick runs after
     * destruction.
     */
    public OrderGrabHandler countdownHandler;
    /**
     * Set from the intent's order in initView. Read by the swipe listener and by onOrderRobbed to
     * match bus events to this popup.
     */
    public String orderId;
    public String orderType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_grab_dialog;
    }

    @Override
    public void initData() {
        // Starts listening for other drivers taking orders before the countdown begins. The
        // subscription is bound to the presenter lifecycle.
        getPresenter().listenOrderRobbed();
        playGrabSound();
        countdownHandler = new OrderGrabHandler(this);
        // The first tick is sent with no delay. arg1=3 marks the short segment and obj=3 is its
        // remaining seconds, so the label immediately reads "(3s)".
        Message onceCountdownMsg = countdownHandler.obtainMessage();
        onceCountdownMsg.what = 100;
        onceCountdownMsg.arg1 = 3;//第几段倒计时
        onceCountdownMsg.obj = 3;//倒计时秒数
        countdownHandler.sendMessage(onceCountdownMsg);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    public void initView() {
        Window window = getWindow();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        // Unlike the image viewer, the decor is padded by the status and navigation bar heights,
        // so the content sits between the system bars while the window still fills the screen.
        window.getDecorView().setPadding(0, statusBarHeight, 0, navigationBarHeight);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        window.setWindowAnimations(R.style.BottomPopupAnimation);
        // Without an OrderBean there is nothing to show, so the popup closes at once.
        OrderBean bean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        if (bean == null) {
            finish();
            return;
        }

        OrderInfoBean order = bean.getOrder_info();
        orderId = order.getOrder_id();
        orderType = order.getOrder_type();
        // The header text is built from parts. With platform "P", type name "T" and car type "C"
        // it reads "P T C". If the car type is empty but the plate number "N" is set, it reads "P
        // T N". The car type takes precedence over the plate.
        String type = order.getOrder_type_name();
        String platform = order.getPlatform();
        if (!StringUtils.isEmpty(platform)) {
            type = platform + " " + type;
        }
        String carType = order.getCar_type_name();
        String carNo = order.getNumber();
        if (!StringUtils.isEmpty(carType)) {
            type += (" " + carType);
        } else if (!StringUtils.isEmpty(carNo)) {
            type += (" " + carNo);
        }
        if (!StringUtils.isEmpty(type)) {
            ttvType.setVisibility(View.VISIBLE);
            ttvType.setText(type);
            // The tag colour is chosen from the bare order type name, not from the combined header
            // text.
            ttvType.setColor(getContext().getResources().getColor(StatusUtil.getOrderTypeColorResId(order.getOrder_type_name())));
        } else {
            ttvType.setVisibility(View.GONE);
        }
        ttvOrderId.setText("No." + order.getOrder_id());
        String bookTime = order.getSys_expect_book_time();
        String useTime = order.getUse_time();
        // The book time falls back to use_time when the expected book time is empty. When both are
        // empty the time row is hidden.
        if (StringUtils.isEmpty(bookTime)) {
            if (!StringUtils.isEmpty(useTime)) {
                bookTime = useTime;
            } else {
                bookTime = "";
            }
        }
        if (!StringUtils.isEmpty(bookTime)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextContent(bookTime);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        tvStart.setTextContent(order.getStart_add());
        tvEnd.setTextContent(order.getEnd_add());
        OrderFlightInfoBean flightInfo = order.getFlight_info();
        // Inside the flight block each of number, status and tip hides independently when empty,
        // so a flight with only a number shows just that line.
        if (flightInfo != null) {
            flightRootView.setVisibility(View.VISIBLE);
            tvFlightNumber.setText(flightInfo.getNumber());
            ttvFlightStatus.setText(flightInfo.getStatus());
            tvFlightTip.setText(flightInfo.getTip());
            tvFlightNumber.setVisibility(StringUtils.isEmpty(flightInfo.getNumber()) ? View.GONE : View.VISIBLE);
            ttvFlightStatus.setVisibility(StringUtils.isEmpty(flightInfo.getStatus()) ? View.GONE : View.VISIBLE);
            tvFlightTip.setVisibility(StringUtils.isEmpty(flightInfo.getTip()) ? View.GONE : View.VISIBLE);
        } else {
            flightRootView.setVisibility(View.GONE);
        }
        List<String> labelList = bean.getLabel_info();
        // Labels flow left to right and wrap, using the flexbox manager. An empty or null list
        // hides the row entirely, and the same rule applies to prices below.
        if (labelList != null && labelList.size() > 0) {
            rvLabel.setVisibility(View.VISIBLE);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvLabel.setLayoutManager(layoutManager);
            OrderLabelInfoListAdapter labelAdapter = new OrderLabelInfoListAdapter(getContext(), labelList);
            rvLabel.setAdapter(labelAdapter);
        } else {
            rvLabel.setVisibility(View.GONE);
        }
        List<OrderPriceInfoItemBean> priceList = bean.getPrice_info();
        if (priceList != null && priceList.size() > 0) {
            rvPrice.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvPrice.setLayoutManager(layoutManager);
            OrderPriceInfoListAdapter priceAdapter = new OrderPriceInfoListAdapter(getContext(), priceList);
            rvPrice.setAdapter(priceAdapter);
        } else {
            rvPrice.setVisibility(View.GONE);
        }
        // The swipe starts disabled with its own countdown turned off. This activity's handler
        // enables it once the 3-second segment reaches zero and rewrites its text every second.
        swipeView.setCloseText(grabText);
        swipeView.setCountDownEnabled(false);
        swipeView.setEnabled(false);
        swipeView.setOnSwipeListener(new SwipeView.OnSwipeListener() {
            @Override
            public void onSwipe() {
                // With no order id a swipe does nothing, so no request is sent.
                if (!StringUtils.isEmpty(orderId)) {
                    getPresenter().grabOrder(orderId);
                }
            }
        });
    }

    @OnClick({R.id.iv_grab_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_grab_close:
                finish();
                break;
        }
    }

    @Override
    public OrderGrabDialogPresenter createPresenter() {
        return new OrderGrabDialogPresenter(this);
    }

    /**
     * Queues the asset name on the shared SoundPlayer. onDestroy stops playback through
     * stopGrabSound.
     */
    public final void playGrabSound() {
        String audioPath = "ordercomer.mp3";
        SoundPlayer.getInstance().enqueue(audioPath);
    }

    @Override
    public void onGrabResult(OrderGrabbingBean data) {
        // The swipe is reset first, before any branch runs. The popup finishes in every case,
        // including a null result from the presenter's error path. is_details 1 with an order id
        // shows a toast and opens the serve screen for that id. is_details 0 with a tip shows the
        // tip. Any other combination just closes.
        swipeView.reset();
        if (data != null) {
            String orderId = data.getOrder_id();
            int is_details = data.getIs_details();
            String tip = data.getTip();
            if (!StringUtils.isEmpty(orderId) && is_details == 1) {
                showToastRes(R.string.a00293);
                OrderServeActivity.start(this, orderId);
            } else if (!StringUtils.isEmpty(tip) && is_details == 0) {
                showToast(tip);
            }
        }
        finish();
    }

    @Override
    public void onOrderRobbed(String orderId) {
        // The bus delivers every robbed order id. Only a match with this popup's order closes it.
        if (this.orderId.equals(orderId)) {
            finish();
        }
    }

    public final void stopGrabSound() {
        SoundPlayer.getInstance().stopPlayback();
    }

    @Override
    public String getLogTag() {
        return OrderGrabDialogActivity.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        LogUtils.logErrorWithTag(getLogTag(), "////onDestroy////" + getLogTag());
        // Removing all pending messages stops the countdown chain. Each tick posts the next one,
        // so otherwise ticks would keep arriving after destruction.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        stopGrabSound();
        super.onDestroy();
    }

    /**
     * Back is consumed and does nothing. In this class the popup finishes only on a missing bean,
     * the close icon, a grab result, a matching robbed event or the end of the 30-second
     * countdown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static with a WeakReference, so pending messages do not keep the activity alive. A tick
     * whose activity has been collected is dropped.
     */
    public static class OrderGrabHandler extends Handler {

        public WeakReference<OrderGrabDialogActivity> activityRef;

        public OrderGrabHandler(OrderGrabDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            OrderGrabDialogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == 100) {
                int segment = msg.arg1;//第几段倒计时
                // obj carries a boxed Integer that is unboxed here. arg1 identifies the segment by
                // its starting length, either 3 or 30.
                int seconds = (int) msg.obj;//当前段的剩余时间
                // Every tick rewrites the label, so "(0s)" is shown briefly before the segment
                // switches or the popup closes.
                activity.swipeView.setCloseText(activity.grabText + "(" + seconds + "s)");
                // Trace: 3,2,1,0 one second apart. At 0 in segment 3 the swipe is enabled and 30
                // is posted at once. The count then runs 30 down to 0, and at 0 in segment 30 the
                // popup finishes, about 33 seconds in total.
                if (seconds == 0) {
                    if (segment == 3) {//3秒倒计时 开始30秒倒计时
                        activity.swipeView.setEnabled(true);
                        Message onceCountdownMsg = getCountdownHandler(activity).obtainMessage();
                        onceCountdownMsg.what = msg.what;
                        onceCountdownMsg.arg1 = 30;//第几段倒计时
                        onceCountdownMsg.obj = 30;//倒计时秒数
                        getCountdownHandler(activity).sendMessage(onceCountdownMsg);
                    } else {//30秒倒计时结束,关闭页面
                        activity.finish();
                    }
                } else {
                    // The next tick carries the same segment with one second less, delayed by 1000
                    // ms.
                    Message onceCountdownMsg = getCountdownHandler(activity).obtainMessage();
                    onceCountdownMsg.what = msg.what;
                    onceCountdownMsg.arg1 = msg.arg1;
                    onceCountdownMsg.obj = seconds - 1;
                    getCountdownHandler(activity).sendMessageDelayed(onceCountdownMsg, 1000);
                }
            }
        }
    }

    /**
     * Static accessors to the activity's presenter, order id and countdown handler. The handler
     * uses getCountdownHandler to post its follow-up ticks.
     */
    public static BaseRxPresenter presenterOf(OrderGrabDialogActivity activity) {
        return activity.getPresenter();
    }

    public static String getOrderId(OrderGrabDialogActivity activity) {
        return activity.orderId;
    }

    public static OrderGrabHandler getCountdownHandler(OrderGrabDialogActivity activity) {
        return activity.countdownHandler;
    }
}
