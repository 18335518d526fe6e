/*
 * Loads the settlement of one order for the settlement screen. loadSettlement requests it from
 * OrderApi.getOrderSettlement with the stored user id and the order id, on the schedulers from
 * RxSchedulers and bound to the presenter lifecycle. It then passes the result to
 * loadSettlementResult.
 */
package com.cyvetix.app.ui.activity.order.charge;

import app.api.OrderApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderChargeSettlementBean;
import contract.OrderChargeSettlementPresenterApi;
import contract.OrderChargeSettlementView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

public class OrderChargeSettlementPresenter extends BaseRxPresenter<OrderChargeSettlementView> implements OrderChargeSettlementPresenterApi {

    public OrderChargeSettlementPresenter(OrderChargeSettlementView view) {
        super(view);
    }

    public void loadSettlement(String orderId) {
        ApiClient.getInstance().create(OrderApi.class)
                .getOrderSettlement(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderChargeSettlementBean>(getView()) {
                    // Only results are forwarded here; failures go to the observer's own handling.
                    @Override
                    public void onResult(OrderChargeSettlementBean data) {
                        OrderChargeSettlementPresenter.this.getView().loadSettlementResult(data);
                    }
                });
    }
}
