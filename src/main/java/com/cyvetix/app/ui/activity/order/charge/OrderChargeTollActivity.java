/*
 * Lets the user enter a toll amount, attach a voucher image and a remark for one order, then
 * submit them by sliding a confirm control. initData reads the order id and an OrderChargeTollBean
 * from the launching Intent, and fillData copies the bean into the form. The roadToll and maxPrice
 * fields are shared by the text callbacks and submitToll. Picked or captured images come back
 * through the presenter's "toll" event channel to onImagesSelected, are uploaded, and return as a
 * URL to showVoucher. Sliding calls submitToll, and the presenter's answer reaches onSubmitResult.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.myview.CameraImageView;
import com.cyvetix.app.widget.myview.NoTouchLinearLayout;

import app.util.AppPrefs;
import app.util.NumberUtils;
import util.StringUtils;

import contract.OrderChargeTollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收取高速费
 */
public class OrderChargeTollActivity extends BaseActivity<OrderChargeTollPresenter> implements OrderChargeTollView {
    @BindView(R.id.rootView)
    NoTouchLinearLayout rootView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_toll)
    EditText etToll;
    @BindView(R.id.img_toll)
    CameraImageView imgToll;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.rsv_slide)
    RightSlideView rsvSlide;

    @BindString(R.string.confirm)
    String confirm;

    public String orderId;
    public String roadToll;
    public String maxPrice;//高速费 最大金额，单位：元

    /**
     * Cursor range of the remarks field, refreshed on each edit so afterDescChanged can cut the
     * character just typed.
     */
    public int selectionStart, selectionEnd;


    public static void start(Activity activity, String id, OrderChargeTollBean bean) {
        Intent starter = new Intent(activity, OrderChargeTollActivity.class);
        starter.putExtra("order_id", id);
        starter.putExtra("orderChargeTollBean", bean);
        // The caller gets the result under request code 9997 in its own onActivityResult, and
        // finish sets RESULT_OK.
        activity.startActivityForResult(starter, 9997);
    }

    public static void startFromFragment(Fragment fragment, String id, OrderChargeTollBean bean) {
        Intent starter = new Intent(fragment.getActivity(), OrderChargeTollActivity.class);
        starter.putExtra("order_id", id);
        starter.putExtra("orderChargeTollBean", bean);
        // Same extras as start, but started through the Fragment, so the result is delivered to
        // that Fragment's onActivityResult instead of the host Activity's.
        fragment.startActivityForResult(starter, 9997);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_charge_toll;
    }

    @Override
    public void initData() {
        // Subscribes before the extras are checked. The CameraListener launchers pass this same
        // "toll" key.
        getPresenter().observeImages();

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        OrderChargeTollBean bean = (OrderChargeTollBean) intent.getSerializableExtra("orderChargeTollBean");

        // A missing order id or bean closes the screen at once. Because finish is overridden, even
        // this exit reports RESULT_OK.
        if (StringUtils.isEmpty(orderId) || bean == null) {
            finish();
        } else {
            fillData(bean);
        }
    }

    @Override
    public void initView() {
        setTitle("收取高速费");
        setLeftIconVisible(true);


        rsvSlide.setTipText(confirm);
        rsvSlide.setNeedTimeCountDown(false);
        // The slider starts disabled. Only fillData turns it on, and only when the bean's disable
        // value is 1.
        rsvSlide.setEnabledAll(false);
        rsvSlide.setOnReleasedListener(new RightSlideView.OnReleasedListener() {
            @Override
            public void open() {
                submitToll();
            }
        });

        imgToll.setShowChooseDialog(true);
        imgToll.setOnCameraImageClickListener(new CameraListener());
    }

    @Override
    public OrderChargeTollPresenter createPresenter() {
        return new OrderChargeTollPresenter(this);
    }

    /**
     * maxPrice must be set before etToll.setText, because setText fires afterTollChanged, which
     * compares against maxPrice. disable == 0 blocks all touches on the form. Only disable == 1
     * enables the slider with the confirm text; any other value shows the status name instead.
     */
    public final void fillData(OrderChargeTollBean bean) {
        maxPrice = bean.getMax_price();
        int disable = bean.getDisable();
        rootView.setNoTouchEvent(disable == 0);

        String tip = bean.getTitle();
        if (!StringUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        roadToll = bean.getRoad_toll();
        if (!StringUtils.isEmpty(roadToll)) {
            etToll.setText(roadToll);
        } else {
            // With no stored toll the field stays empty, but roadToll still becomes "0" so
            // submitToll always has a number to scale.
            roadToll = "0";
        }

        String voucher = bean.getVoucher();
        // Without a voucher URL the image view is left as it is. A later upload fills it through
        // showVoucher.
        if (!StringUtils.isEmpty(voucher)) {
            imgToll.setImageUrl(voucher);
        }

        String remarks = bean.getRemarks();
        if (!StringUtils.isEmpty(remarks)) {
            etDesc.setText(remarks);
        }

        rsvSlide.setTipText(disable == 1 ? confirm : bean.getStatus_name());
        rsvSlide.setEnabledAll(disable == 1);
    }


    @OnTextChanged(value = R.id.et_desc,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterDescChanged(Editable s) {
        selectionStart = etDesc.getSelectionStart();
        selectionEnd = etDesc.getSelectionEnd();
        if (s.length() > 100) {
            // Deleting from the Editable inside its own callback fires this method again. For
            // example, typing a 101st character at the end gives cursor 101 and delete(100, 101);
            // the re-entry sees length 100 and updates the counter.
            s.delete(selectionStart - 1, selectionEnd);
        } else {
            tvDescNum.setText(s.length() + "/100");
        }
    }

    /**
     * An amount equal to maxPrice is accepted; only compare == 1 (greater) is rejected. For
     * example, with maxPrice "50", typing "60" clears the field and resets roadToll to "0".
     * Clearing the field fires this callback with empty text, which resets roadToll to "0".
     */
    @OnTextChanged(value = R.id.et_toll,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTollChanged(Editable s) {
        if (s.length() > 0) {
            // The trimmed text is kept in roadToll. submitToll reads this field, not the EditText.
            roadToll = s.toString().trim();
            if (NumberUtils.compare(roadToll, maxPrice) == 1) {
                roadToll = "0";
                // setText("") re-enters this callback with empty text, which takes the else
                // branch.
                etToll.setText("");
                showToast("高速费不能大于" + maxPrice + "元");
            }
        } else {
            roadToll = "0";
        }
    }


    @Override
    public void onImagesSelected(List<String> images) {
        // Only the first path is uploaded, which matches the single-image limit passed to
        // ImageSelectorActivity.
        if (images != null && images.size() > 0) {
            getPresenter().uploadImage(images.get(0));
        }
    }

    @Override
    public void showVoucher(String url) {
        imgToll.setImageUrl(url);
    }

    public class CameraListener implements CameraImageView.OnCameraImageClickListener {

        @Override
        public void onCameraClick() {
            CameraActivity.start(OrderChargeTollActivity.this, null, "toll");
        }

        @Override
        public void onSelectClick() {
            ImageSelectorActivity.start(OrderChargeTollActivity.this, 1, "toll");
        }
    }


    public final void submitToll() {
        // roadToll is never empty here because fillData and afterTollChanged fall back to "0". The
        // voucher is whatever URL imgToll currently holds.
        String amountStr = NumberUtils.scale(roadToll, 2);
        String imgUrl = imgToll.getUrl();
        String desc = etDesc.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPrefs.getUid());
        params.put("order_id", orderId);
        params.put("road_toll", amountStr);
        params.put("voucher", imgUrl);
        params.put("remarks", desc);

        getPresenter().submitOrder(params);
    }


    @Override
    public void onSubmitResult(boolean isSuccess) {
        // The slider is reset in both cases, so after a failed submit the user can slide again to
        // retry.
        rsvSlide.reset();
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish path reports RESULT_OK to the caller. This includes the early exit in
        // initData and the exit after a successful submit.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

}
