/*
 * Issues the password screen's three requests and reports each success to the PasswordView.
 * loginByPassword sends phone, password, status, push registration id and device maker, brand and
 * model as one map. setPassword sends only phone and password. resetPassword sends phone,
 * password, status and registration id as separate arguments. Every request uses RxSchedulers and
 * bindAutoDispose, and is observed by an ApiObserver given the view, so only onSuccess is handled
 * here.
 */
package com.cyvetix.app.ui.activity.login;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.PasswordBean;

import app.api.LoginApi;
import contract.PasswordPresenterContract;
import contract.PasswordView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordPresenter extends BaseRxPresenter<PasswordView> implements PasswordPresenterContract {
    public PasswordPresenter(PasswordView view) {
        super(view);
    }

    public void loginByPassword(String phone, String password, String status, String registrationId) {

        // HashMap accepts null values, so a null status or registration id stays in the map as a
        // null entry.
        Map<String, String> m = new HashMap<>();
        m.put("phone", phone);
        m.put("password", password);
        m.put("status", status);
        // The device_id key carries the push registration id passed in by the activity, not a
        // hardware identifier.
        m.put("device_id", registrationId);
        m.put("phone_factory", AppUtils.getDeviceManufacturer());
        m.put("phone_brand", AppUtils.getDeviceBrand());
        m.put("phone_model", AppUtils.getDeviceModel());

        ApiClient.getInstance().create(LoginApi.class).verifyPassword(m)
                .compose(RxSchedulers.applySchedulers())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<PasswordBean>(getView()) {
                    @Override
                    public void onSuccess(PasswordBean passwordBean) {
                        // The whole bean is handed on; the activity picks the next screen from its
                        // status and is_common_equip fields.
                        PasswordPresenter.this.getView().onLoginResult(passwordBean);
                    }
                });
    }

    public void setPassword(String phone, String password) {
        ApiClient.getInstance().create(LoginApi.class).setPassword(phone, password)
                .compose(RxSchedulers.applySchedulers())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        // Both setPassword and resetPassword report true. Only onSuccess calls
                        // onPasswordChanged, so no path in this file passes false.
                        PasswordPresenter.this.getView().onPasswordChanged(true);
                    }
                });
    }


    public void resetPassword(String phone, String password, String status, String registrationId) {
        ApiClient.getInstance().create(LoginApi.class).resetPassword(phone, password, status, registrationId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        PasswordPresenter.this.getView().onPasswordChanged(true);
                    }
                });
    }
}
