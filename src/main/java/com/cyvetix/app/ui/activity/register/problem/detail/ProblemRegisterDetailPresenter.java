/*
 * Requests the current user's registration approval status from the register API, and hands a
 * successful result to the view's onApprovalLoaded. The request runs through the shared scheduler
 * transformer and is bound to the presenter's lifecycle.
 */
package com.cyvetix.app.ui.activity.register.problem.detail;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ApprovalBean;

import app.api.RegisterApi;

import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import contract.ProblemRegisterDetailContract;
import contract.ProblemRegisterDetailView;

public class ProblemRegisterDetailPresenter extends BaseRxPresenter<ProblemRegisterDetailView> implements ProblemRegisterDetailContract{

    public ProblemRegisterDetailPresenter(ProblemRegisterDetailView view) {
        super(view);
    }

    @Override
    public void checkApproval() {
        // The status is looked up by the phone number stored in AppPrefs. Only onSuccess is
        // overridden here; other outcomes are left to ApiObserver.
        ApiClient.getInstance().create(RegisterApi.class)
                .getApprovalStatus(AppPrefs.getPhone())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ApprovalBean>(getView()) {
                    @Override
                    public void onSuccess(ApprovalBean info) {
                        ProblemRegisterDetailPresenter.this.getView().onApprovalLoaded(info);
                    }
                });
    }
}
