/*
 * Fetches the referral data for the current uid and hands it to the view's showRecommend. The
 * request is composed with the shared schedulers and bound to the presenter's lifecycle.
 */
package com.cyvetix.app.ui.activity.mine.reward.recommend;

import recommendcontract.RecommendPresenterContract;
import recommendcontract.RecommendView;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.RewardRecommendBean;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.DriveApi;

import app.util.AppPrefs;

public class RewardRecommendPresenter extends BaseRxPresenter<RecommendView> implements RecommendPresenterContract {

    public RewardRecommendPresenter(RecommendView view) {
        super(view);
    }

    public void loadRecommendInfo() {

        // The request takes only the uid from AppPrefs and no other argument.
        ApiClient.getInstance().create(DriveApi.class)
                .getRecommend(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<RewardRecommendBean>(getView()) {
                    @Override
                    public void onSuccess(RewardRecommendBean bean) {
                        // The bean is forwarded as received; showRecommend handles null.
                        RewardRecommendPresenter.this.getView().showRecommend(bean);
                    }
                });
    }
}
