/*
 * Callbacks HomePresenter uses to fill the home tab: home data, an advertisement, course configs,
 * and fare beans keyed by an order id, plus flags for dialogs, page state and refresh.
 */
package contract;

import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.HomeBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;

import java.util.List;

import mvp.BaseView;

/**
 * Home tab (HomeFragment), filled by HomePresenter.
 */
public interface HomeView extends BaseView {

    void onHomeLoaded(HomeBean bean);

    void onAdvertisementLoaded(AdvertisementBean adventisement);

    void showClassroomConfigs(List<ClassroomConfigBean> list);

    void onChargeRealReady(String id, OrderChargeRealBean bean);

    void onCharterChargeReady(String id, OrderChargeCharterBean bean);

    void onFieldSubmitted(String id);

    void onDialogConfirmed(boolean tag);

    void onPageStateChanged(boolean state);

    void onRefreshRequested(boolean byUser);

    /**
     * Receives the position of the payment entry to remove.
     */
    void removePayment(int position);

}
