/*
 * Fetches the activity list for the stored user id and a status string from the DriveApi service
 * and passes the whole result to the view. RxSchedulers.transformer sets the threads for the
 * request. bindLifecycle ties the subscription to the presenter's lifecycle. ApiObserver receives
 * the view.
 */
package com.cyvetix.app.ui.fragment.reward;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.RewardListBean;

import rewardcontract.RewardListView;
import rewardcontract.RewardPresenter;

import app.api.DriveApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

public class RewardListPresenter extends BaseRxPresenter<RewardListView> implements RewardPresenter{
    public RewardListPresenter(RewardListView view) {
        super(view);
    }

    public void loadRewardList(String status) {
        ApiClient.getInstance().getService(DriveApi.class).getActivityList(AppPrefs.getUid(),status)
                .compose(RxSchedulers.transformer())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<RewardListBean>(getView()) {
                    @Override
                    public void onSuccess(RewardListBean rewardListBean) {
                        // The result goes to the view without checks, and showRewardList reads its
                        // tip and list directly.
                        getView().showRewardList(rewardListBean);
                    }
                });
    }
}
