/*
 * Presenter behind CodeActivity that sends and checks SMS codes, binds the current device, and
 * runs the resend countdown. Each request goes through the LoginApi service from ApiClient, the
 * shared scheduler transformer and bindLifecycle. Results come back through ApiObserver's
 * onSuccess to the matching CodeView callback. sendCode's success leads the view to call
 * startCountdown. bindDevice chains the code check and the device save into one request sequence.
 */
package com.cyvetix.app.ui.activity.login;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.api.LoginApi;

import app.util.AppPrefs;
import app.util.AppUtils;
import util.StringUtils;

import app.login.CodeContract;
import app.login.CodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import push.PushHelper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * @desc: 验证码Presenter
 */
public class CodePresenter extends BaseRxPresenter<CodeView> implements CodeContract {

    public CodePresenter(CodeView view) {
        super(view);
    }

    /**
     * RxJava
     * 启动计时器
     *
     * @param seconds 秒数
     */
    public void startCountdown(int seconds) {
        // Emits the values 0 to seconds-1, the first immediately and then one per second. With
        // 120, the last tick, 119, arrives about 119 seconds after subscription.
        Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Long>applySchedulers())
                .to(this.<Long>bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().updateCountdown(aLong);
                    }
                });
    }

    /**
     * Rxjava
     * 发送验证码
     *
     * @param type  页面类型，为2时按类型1发送
     * @param phone 手机号
     */
    public void sendCode(int type, String phone) {
        // Only page type 2 is sent as 1; every other type, including 0 and 1, is sent as 0.
        int t = 0;
        if (type == 2) {//2
            t = 1;
        }
        Observable<BaseResponse<StringBean>> observable = ApiClient.getInstance().createService(LoginApi.class).sendLoginCode(phone, t);
        observable.compose(RxSchedulers.<BaseResponse<StringBean>>applySchedulers())
                .to(this.<BaseResponse<StringBean>>bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean entity) {
                        //发送验证码的回调
                        getView().onCodeSent(entity.getPhone_code());
                    }
                });
    }

    /**
     * Rxjava
     * 验证验证码
     *
     * @param phone
     * @param code
     */
    public void verifyCode(String phone, String code) {
        Observable<BaseResponse<StringBean>> observable = ApiClient.getInstance().createService(LoginApi.class).verifyLoginCode(phone, code);
        observable.compose(RxSchedulers.<BaseResponse<StringBean>>applySchedulers())
                .to(this.<BaseResponse<StringBean>>bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean entry) {
                        //校验验证码的回调
                        getView().onVerifyCodeSuccess(entry == null);
                    }
                });
    }

    /**
     * Rxjava
     * 绑定设备
     *
     * @param uid            Uid
     * @param phone          手机号
     * @param code           验证码
     * @param isAutoLoginLay 自动登录
     */
    public void bindDevice(String uid, String phone, String code, boolean isAutoLoginLay) {
        ApiClient.getInstance()
                .createService(LoginApi.class)
                .verifyLoginCode(phone, code)
                .flatMap(new Function<BaseResponse<StringBean>, ObservableSource<BaseResponse<StringBean>>>() {//flatMap可转换下游方法
                    @Override
                    public ObservableSource<BaseResponse<StringBean>> apply(BaseResponse<StringBean> booleanBaseResponse) throws Throwable {
                        String code = booleanBaseResponse.getCode();
                        // The device is saved only when the verification response code is exactly
                        // "OK".
                        if (!StringUtils.isEmpty(code) && code.equals("OK")) {
                            Map<String, String> params = new HashMap<>();
                            params.put("uid", uid);
                            params.put("device_id", PushHelper.getUmengRegistrationId(getView().getContext()));
                            // The params include the push registration id from PushHelper, the
                            // stored device-info id and the manufacturer, brand and model strings.
                            params.put("is_default", isAutoLoginLay ? "1" : "0");//是否默认登陆该手机
                            params.put("device_info_id", AppPrefs.getDeviceInfoId());
                            params.put("phone_factory", AppUtils.getDeviceManufacturer());
                            params.put("phone_brand", AppUtils.getDeviceBrand());
                            params.put("phone_model", AppUtils.getDeviceModel());
                            return ApiClient.getInstance().createService(LoginApi.class).saveDevice(params);
                        } else {
                            // Any other code turns into an error carrying the server message, so
                            // saveDevice is never called and onBindSuccess does not run.
                            return Observable.error(new Throwable(booleanBaseResponse.getMessage()));
                        }
                    }
                }).compose(RxSchedulers.<BaseResponse<StringBean>>applySchedulers())
                .to(this.<BaseResponse<StringBean>>bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean entry) {
                        //绑定设备的回调
                        getView().onBindSuccess(entry == null);
                    }
                });
    }

}
