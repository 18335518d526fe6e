/*
 * Callback carrying the invite-friends data bean from the presenter to the screen.
 */
package recommendcontract;

import com.cyvetix.app.bean.RewardRecommendBean;

import mvp.BaseView;

/**
 * Invite-friends screen (RewardRecommendActivity).
 */
public interface RecommendView extends BaseView {

    void showRecommend(RewardRecommendBean bean);

}
