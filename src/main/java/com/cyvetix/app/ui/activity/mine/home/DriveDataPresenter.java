/*
 * Loads the signed-in user's driving data and passes it to the view. loadDriveData requests it
 * from DriveApi with the uid from AppPrefs, switches threads with RxSchedulers.ioToMain and binds
 * to the lifecycle. On success it calls showDriveData with the list as received, leaving null or
 * empty handling to the view.
 */
package com.cyvetix.app.ui.activity.mine.home;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.DriveDataBean;

import java.util.List;

import app.api.DriveApi;
import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.drive.IDriveDataPresenter;
import app.drive.IDriveDataView;

public class DriveDataPresenter extends BaseRxPresenter<IDriveDataView> implements IDriveDataPresenter {

    public DriveDataPresenter(IDriveDataView view) {
        super(view);
    }

    public void loadDriveData() {
        ApiClient.getInstance().create(DriveApi.class)
                .getDriveData(AppPrefs.getUid())
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<DriveDataBean>>(getView()) {
                    @Override
                    public void onSuccess(List<DriveDataBean> result) {
                        DriveDataPresenter.this.getView().showDriveData(result);
                    }
                });
    }
}
