/*
 * Callbacks for the order pool tab: a loaded order list, a grab result bean, and reloadIfVisible,
 * whose handling is left entirely to the view.
 */
package orderlist;

import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderGrabbingBean;

import java.util.List;

import mvp.BaseView;

/**
 * Order pool tab (OrderListFragment).
 */
public interface OrderListView extends BaseView {

    void onOrdersLoaded(List<OrderBean> result);

    void onGrabResult(OrderGrabbingBean grabbingBean);

    void reloadIfVisible();

}
