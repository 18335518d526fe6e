/*
 * Fetches the driver's personal info and classroom configuration from DriveApi, keyed by the uid
 * in AppPrefs, and hands each result to the MineView. Each request goes through
 * RxSchedulers.ioMain and bindLifecycle before ApiObserver delivers success or failure.
 * observeRefreshEvent listens on the "mine" EventBus key and calls loadPersonalInfo again whenever
 * true arrives.
 */
package com.cyvetix.app.ui.activity.mine;

import app.api.DriveApi;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.PersonalBean;

import contract.MinePresenterContract;
import contract.MineView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.util.AppPrefs;
import app.util.EventBus;

/**
 * @describe 我的
 */
public class MinePresenter extends BaseRxPresenter<MineView> implements MinePresenterContract {

    public MinePresenter(MineView baseView) {
        super(baseView);
    }

    /**
     * The uid is read at call time, so a refresh after login uses the current value; only success
     * is handled here, with showPersonalInfo.
     */
    public void loadPersonalInfo() {
        ApiClient.getInstance().create(DriveApi.class)
                .getPersonalInfo(AppPrefs.getUid())
                .compose(RxSchedulers.ioMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<PersonalBean>(getView()) {

                    @Override
                    public void onSuccess(PersonalBean data) {
                        MinePresenter.this.getView().showPersonalInfo(data);
                    }
                });
    }

    public void loadClassroomConfig() {
        ApiClient.getInstance().create(DriveApi.class)
                .getClassConfigs(AppPrefs.getUid())
                .compose(RxSchedulers.ioMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ClassroomConfigBean>>(getView()) {
                    // Passes null to the base handler and shows the received message itself
                    // through showToast.
                    @Override
                    public void onFailure(String content) {
                        super.onFailure(null);
                        MinePresenter.this.getView().showToast(content);
                    }

                    @Override
                    public void onSuccess(List<ClassroomConfigBean> data) {
                        MinePresenter.this.getView().showClassroomConfig(data);
                    }
                });
    }

    /**
     * Reloads on each true posted under "mine"; the subscription is bound through bindLifecycle
     * like the requests.
     */
    public void observeRefreshEvent() {
        EventBus.getInstance()
                .toObservable("mine", Boolean.class)
                .compose(RxSchedulers.ioMain())
                .to(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean refresh) throws Throwable {
                        // A false value is ignored, so only true triggers a new request.
                        if (refresh) {
                            loadPersonalInfo();
                        }
                    }
                });
    }
}
