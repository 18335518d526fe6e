/*
 * Fetches the training content and records its confirmation for the dialog, each as a request
 * carrying the stored user id and the message id. Results go back through the view, and only the
 * success path is handled here. Every subscription goes through bindLifecycle from the base
 * presenter.
 */
package com.cyvetix.app.ui.activity.dialog;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;

import contract.SafeTrainPresenterApi;
import contract.SafeTrainDialogView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.CommonApi;

import app.util.AppPrefs;

public class SafeTrainDialogPresenter extends BaseRxPresenter<SafeTrainDialogView> implements SafeTrainPresenterApi {

    public SafeTrainDialogPresenter(SafeTrainDialogView view) {
        super(view);
    }

    public void loadContent(String messageId) {
        ApiClient.getInstance()
                .create(CommonApi.class)
                .getSafeTrainContent(AppPrefs.getUid(), messageId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<String>(getView()) {
                    @Override
                    public void onSuccess(String bean) {
                        // The body is a string handed straight to showContent, which renders it as
                        // HTML.
                        getView().showContent(bean);
                    }
                });
    }

    public void confirmTraining(String messageId) {
        ApiClient.getInstance()
                .create(CommonApi.class)
                .addSafeTrainLog(AppPrefs.getUid(), messageId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean bean) {
                        // Always reports true, so a logged confirmation closes the dialog; nothing
                        // here closes it when the request fails.
                        getView().closeOnSuccess(true);
                    }
                });
    }

}
