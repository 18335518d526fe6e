/*
 * Sends the requests behind the phone-change screen and passes each result to the bound
 * ChangePhoneView. It can ask for a verification code for the new number stored in AppPrefs, check
 * a submitted code, post the change with device details, confirm the number through updatePhone,
 * and tick a countdown once per second. Every chain applies the shared RxSchedulers transformer
 * and is handed to the presenter's scope provider through to(getScopeProvider()). Only onSuccess
 * is overridden on each ApiObserver, so failures get ApiObserver's default handling for the view
 * passed to it.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.LoginBean;
import com.cyvetix.app.bean.PasswordBean;
import com.cyvetix.app.bean.StringBean;

import app.util.AppPrefs;
import app.util.AppUtils;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.LoginApi;

import io.reactivex.rxjava3.core.Observable;

import u2.ChangePhoneContract;
import contract.ChangePhoneView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangePhonePresenter extends BaseRxPresenter<ChangePhoneView> implements ChangePhoneContract {

    public ChangePhonePresenter(ChangePhoneView view) {
        super(view);
    }

    /**
     * Reads the new number from AppPrefs instead of taking a parameter, so it must be stored there
     * before this call. The phone_code field of the response goes to onCodeSent.
     */
    public void requestPhoneCode() {
        String phone = AppPrefs.getPhoneNew();
        ApiClient.getInstance()
                .create(LoginApi.class)
                .sendLoginCode(phone, 0)
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean stringBean) {
                        getView().onCodeSent(stringBean.getPhone_code());
                    }
                });
    }

    /**
     * Emits 0, 1, ..., max-1, the first at once and then one per second. For max 60 the view gets
     * updateCountdown(0) through updateCountdown(59), the last about 59 seconds after the call. A
     * max of 0 emits nothing, and RxJava rejects a negative count with IllegalArgumentException.
     */
    public void startCountDown(int max) {
        Observable.intervalRange(0, max, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().updateCountdown(aLong);
                    }
                });
    }

    /**
     * Builds the form for verifyPassword. The code argument is stored under the "password" key,
     * and manufacturer, brand and model are read from AppUtils at call time. onPasswordVerified
     * gets true only when the parsed body is null, and false for any non-null PasswordBean.
     */
    public void changePhone(String phoneNew, String phoneCode, String status, String deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNew);
        map.put("password", phoneCode);
        map.put("status", status);
        map.put("device_id", deviceId);
        map.put("phone_factory", AppUtils.getDeviceManufacturer());
        map.put("phone_brand", AppUtils.getDeviceBrand());
        map.put("phone_model", AppUtils.getDeviceModel());
        ApiClient.getInstance()
                .create(LoginApi.class)
                .verifyPassword(map)
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new ApiObserver<PasswordBean>(getView()) {
                    @Override
                    public void onSuccess(PasswordBean bean) {
                        getView().onPasswordVerified(bean == null);
                    }
                });
    }

    /**
     * Posts the stored uid with the given phone. The final parameter is captured by the observer,
     * so the view gets back the same number, with a flag that is true only for a null LoginBean.
     */
    public void verifyOldPhone(final String phone) {
        String token = AppPrefs.getUid();
        ApiClient.getInstance()
                .create(LoginApi.class)
                .updatePhone(token, phone)
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new ApiObserver<LoginBean>(getView()) {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        getView().onPwdChangeSuccess(bean == null,phone);
                    }
                });
    }

    /**
     * The new number is read once before the request, so the phone passed to onPhoneChangeSuccess
     * is the one that was checked, even if the preference changes during the call.
     */
    public void verifyPhoneCode(String code) {
        final String phone = AppPrefs.getPhoneNew();
        ApiClient.getInstance()
                .create(LoginApi.class)
                .verifyLoginCode(phone, code)
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean bean) {
                        getView().onPhoneChangeSuccess(bean == null,phone);
                    }
                });
    }
}
