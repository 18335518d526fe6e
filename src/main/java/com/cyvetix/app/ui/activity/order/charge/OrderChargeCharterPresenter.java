/*
 * Connects the bill screen to the network and to an in-app event stream. subscribeOverBill
 * forwards each order id posted under order_pay_over_bill to the view's onPaySuccess.
 * submitOrderCharge sends the surcharge map through OrderApi.updateCharteredAmount and reports the
 * outcome through onSurchargeResult. Both deliver results on the main thread and are disposed
 * through the base presenter's converter.
 */
package com.cyvetix.app.ui.activity.order.charge;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.SurchargeBean;

import app.api.OrderApi;

import app.util.EventBus;

import contract.OrderChargeCharterPresenterContract;
import contract.OrderChargeCharterView;

import java.util.Map;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

public class OrderChargeCharterPresenter extends BaseRxPresenter<OrderChargeCharterView>
        implements OrderChargeCharterPresenterContract {

    public OrderChargeCharterPresenter(OrderChargeCharterView view) {
        super(view);
    }

    public void subscribeOverBill() {
        EventBus.getDefault()
                .toObservable("order_pay_over_bill", String.class)
                .compose(RxSchedulers.ioToMain())
                .to(getAutoDisposeConverter())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        OrderChargeCharterPresenter.this.getView().onPaySuccess(s);
                    }
                });
    }

    public void submitOrderCharge(Map<String, String> map) {
        ApiClient.getInstance().create(OrderApi.class)
                .updateCharteredAmount(map)
                .compose(RxSchedulers.ioToMain())
                .to(getAutoDisposeConverter())
                .subscribe(new ApiObserver<SurchargeBean>(getView()) {
                    @Override
                    public void onError(String errMsg) {
                        // After the base observer handles the message, the view gets a failed
                        // result with no data, so it resets its slider and stays open.
                        super.onError(errMsg);
                        OrderChargeCharterPresenter.this.getView().onSurchargeResult(false, null);
                    }

                    @Override
                    public void onSuccess(SurchargeBean data) {
                        OrderChargeCharterPresenter.this.getView().onSurchargeResult(true, data);
                    }
                });
    }

}
