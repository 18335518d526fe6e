/*
 * Sends one request to cancel an order as a driver and reports success to the view.
 * requestCancelOrder builds the call from the stored uid and the given order id, applies
 * RxSchedulers.ioMain(), ties the subscription to the presenter's lifecycle and subscribes with an
 * ApiObserver that is given the view. Only the success path is handled here; anything else is left
 * to ApiObserver.
 */
package com.cyvetix.app.ui.activity.order.detail;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;

import app.api.OrderApi;
import app.util.AppPrefs;

import orderdetail.OrderDetailPresenterContract;
import detailcontract.OrderDetailView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class OrderDetailPresenter extends BaseRxPresenter<OrderDetailView> implements OrderDetailPresenterContract {

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    public void requestCancelOrder(String orderId) {
        ApiClient.getInstance().create(OrderApi.class).cancelOrderByDriver(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioMain())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean data) {
                        // The success callback ignores the response body and always passes true.
                        getView().onCancelSuccess(true);
                    }
                });
    }
}
