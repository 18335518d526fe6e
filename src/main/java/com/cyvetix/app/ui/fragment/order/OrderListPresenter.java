/*
 * Serves OrderListFragment with order pages, grab requests and a driving-status event. The network
 * calls build a service from the shared ApiClient, run through ioToMain, bind to the presenter
 * lifecycle and pass success to the view. grabOrder also forwards failures. The bus subscription
 * is kept in a field rather than bound to the lifecycle, so each subscribeDrivingStatus needs a
 * matching cancelDrivingStatus, which the fragment makes in onDestroyView.
 */
package com.cyvetix.app.ui.fragment.order;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderGrabbingBean;

import app.api.OrderApi;
import app.util.AppPrefs;
import app.util.EventBus;
import app.util.LogUtils;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import orderlist.OrderListPresenterContract;
import orderlist.OrderListView;

public class OrderListPresenter extends BaseRxPresenter<OrderListView> implements OrderListPresenterContract {
    /**
     * Set by subscribeDrivingStatus and cleared by cancelDrivingStatus; it is null while no
     * subscription is held.
     */
    public Disposable drivingStatusDisposable;

    public OrderListPresenter(OrderListView view) {
        super(view);
    }

    /**
     * When orderSplit is true, the carpooling list is requested with uid and page, and both dates
     * are ignored. When it is false, uid, page and the date strings are sent as given, empty when
     * unset.
     */
    public void loadOrders(boolean orderSplit, int page, String startDate, String endDate) {
        LogUtils.logError("=====OrderListPresenter====getData====page=" + page);
        if (orderSplit) {
            ApiClient.getInstance().create(OrderApi.class)
                    .getCarpoolingOrderList(AppPrefs.getUid(), page)
                    .compose(RxSchedulers.ioToMain())
                    .to(bindLifecycle())
                    .subscribe(new ApiObserver<List<OrderBean>>(getView()) {

                        @Override
                        public void onSuccess(List<OrderBean> data) {
                            OrderListPresenter.this.getView().onOrdersLoaded(data);
                        }
                    });
        } else {
            ApiClient.getInstance().create(OrderApi.class)
                    .getOrderList(AppPrefs.getUid(), page, startDate, endDate)
                    .compose(RxSchedulers.ioToMain())
                    .to(bindLifecycle())
                    .subscribe(new ApiObserver<List<OrderBean>>(getView()) {

                        @Override
                        public void onSuccess(List<OrderBean> data) {
                            OrderListPresenter.this.getView().onOrdersLoaded(data);
                        }
                    });
        }
    }

    public void grabOrder(String orderId) {
        ApiClient.getInstance().create(OrderApi.class)
                .grabOrder(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderGrabbingBean>(getView()) {

                    @Override
                    public void onSuccess(OrderGrabbingBean data) {
                        OrderListPresenter.this.getView().onGrabResult(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base handler is given null and the message is shown here. A null
                        // bean then goes to onGrabResult, which treats it as no order and
                        // refreshes the list.
                        super.onError((String) null);
                        OrderListPresenter.this.getView().showMessage(msg);
                        OrderListPresenter.this.getView().onGrabResult(null);
                    }
                });
    }

    public void subscribeDrivingStatus() {
        // Events published under the drivingStatusOut key are delivered on the main thread, where
        // the view callback runs.
        drivingStatusDisposable = EventBus.getDefault().toObservable("drivingStatusOut", Boolean.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onDrivingStatusChanged);
    }

    /**
     * The Boolean payload is ignored, so every event asks the view to reload if it is visible.
     */
    private void onDrivingStatusChanged(Boolean aBoolean) throws Throwable {
        getView().reloadIfVisible();
    }

    public void cancelDrivingStatus() {
        // Once the field is null, repeated calls do nothing.
        if (drivingStatusDisposable != null && !drivingStatusDisposable.isDisposed()) {
            drivingStatusDisposable.dispose();
            drivingStatusDisposable = null;
        }
    }
}
