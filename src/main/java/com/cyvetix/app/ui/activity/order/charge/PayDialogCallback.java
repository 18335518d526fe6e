/*
 * Listener for the pay confirmation dialog: 已支付 closes the bill screen, which returns RESULT_OK,
 * and 关闭 does nothing here.
 */
package com.cyvetix.app.ui.activity.order.charge;

import listener.CommonDialogListener;

public class PayDialogCallback implements CommonDialogListener {

    private final OrderChargeCharterActivity activity;

    public PayDialogCallback(OrderChargeCharterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.finish();
    }

    @Override
    public void onNegative() {

    }

}
