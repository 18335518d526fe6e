/*
 * Callbacks into the trip list tab for a loaded list of trips and for a toll charge result tied to
 * a shipping order id.
 */
package itinerarylist;

import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.OrderChargeTollBean;

import java.util.List;

import mvp.BaseView;

/**
 * Trip list tab (ItineraryListFragment).
 */
public interface ItineraryListView extends BaseView {

    void onItinerariesLoaded(List<ItineraryBean> result);

    void onChargeTollResult(String shippingOrderId, OrderChargeTollBean data);

}
