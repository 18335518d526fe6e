/*
 * View contract adding one callback that hands an OrderPhoneBean to the screen.
 */
package u2;

import com.cyvetix.app.bean.OrderPhoneBean;

import mvp.BaseView;

/**
 * Order phone screen (OrderPhoneActivity).
 */
public interface OrderPhoneView extends BaseView {

    /**
     * The interface sets no rule on null beans or the calling thread.
     */
    void showOrderPhone(OrderPhoneBean bean);

}
