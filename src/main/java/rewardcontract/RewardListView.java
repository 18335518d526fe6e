/*
 * Callback carrying the loaded campaign list bean from the presenter to the tab.
 */
package rewardcontract;

import com.cyvetix.app.bean.RewardListBean;

import mvp.BaseView;

/**
 * Reward campaign list tab (RewardListFragment).
 */
public interface RewardListView extends BaseView {

    void showRewardList(RewardListBean rewardListBean);

}
