/*
 * Supports the reassignment form. It loads the amount for an order and a reassignment type, loads
 * the list of reassignment types, and submits the filled form. Each method creates its API from
 * the shared ApiClient, applies the app's schedulers, binds to the presenter lifecycle and
 * forwards the result to the view in onSuccess. The three calls do not depend on each other, so
 * the view decides when to make each one.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.OrderReassignmentAmountBean;
import com.cyvetix.app.bean.StringBean;

import java.util.List;
import java.util.Map;

import app.api.CommonApi;
import app.api.OrderApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.reassign.ReassignmentCommonPresenter;
import app.reassign.ReassignmentCommonView;
import app.util.AppPrefs;

public class OrderReassignmentPresenter extends BaseRxPresenter<ReassignmentCommonView> implements ReassignmentCommonPresenter {

    public OrderReassignmentPresenter(ReassignmentCommonView view) {
        super(view);
    }

    public void loadAmount(String orderId, String typeId) {
        // The user id is added here from AppPrefs, so callers pass only the order id and the type
        // id.
        ApiClient.getInstance().create(OrderApi.class).getConfirmedAmount(AppPrefs.getUid(), orderId, typeId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderReassignmentAmountBean>(getView()) {
                    @Override
                    public void onSuccess(OrderReassignmentAmountBean bean) {
                        OrderReassignmentPresenter.this.getView().showAmount(bean);
                    }
                });
    }

    public void loadTypes() {
        // The type list comes from CommonApi and is requested without a user id, unlike the two
        // order calls.
        ApiClient.getInstance().create(CommonApi.class).getReassignmentTypes()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<CommonBean>>(getView()) {
                    @Override
                    public void onSuccess(List<CommonBean> items) {
                        OrderReassignmentPresenter.this.getView().showCommonList(items);
                    }
                });
    }

    public void submitReassignment(Map<String, String> map) {
        // The map is sent exactly as the caller built it; nothing is added here, not even the user
        // id.
        ApiClient.getInstance().create(OrderApi.class).reassignOrder(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean bean) {
                        // On success the only view callback is showLoading(true); the returned
                        // StringBean is not read.
                        OrderReassignmentPresenter.this.getView().showLoading(true);
                    }
                });
    }

}
