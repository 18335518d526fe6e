/*
 * Loads the order list for one activity id and hands it to the view. The request uses the uid from
 * AppPrefs and is tied to the presenter's lifecycle.
 */
package com.cyvetix.app.ui.activity.mine.reward.order;

import ordercontract.OrderListPresenter;
import ordercontract.OrderListView;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderBean;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.DriveApi;

import app.util.AppPrefs;

public class RewardOrderListPresenter extends BaseRxPresenter<OrderListView> implements OrderListPresenter {

    public RewardOrderListPresenter(OrderListView view) {
        super(view);
    }

    /**
     * The call goes out for the current uid; applySchedulers and bindLifecycle are applied before
     * subscribing.
     */
    public void loadOrders(String activityId) {
        ApiClient.getInstance().create(DriveApi.class)
                .getActivityOrders(AppPrefs.getUid(), activityId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<OrderBean>>(getView()) {
                    @Override
                    public void onSuccess(List<OrderBean> orderBeans) {
                        // The list is passed on as received, so showOrders handles null and empty
                        // lists.
                        RewardOrderListPresenter.this.getView().showOrders(orderBeans);
                    }
                });
    }
}
