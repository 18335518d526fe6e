/*
 * Callbacks the order presenter makes into a serving screen: one order or a list loaded, load and
 * refresh failures as message strings, pending orders, real, toll and charter charge data, a price
 * as a string, status changes, and a request to set up the map and load.
 */
package view;

import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderStatusBean;

import java.util.List;

import mvp.BaseView;

/**
 * Order serving screens (OrderServeActivity, OrderServeCarPoolActivity), driven by OrderServePresenter.
 */
public interface OrderServeView extends BaseView {

    void onOrderDetailLoaded(OrderDetailBean data);

    void onOrderListLoaded(List<OrderDetailBean> data);

    void onLoadFailed(String msg);

    void onRefreshFailed(String msg);

    void onPendingOrdersLoaded(List<OrderBean> list);

    void onRealChargeReady(OrderChargeRealBean data);

    void onTollChargeReady(OrderChargeTollBean data);

    void onCharterChargeReady(OrderChargeCharterBean bean);

    void onPriceUpdated(String price);

    void onOrderStatusUpdated(OrderStatusBean bean);

    void initMapAndLoad();

}
