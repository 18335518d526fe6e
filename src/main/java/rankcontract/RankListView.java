/*
 * Callback through which the leaderboard presenter hands the tab its list of ranks.
 */
package rankcontract;

import com.cyvetix.app.bean.RankBean;

import java.util.List;

import mvp.BaseView;

/**
 * Leaderboard tab (RankListFragment).
 */
public interface RankListView extends BaseView {

    void showRankList(List<RankBean> rankBeanList);

}
