/*
 * Fetches violation pages and single violation details from `DriveApi` for the user id held in
 * `AppPrefs`. Each request goes through `RxSchedulers.applySchedulers()` and is bound to the
 * view's lifecycle before subscribing. Successful results go back to the view through
 * `onListLoaded` or `showDetail`.
 */
package com.cyvetix.app.ui.fragment.violation;

import contract.BasePresenter;
import contract.BaseView;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ViolationDetailBean;
import com.cyvetix.app.bean.ViolationInfoBean;

import app.api.DriveApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class ViolationListPresenter extends BaseRxPresenter<BaseView> implements BasePresenter {

    public ViolationListPresenter(BaseView view) {
        super(view);
    }

    public void loadViolationList(String type, int page) {
        // The page size is fixed at 10, so page 3 covers items 21 to 30.
        final int pageSize = 10;
        ApiClient.getInstance().create(DriveApi.class)
                .getViolationList(AppPrefs.getUid(), pageSize, page, type)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ViolationInfoBean>>(getView()){

                    @Override
                    public void onSuccess(List<ViolationInfoBean> data) {
                        // Only success is handled here; failures are left to the `ApiObserver`
                        // base handling, unlike in `loadViolationDetail`.
                        ViolationListPresenter.this.getView().onListLoaded(data);
                    }
                });
    }

    public void loadViolationDetail(String type, String id) {
        ApiClient.getInstance().create(DriveApi.class)
                .getViolationDetail(AppPrefs.getUid(), id, type)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ViolationDetailBean>(getView()){
                    @Override
                    public void onFailure(String s) {
                        // The base handler receives null instead of the message, and the message
                        // is shown here through `showErrorMessage`.
                        super.onFailure(null);
                        ViolationListPresenter.this.getView().showErrorMessage(s);
                    }

                    @Override
                    public void onSuccess(ViolationDetailBean data) {
                        // The data is passed on even if null; the fragment's `showDetail` skips
                        // null.
                        ViolationListPresenter.this.getView().showDetail(data);
                    }
                });
    }

}
