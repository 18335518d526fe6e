/*
 * One callback telling the metered fare screen whether confirming the charge succeeded.
 */
package contract;

import mvp.BaseView;

/**
 * Metered fare screen (OrderChargeRealActivity).
 */
public interface OrderChargeRealView extends BaseView {

    void confirmChargeResult(boolean isSuccess);

}
