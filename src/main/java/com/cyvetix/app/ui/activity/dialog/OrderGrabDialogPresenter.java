/*
 * Presenter for the order grab popup. It posts a grab request for the stored user id and a given
 * order id, and it relays order ids from the "order_robbed" bus channel. Both pipelines are
 * scheduled through RxSchedulers and bound to the presenter lifecycle, and both report to the
 * OrderGrabView.
 */
package com.cyvetix.app.ui.activity.dialog;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderGrabbingBean;

import app.util.AppPrefs;
import app.util.EventBus;

import ordergrab.OrderGrabPresenter;
import ordergrab.OrderGrabView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.OrderApi;

import io.reactivex.rxjava3.functions.Consumer;

public class OrderGrabDialogPresenter extends BaseRxPresenter<OrderGrabView> implements OrderGrabPresenter {

    public OrderGrabDialogPresenter(OrderGrabView view) {
        super(view);
    }

    /**
     * Success and failure both end in onGrabResult, with the server's OrderGrabbingBean or with
     * null.
     */
    public void grabOrder(String orderId) {
        ApiClient.getInstance().create(OrderApi.class)
                .grabOrder(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<OrderGrabbingBean>(getView()) {
                    @Override
                    public void onError(String message) {
                        // The base handling runs first, then the view gets null.
                        // OrderGrabDialogActivity treats null as no details: it only resets the
                        // swipe and finishes.
                        super.onError(message);
                        OrderGrabDialogPresenter.this.getView().onGrabResult(null);
                    }

                    @Override
                    public void onSuccess(OrderGrabbingBean entity) {
                        OrderGrabDialogPresenter.this.getView().onGrabResult(entity);
                    }
                });
    }

    /**
     * Every robbed order id is passed on unfiltered. The view decides whether it concerns its own
     * order.
     */
    public void listenOrderRobbed() {
        EventBus.getInstance().observe("order_robbed", String.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String orderId) throws Throwable {
                        getView().onOrderRobbed(orderId);
                    }
                });
    }
}
