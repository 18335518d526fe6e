/*
 * Callback carrying the loaded orders from the selector presenter to the order picker screen.
 */
package selectorcontract;

import com.cyvetix.app.bean.OrderBean;

import java.util.List;

import mvp.BaseView;

/**
 * Order picker screen (OrderSelectorActivity).
 */
public interface OrderSelectorView extends BaseView {

    void onOrdersLoaded(List<OrderBean> orderList);

}
