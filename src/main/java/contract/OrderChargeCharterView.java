/*
 * Callbacks reporting the surcharge result with its bean, and the order id once payment succeeds.
 */
package contract;

import com.cyvetix.app.bean.SurchargeBean;

import mvp.BaseView;

/**
 * Charter fare screen (OrderChargeCharterActivity).
 */
public interface OrderChargeCharterView extends BaseView {

    void onSurchargeResult(boolean success, SurchargeBean data);

    void onPaySuccess(String oId);

}
