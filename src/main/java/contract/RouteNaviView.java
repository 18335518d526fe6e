/*
 * Callbacks RouteNaviPresenter uses during navigation: the three fare beans, a real-time price
 * string, order status changes, and a prompt to report a navigation request.
 */
package contract;

import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderStatusBean;

import mvp.BaseView;

/**
 * Turn-by-turn navigation screen (RouteNaviActivity), driven by RouteNaviPresenter.
 */
public interface RouteNaviView extends BaseView {

    void showOrderChargeReal(OrderChargeRealBean data);

    void showOrderChargeToll(OrderChargeTollBean data);

    void showOrderChargeCharter(OrderChargeCharterBean data);

    void onRealtimePrice(String data);

    void onOrderStatusChanged(OrderStatusBean data);

    void reportNaviRequest();

}
