/*
 * Shows two switches for whether the driver takes real-time orders and reservation orders. The
 * switches are filled from the server when the page opens and sent back when save is pressed.
 * initData reads the settings for the stored uid and ticks each switch whose status is "1".
 * onClickSave turns the switch states back into "1" and "0" strings, posts them as a JSON body and
 * closes the page only after the server accepts them. Both requests are tied to the presenter
 * through bindLifecycle.
 */
package com.cyvetix.app.ui.activity.order.setting;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.OrderSettingBean;

import java.util.HashMap;
import java.util.Map;

import app.api.DriveSettingApi;
import app.util.AppPrefs;
import app.util.JsonUtils;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 听单模式：是否接实时单、预约单（drive-setting-info 读取，drive-setting-update 保存）。
 */
public class OrderSettingActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.sw_real_time)
    SwitchCompat swRealTime;
    @BindView(R.id.sw_appointment)
    SwitchCompat swAppointment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_setting;
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initView() {
        setTitle("听单模式");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        ApiClient.getInstance()
                .create(DriveSettingApi.class)
                .getSettingInfo(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<OrderSettingBean>(this) {
                    @Override
                    public void onSuccess(OrderSettingBean bean) {
                        // A null body leaves both switches as the layout set them. Any status
                        // other than "1", including null, unticks its switch, because the literal
                        // is the receiver of equals.
                        if (bean != null) {
                            swRealTime.setChecked("1".equals(bean.getReal_time_status()));
                            swAppointment.setChecked("1".equals(bean.getAppointment_status()));
                        }
                    }
                });
    }

    @OnClick(R.id.btn_order_setting_save)
    public void onClickSave() {
        // The flags travel as strings: a checked switch sends "1" and an unchecked one sends "0".
        // This mirrors the way initData reads them.
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPrefs.getUid());
        map.put("real_time_status", swRealTime.isChecked() ? "1" : "0");
        map.put("appointment_status", swAppointment.isChecked() ? "1" : "0");
        RequestBody body = RequestBody.create(JsonUtils.mapToJson(map), MediaType.parse("application/json; charset=UTF-8"));
        ApiClient.getInstance()
                .create(DriveSettingApi.class)
                .updateSetting(body)
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(this) {
                    // finish runs only on success, so a failed save keeps the page open with the
                    // driver's choices still set.
                    @Override
                    public void onSuccess(NothingBean data) {
                        showToast("保存成功");
                        finish();
                    }
                });
    }
}
