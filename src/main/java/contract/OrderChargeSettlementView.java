/*
 * One callback passing the settlement bean the settlement screen takes its figures from.
 */
package contract;

import com.cyvetix.app.bean.OrderChargeSettlementBean;

import mvp.BaseView;

/**
 * Settlement screen (OrderChargeSettlementActivity).
 */
public interface OrderChargeSettlementView extends BaseView {

    void loadSettlementResult(OrderChargeSettlementBean settlement);

}
