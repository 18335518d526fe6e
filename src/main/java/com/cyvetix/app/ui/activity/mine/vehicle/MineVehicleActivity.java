/*
 * Shows the driver's car number, colour, model and type. initData first requests change info for
 * the stored uid; a non-null result fills the four fields, and a null one calls loadPersonalCar,
 * whose personal data fills the same fields. The second request starts only inside the first one's
 * success callback, so the two never run at the same time. The launch flag decides whether the
 * update button is visible, and the button opens registration with type 2.
 */
package com.cyvetix.app.ui.activity.mine.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.CarBean;
import com.cyvetix.app.bean.PersonalBean;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 车辆信息：显示当前车辆（DriveApi.getChangeInfo，没有换车信息时为个人中心的车辆）；允许更新车辆信息时可进入车辆信息登记（注册类型 2）。
 */
public class MineVehicleActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.tv_vehicle_number)
    TextView tvNumber;
    @BindView(R.id.tv_vehicle_color)
    TextView tvColor;
    @BindView(R.id.tv_vehicle_model)
    TextView tvModel;
    @BindView(R.id.tv_vehicle_type)
    TextView tvType;
    @BindView(R.id.btn_vehicle_update)
    Button btnUpdate;

    /**
     * Callers choose whether the update button appears; if the screen is started without the flag
     * it defaults to false and the button is hidden.
     */
    public static void start(Activity activity, boolean updateCarInfo) {
        Intent intent = new Intent(activity, MineVehicleActivity.class);
        intent.putExtra("updateCarInfo", updateCarInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_vehicle;
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initView() {
        setTitle("车辆信息");
        setLeftIconVisible(true);
        // GONE removes the button from the layout entirely, not just from view.
        btnUpdate.setVisibility(getIntent().getBooleanExtra("updateCarInfo", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getChangeInfo(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<CarBean>(this) {
                    @Override
                    public void onSuccess(CarBean bean) {
                        // Only a null body falls through to the fallback; a body whose car fields
                        // are empty is shown as it is.
                        if (bean != null) {
                            tvNumber.setText(bean.getCar_number());
                            tvColor.setText(bean.getCar_color());
                            tvModel.setText(bean.getCar_comment_name());
                            tvType.setText(bean.getCar_type_name());
                        } else {
                            // The fallback is reached only from a successful response whose body
                            // is null.
                            loadPersonalCar();
                        }
                    }
                });
    }

    //没有换车信息时显示司机自己的车辆（个人中心）
    public void loadPersonalCar() {
        // The personal car is requested with the same uid and is bound to the same lifecycle as
        // the first request.
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getPersonalInfo(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<PersonalBean>(this) {
                    @Override
                    public void onSuccess(PersonalBean data) {
                        // A null personal body leaves the four fields as laid out.
                        if (data != null) {
                            tvNumber.setText(data.getCar_number());
                            tvColor.setText(data.getCar_color());
                            tvModel.setText(data.getCar_comment_name());
                            tvType.setText(data.getCar_type_name());
                        }
                    }
                });
    }

    @OnClick(R.id.btn_vehicle_update)
    public void onClickUpdate() {
        // Opens registration with type 2 and the flag set to true.
        RegisterActivity.startWithFormalFlag(this, 2, true);
    }
}
