/*
 * Runs the itinerary list's two network requests and hands the results back to the view. Each call
 * builds a service from the shared ApiClient, moves the work through ioToMain, binds it to the
 * presenter lifecycle and reports success to the view. loadChargeToll also reports failure, so the
 * fragment always gets a reply for a price tap.
 */
package com.cyvetix.app.ui.fragment.itinerary;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.OrderChargeTollBean;

import app.api.DriveApi;
import app.api.OrderApi;
import app.util.AppPrefs;

import java.util.List;
import java.util.Map;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import itinerarylist.ItineraryListPresenterContract;
import itinerarylist.ItineraryListView;

public class ItineraryListPresenter extends BaseRxPresenter<ItineraryListView> implements ItineraryListPresenterContract {

    public ItineraryListPresenter(ItineraryListView view) {
        super(view);
    }

    /**
     * The map is sent exactly as the fragment built it; only success is handled here, and failures
     * go to ApiObserver's own handling with the view.
     */
    public void loadItineraries(Map<String, String> map) {
        ApiClient.getInstance().create(DriveApi.class)
                .getItinerary(map)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ItineraryBean>>(getView()) {

                    @Override
                    public void onSuccess(List<ItineraryBean> data) {
                        ItineraryListPresenter.this.getView().onItinerariesLoaded(data);
                    }
                });
    }

    /**
     * orderId is final so both callbacks can pass it back with the reply.
     */
    public void loadChargeToll(final String orderId) {
        ApiClient.getInstance().create(OrderApi.class)
                .getTransferAmountInfo(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderChargeTollBean>(getView()) {

                    @Override
                    public void onSuccess(OrderChargeTollBean data) {
                        ItineraryListPresenter.this.getView().onChargeTollResult(orderId, data);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base handler is given null while the message is shown here. Null
                        // data is then forwarded, so the fragment still opens the settlement
                        // screen.
                        super.onError((String) null);
                        ItineraryListPresenter.this.getView().showMessage(msg);
                        ItineraryListPresenter.this.getView().onChargeTollResult(orderId, null);
                    }
                });
    }
}
