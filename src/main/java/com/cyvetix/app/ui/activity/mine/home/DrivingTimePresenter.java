/*
 * Loads driving-time statistics for the uid stored in AppPrefs and hands them to the view.
 * loadDrivingTime calls DriveApi, switches threads with RxSchedulers.ioToMain and binds to the
 * lifecycle. On success it passes the DrivingTimeBean to showDrivingTime; other outcomes are left
 * to ApiObserver, which is given the view.
 */
package com.cyvetix.app.ui.activity.mine.home;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.DrivingTimeBean;

import app.api.DriveApi;
import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.drive.IDrivingTimePresenter;
import app.drive.IDrivingTimeView;

public class DrivingTimePresenter extends BaseRxPresenter<IDrivingTimeView> implements IDrivingTimePresenter{

    public DrivingTimePresenter(IDrivingTimeView view) {
        super(view);
    }

    public void loadDrivingTime() {
        ApiClient.getInstance().create(DriveApi.class)
                .getDrivingTime(AppPrefs.getUid())
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<DrivingTimeBean>(getView()) {
                    @Override
                    public void onSuccess(DrivingTimeBean result) {
                        DrivingTimePresenter.this.getView().showDrivingTime(result);
                    }
                });
    }
}
