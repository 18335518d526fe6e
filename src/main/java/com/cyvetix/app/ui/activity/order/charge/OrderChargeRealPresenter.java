/*
 * Submits the confirmed bill for the real-charge screen and reports the outcome back to it.
 * confirmCharge sends the parameter map through OrderApi.updateRealTimeAmount, with the scheduler
 * transform and lifecycle binding applied, then calls confirmChargeResult with true on a result or
 * false on failure.
 */
package com.cyvetix.app.ui.activity.order.charge;

import app.api.OrderApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;
import contract.OrderChargePresenter;
import contract.OrderChargeRealView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import java.util.Map;

public class OrderChargeRealPresenter extends BaseRxPresenter<OrderChargeRealView> implements OrderChargePresenter {

    public OrderChargeRealPresenter(OrderChargeRealView view) {
        super(view);
    }

    public void confirmCharge(Map<String, String> params) {
        ApiClient.getInstance().create(OrderApi.class)
                .updateRealTimeAmount(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onResult(StringBean data) {
                        // The returned data is not read; any result counts as success.
                        OrderChargeRealPresenter.this.getView().confirmChargeResult(true);
                    }

                    @Override
                    public void onFail(String message) {
                        // The base failure handling runs first, then the view is told, so it can
                        // reset its slider.
                        super.onFail(message);
                        OrderChargeRealPresenter.this.getView().confirmChargeResult(false);
                    }
                });
    }
}
