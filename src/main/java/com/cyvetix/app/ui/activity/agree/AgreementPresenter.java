/*
 * Loads one agreement by type through CommonApi and passes it to the view's openAgreement. The
 * request runs on an IO thread, delivers on the main thread and is bound to the presenter's
 * lifecycle. Only success is handled here; failures are left to ApiObserver.
 */
package com.cyvetix.app.ui.activity.agree;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;

import app.api.CommonApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import contract.AgreementPresenterContract;
import contract.AgreementView;

public class AgreementPresenter extends BaseRxPresenter<AgreementView> implements AgreementPresenterContract {

    public AgreementPresenter(AgreementView mView) {
        super(mView);
    }


    @Override
    public void requestAgreement(String type) {
        ApiClient.getInstance()
                .create(CommonApi.class)
                .getPrivacyAgreement(type)
                .compose(RxSchedulers.ioToMain())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<AgreementBean>(getView()) {
                    @Override
                    public void onSuccess(AgreementBean bean) {
                        getView().openAgreement(bean);
                    }
                });
    }
}
