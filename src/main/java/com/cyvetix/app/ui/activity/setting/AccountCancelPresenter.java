/*
 * Presenter for the two network calls behind account cancellation. Each builds a CommonApi request
 * and runs it on an IO thread, with results delivered on the main thread through
 * RxSchedulers.IO_MAIN. Each subscription is tied to the view's lifecycle with bindLifecycle, and
 * only the success result is forwarded to the view.
 */
package com.cyvetix.app.ui.activity.setting;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.StringBean;

import app.api.CommonApi;

import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import contract.AccountCancelPresenterContract;
import contract.AccountCancelView;

public class AccountCancelPresenter extends BaseRxPresenter<AccountCancelView> implements AccountCancelPresenterContract {

    public AccountCancelPresenter(AccountCancelView view) {
        super(view);
    }

    /**
     * Cancels the account stored under AppPrefs.getUid(). Only the success path reaches the
     * view; failures stay with ApiObserver.
     */
    public void requestCancel() {
        ApiClient.getInstance().create(CommonApi.class).cancelAccount(AppPrefs.getUid())
                .compose(RxSchedulers.IO_MAIN())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean result) {
                        // Always true here, and AccountCancelActivity restarts to login when it
                        // receives true.
                        getView().onCancelResult(true);
                    }
                });
    }

    /**
     * Fetches the agreement of type "Cancel" and hands its URL to the view, which opens it in a
     * web page. Errors are left to ApiObserver.
     */
    public void requestAgreement() {
        ApiClient.getInstance().create(CommonApi.class).getPrivacyAgreement("Cancel").compose(RxSchedulers.IO_MAIN())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AgreementBean>(getView()) {
                    @Override
                    public void onSuccess(AgreementBean bean) {
                        getView().showAgreement(bean.getUrl());
                    }
                });
    }
}
