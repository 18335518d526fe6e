/*
 * Fetches the order phone details for the stored uid and passes the response to
 * OrderPhoneView.showOrderPhone. The chain runs on the shared schedulers and is handed to the
 * presenter's scope provider. Errors get ApiObserver's default handling.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderPhoneBean;

import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.LoginApi;

import u2.OrderPhoneContract;
import u2.OrderPhoneView;

public class OrderPhonePresenter extends BaseRxPresenter<OrderPhoneView> implements OrderPhoneContract {

    public OrderPhonePresenter(OrderPhoneView view) {
        super(view);
    }

    public void loadOrderPhone() {
        ApiClient.getInstance()
                .create(LoginApi.class)
                .getPhone(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getScopeProvider())
                .subscribe(new ApiObserver<OrderPhoneBean>(getView()) {
                    @Override
                    public void onSuccess(OrderPhoneBean bean) {
                        // The bean is passed on without a null check, and the activity handles a
                        // null value.
                        getView().showOrderPhone(bean);
                    }
                });
    }
}
