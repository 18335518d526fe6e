/*
 * One callback passing the grabbed-order bean to the real-time grab dialog.
 */
package contract;

import com.cyvetix.app.bean.OrderGrabbingBean;

import mvp.BaseView;

/**
 * Real-time order grab dialog (OrderGrabRealTimeDialogActivity).
 */
public interface IOrderGrabRealTimeView extends BaseView {

    void onOrderGrabbed(OrderGrabbingBean bean);

}
