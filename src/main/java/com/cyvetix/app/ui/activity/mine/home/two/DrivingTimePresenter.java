/*
 * Fetches the current user's duration records from DriveApi and hands a successful list to the
 * view's showTurnovers.
 */
package com.cyvetix.app.ui.activity.mine.home.two;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.TurnoversFlowBean;

import app.api.DriveApi;
import drivingtime.DrivingTimeContract;
import drivingtime.DrivingTimeView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class DrivingTimePresenter extends BaseRxPresenter<DrivingTimeView> implements DrivingTimeContract {
    public DrivingTimePresenter(DrivingTimeView view) {
        super(view);
    }

    /*加载在线时间数据*/
    public void loadTurnovers() {
        // The request is keyed by the uid stored in AppPrefs, runs on the schedulers from
        // RxSchedulers, and is tied to the presenter's lifecycle through bindLifecycle. Only
        // onSuccess is overridden here, so the list forwarded to the view may still be null or
        // empty.
        ApiClient.getInstance().create(DriveApi.class).getDrivingDurations(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<TurnoversFlowBean>>(getView()) {
                    @Override
                    public void onSuccess(List<TurnoversFlowBean> o) {
                        getView().showTurnovers(o);
                    }
                });
    }

}
