/*
 * Reuses the reward detail screen for single rewards and replaces only the detail request. The
 * button keeps the base label, and its handler opens the same order list for the reward id that
 * the base class does.
 */
package com.cyvetix.app.ui.activity.mine.reward.detail.single;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvetix.app.bean.RewardDetailPrizeSingleBean;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.ui.activity.mine.reward.detail.duration.RewardDetailPrizeDurationActivity;
import com.cyvetix.app.ui.activity.mine.reward.order.RewardOrderListActivity;

import app.api.DriveApi;
import app.util.AppPrefs;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 单次奖励详情：显示活动说明和已得奖励，按钮查看参与活动的订单。
 * 页面与绑定同时长奖励详情，只换请求。
 */
public class RewardDetailPrizeSingleActivity extends RewardDetailPrizeDurationActivity {

    /**
     * It has its own start so that the intent names this class rather than the base screen.
     */
    public static void start(Context context, RewardBean bean) {
        Intent intent = new Intent(context, RewardDetailPrizeSingleActivity.class);
        intent.putExtra("rewardBean", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Without a bean, initView has already called finish, so no request is made.
        if (rewardBean == null) {
            return;
        }
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getActivityPrizeSingle(AppPrefs.getUid(), rewardBean.getId(), rewardBean.getType())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<RewardDetailPrizeSingleBean>(this) {
                    @Override
                    public void onSuccess(RewardDetailPrizeSingleBean bean) {
                        if (bean != null) {
                            // The response goes through the base showDetail, so null or empty
                            // fields keep the text taken from the bean.
                            showDetail(bean.getContent(), bean.getReward());
                        }
                    }
                });
    }

    @Override
    public void onClickAction() {
        // The behaviour matches the base handler and opens the order list for this reward's id.
        RewardOrderListActivity.start(this, rewardBean.getId());
    }
}
