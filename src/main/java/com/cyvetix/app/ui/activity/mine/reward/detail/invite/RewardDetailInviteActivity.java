/*
 * Reuses the reward detail screen for invitation rewards by overriding its three hook points: the
 * button label, the detail request and the button's target. The inherited initView still reads the
 * bean and fills the title and content. The inherited showDetail handles the response, so only the
 * request and the navigation differ.
 */
package com.cyvetix.app.ui.activity.mine.reward.detail.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvetix.app.bean.RewardDetailInviteBean;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.ui.activity.mine.reward.detail.duration.RewardDetailPrizeDurationActivity;
import com.cyvetix.app.ui.activity.mine.reward.recommend.RewardRecommendActivity;

import app.api.DriveApi;
import app.util.AppPrefs;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 邀请奖励详情：显示活动说明和已得奖励，按钮进入邀请好友页。
 * 页面与绑定同时长奖励详情，只换请求、按钮文字和按钮去处。
 */
public class RewardDetailInviteActivity extends RewardDetailPrizeDurationActivity {

    /**
     * It has its own start so that the intent names this class; the static start of the base class
     * would open the base screen instead.
     */
    public static void start(Context context, RewardBean bean) {
        Intent intent = new Intent(context, RewardDetailInviteActivity.class);
        intent.putExtra("rewardBean", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getActionText() {
        // The base initView reads this through getActionText, so the invite label is shown in
        // place of the order-list one.
        return "邀请好友";
    }

    @Override
    public void initData() {
        // This is the same guard as in the base class: without a bean, initView has already called
        // finish.
        if (rewardBean == null) {
            return;
        }
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getActivityInviteDetail(AppPrefs.getUid(), rewardBean.getId(), rewardBean.getType())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<RewardDetailInviteBean>(this) {
                    @Override
                    public void onSuccess(RewardDetailInviteBean bean) {
                        if (bean != null) {
                            // The invite response is read through the same content and reward
                            // getters, so the shared showDetail rules for null and empty apply.
                            showDetail(bean.getContent(), bean.getReward());
                        }
                    }
                });
    }

    @Override
    public void onClickAction() {
        // Unlike the base class, this passes no reward id; the invite page opens through the
        // openActivity helper.
        openActivity(RewardRecommendActivity.class);
    }
}
