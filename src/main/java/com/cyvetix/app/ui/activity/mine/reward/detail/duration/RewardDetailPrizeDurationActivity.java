/*
 * Shows a reward activity passed in as a serialized RewardBean. The title and description come
 * from the bean at once, then a detail request may replace the content and add the earned reward.
 * initView reads the bean and finishes when it is absent, and initData skips the request in that
 * case. getActionText, initData and onClickAction are the points subclasses override to change the
 * button label, the request and the button's target, while showDetail is the shared way to display
 * any detail response.
 */
package com.cyvetix.app.ui.activity.mine.reward.detail.duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.RewardDetailPrizeDurationBean;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.ui.activity.mine.reward.order.RewardOrderListActivity;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import util.StringUtils;

/**
 * 时长奖励详情：显示活动说明和已得奖励，按钮查看参与活动的订单。
 * 单次奖励和邀请奖励的详情页同此页面，只换各自的请求、按钮文字和按钮去处。
 */
public class RewardDetailPrizeDurationActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.tv_reward_title)
    TextView tvRewardTitle;
    @BindView(R.id.tv_reward_content)
    TextView tvContent;
    @BindView(R.id.tv_reward_money)
    TextView tvReward;
    @BindView(R.id.btn_reward_action)
    Button btnAction;

    /**
     * Set in initView and read by initData and the click handler; it is null only when the intent
     * carried no bean, and in that case the screen has already been told to finish.
     */
    public RewardBean rewardBean;

    public static void start(Context context, RewardBean bean) {
        Intent intent = new Intent(context, RewardDetailPrizeDurationActivity.class);
        intent.putExtra("rewardBean", bean);
        // Starting an activity from a context that is not an activity requires the new-task flag,
        // so it is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public void initView() {
        setTitle("活动详情");
        setLeftIconVisible(true);
        // The label is set before the bean check, so a subclass's label applies even if the screen
        // then finishes.
        btnAction.setText(getActionText());
        rewardBean = (RewardBean) getIntent().getSerializableExtra("rewardBean");
        if (rewardBean == null) {
            // finish() only asks for the screen to close, so initData repeats the null check on
            // the bean.
            finish();
            return;
        }
        tvRewardTitle.setText(rewardBean.getTitle());
        tvContent.setText(rewardBean.getContent());
    }

    /**
     * Subclasses override this to relabel the button; this class shows the order-list label.
     */
    public String getActionText() {
        return "查看活动订单";
    }

    @Override
    public void initData() {
        if (rewardBean == null) {
            return;
        }
        // The uid, the reward id and the reward type together select the detail, and the response
        // goes through showDetail like every subclass's response.
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getActivityPrizeDuration(AppPrefs.getUid(), rewardBean.getId(), rewardBean.getType())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<RewardDetailPrizeDurationBean>(this) {
                    @Override
                    public void onSuccess(RewardDetailPrizeDurationBean bean) {
                        // A null response leaves the title and content taken from the bean in
                        // place.
                        if (bean != null) {
                            showDetail(bean.getContent(), bean.getReward());
                        }
                    }
                });
    }

    public void showDetail(String content, String reward) {
        // Null or empty values never overwrite, so an empty content keeps the bean's text and an
        // empty reward leaves the reward line as laid out.
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!StringUtils.isEmpty(reward)) {
            tvReward.setText("已得奖励：" + reward);
        }
    }

    @OnClick(R.id.btn_reward_action)
    public void onClickAction() {
        // Opens the order list for this reward's id; the handler is bound to the button, and the
        // screen finishes in initView when the bean is missing.
        RewardOrderListActivity.start(this, rewardBean.getId());
    }
}
