/*
 * Callbacks through which the grab presenter reports to the grab dialogs: a grab result bean, or a
 * bare order id passed to onOrderRobbed.
 */
package ordergrab;

import com.cyvetix.app.bean.OrderGrabbingBean;

import mvp.BaseView;

/**
 * Order grab dialogs (OrderGrabDialogActivity, OrderGrabMapDialogActivity), driven by OrderGrabDialogPresenter.
 */
public interface OrderGrabView extends BaseView {

    void onGrabResult(OrderGrabbingBean data);

    void onOrderRobbed(String orderId);

}
