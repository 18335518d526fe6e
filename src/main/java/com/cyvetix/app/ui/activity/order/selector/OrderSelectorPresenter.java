/*
 * Requests one page of the current user's orders, ten per page, on an IO thread. It hands the list
 * to the view on the main thread. The subscription is tied to the view's lifecycle through
 * bindLifecycle.
 */
package com.cyvetix.app.ui.activity.order.selector;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderBean;

import java.util.List;

import app.api.OrderApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import selectorcontract.IOrderSelectorPresenter;
import selectorcontract.OrderSelectorView;
import app.util.AppPrefs;

public class OrderSelectorPresenter extends BaseRxPresenter<OrderSelectorView> implements IOrderSelectorPresenter {

    public OrderSelectorPresenter(OrderSelectorView view) {
        super(view);
    }

    /**
     * pageNum comes from the activity and starts at 1. The page size is fixed at 10.
     */
    public void loadOrderList(int pageNum) {
        ApiClient.getInstance().create(OrderApi.class).getOrderIdList(AppPrefs.getUid(), pageNum, 10)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<OrderBean>>(getView()) {
                    @Override
                    public void onSuccess(List<OrderBean> orderList) {
                        OrderSelectorPresenter.this.getView().onOrdersLoaded(orderList);
                    }
                });
    }
}
