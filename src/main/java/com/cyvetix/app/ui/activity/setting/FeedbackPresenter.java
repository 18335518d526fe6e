/*
 * Sends the user's feedback text, together with the stored uid, to CommonApi.submitFeedback on an
 * IO thread. Success is reported to FeedbackView on the main thread while the view's lifecycle is
 * active.
 */
package com.cyvetix.app.ui.activity.setting;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;

import app.api.CommonApi;

import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import contract.FeedbackPresenterContract;
import contract.FeedbackView;

public class FeedbackPresenter extends BaseRxPresenter<FeedbackView> implements FeedbackPresenterContract {

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void submitFeedback(String content) {
        ApiClient.getInstance().create(CommonApi.class).submitFeedback(AppPrefs.getUid(), content)
                .compose(RxSchedulers.IO_MAIN()).to(bindLifecycle()).subscribe(new ApiObserver<StringBean>(getView()) {
            @Override
            public void onSuccess(StringBean result) {
                // Only success reaches the view; errors go to ApiObserver.
                getView().onSubmitResult(true);
            }
        });
    }
}
