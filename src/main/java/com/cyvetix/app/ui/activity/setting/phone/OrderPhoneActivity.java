/*
 * Shows the phone number used for taking orders. initData asks OrderPhonePresenter for the data,
 * and the response fills the title and description and sets whether the button may be pressed.
 * Tapping the button opens ChangePhoneActivity and closes this screen.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderPhoneBean;

import u2.OrderPhoneView;

public class OrderPhoneActivity extends BaseActivity<OrderPhonePresenter> implements OrderPhoneView {
    @BindView(R.id.rootView_order_phone_tv_title)
    TextView tvTitle;
    @BindView(R.id.rootView_order_phone_tv_desc)
    TextView tvDesc;
    @BindView(R.id.rootView_order_phone_btn)
    Button btn;

    @Override
    public OrderPhonePresenter createPresenter() {
        return new OrderPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_phone;
    }

    @Override
    public void initView() {
        setTitle("接单手机号");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        getPresenter().loadOrderPhone();
    }

    @Override
    public void showOrderPhone(OrderPhoneBean bean) {
        // A null response leaves the text views and the button as the layout set them.
        if (bean != null) {
            tvTitle.setText(bean.getTitle());
            tvDesc.setText(bean.getDescribe());
            btn.setEnabled(bean.isIs_change());
        }
    }

    @OnClick(R.id.rootView_order_phone_btn)
    public void onClick() {
        ChangePhoneActivity.start(this, 0);
        // finish() takes this screen off the back stack, so going back from the change screen does
        // not return here.
        finish();
    }
}
