/*
 * Sends the user id and the given position to the store query, and passes the resulting list
 * straight to the view's showRentalCars.
 */
package com.cyvetix.app.ui.activity.map.rental;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.RentalCarBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.DriveApi;
import app.rental.RentalCarView;
import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 司机租车：按当前位置查询附近的租车门店。
 */
public class RentalCarPresenter extends BaseRxPresenter<RentalCarView> implements app.rental.RentalCarPresenter {

    public RentalCarPresenter(RentalCarView view) {
        super(view);
    }

    /**
     * Each call issues a new request; the activity's carsRequested flag is what limits it to one
     * per screen.
     */
    public void loadRentalCars(double latitude, double longitude) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPrefs.getUid());
        // Coordinates go as decimal strings via String.valueOf, so 31.5 becomes "31.5".
        map.put("lat", String.valueOf(latitude));
        map.put("lon", String.valueOf(longitude));
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getRentalCarStores(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RentalCarBean>>(getView()) {
                    @Override
                    public void onSuccess(List<RentalCarBean> list) {
                        // The list is forwarded as received, with no null or empty check here.
                        getView().showRentalCars(list);
                    }
                });
    }
}
