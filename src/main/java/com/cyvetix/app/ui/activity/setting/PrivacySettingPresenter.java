/*
 * Fetches the privacy agreement list from the common API and hands a successful result to the
 * view's showAgreements. Failures go to ApiObserver, which also receives the view.
 */
package com.cyvetix.app.ui.activity.setting;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;

import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.CommonApi;

import contract.PrivacySettingPresenterContract;
import contract.PrivacySettingView;

public class PrivacySettingPresenter extends BaseRxPresenter<PrivacySettingView> implements PrivacySettingPresenterContract{

    public PrivacySettingPresenter(PrivacySettingView view) {
        super(view);
    }

    public void loadAgreements() {
        // Called from PrivacySettingActivity.buildItems for type 0 only. A null or empty list is
        // passed through as is and filtered by the view.
        ApiClient.getInstance().create(CommonApi.class).getPrivacyAgreements()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<AgreementBean>>(getView()){
                    @Override
                    public void onSuccess(List<AgreementBean> data) {
                        PrivacySettingPresenter.this.getView().showAgreements(data);
                    }
                });
    }
}
