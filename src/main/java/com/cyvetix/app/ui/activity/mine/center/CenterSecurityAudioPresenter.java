/*
 * Fetches the recording privacy agreement and hands its URL to the view. loadAgreement requests it
 * through CommonApi with the key "Recording", switches threads with RxSchedulers.ioToMain and
 * binds to the lifecycle. On success it calls openAgreement; other outcomes are left to
 * ApiObserver, which is given the view.
 */
package com.cyvetix.app.ui.activity.mine.center;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;

import app.api.CommonApi;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.security.IAudioPresenter;
import app.security.IAudioView;

public class CenterSecurityAudioPresenter extends BaseRxPresenter<IAudioView> implements IAudioPresenter{

    public CenterSecurityAudioPresenter(IAudioView view) {
        super(view);
    }

    public void loadAgreement() {
        ApiClient.getInstance().create(CommonApi.class)
                .getPrivacyAgreement("Recording")
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AgreementBean>(getView()) {
                    @Override
                    public void onSuccess(AgreementBean result) {
                        CenterSecurityAudioPresenter.this.getView().openAgreement(result.getUrl());
                    }
                });
    }
}
