/*
 * Shows a ranking for one status in two parts: the top three entries in a three-column grid under
 * an arrow image, and the other entries in a vertical list. newInstance stores the status in the
 * arguments. initView reads it and builds both adapters over empty lists, passing the status to
 * each. loadData asks RankListPresenter for that status, and the result comes back through
 * showRankList. Both the refresh flag and the load-more flag return false to the base class.
 */
package com.cyvetix.app.ui.fragment.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.RankBean;
import com.cyvetix.app.ui.adpater.RankListAdapter;
import com.cyvetix.app.ui.adpater.RankTopAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import rankcontract.RankListView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜
 */
public class RankListFragment extends BaseStateFragment<RankListPresenter> implements RankListView {
    @BindView(R.id.f_iv_top)
    ImageView ivTop;
    @BindView(R.id.f_rv_1)
    RecyclerView rvTop;
    @BindView(R.id.f_rv_2)
    RecyclerView rvList;
    public int status;
    public RankTopAdapter topAdapter;
    public List<RankBean> topList;
    public RankListAdapter listAdapter;
    public List<RankBean> rankList;

    public static RankListFragment newInstance(int status) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_rank_list;
    }

    @Override
    public RankListPresenter createPresenter() {
        return new RankListPresenter(this);
    }

    @Override
    public void initView(View view, Bundle arguments) {
        // arguments is used without a null check, so the fragment needs arguments, as newInstance
        // sets. If the key is missing, status defaults to 1.
        status = arguments.getInt("status", 1);
        //rv top
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvTop.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off for both lists, so neither starts its own nested scroll
        // within its parent.
        rvTop.setNestedScrollingEnabled(false);
        rvTop.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.rv_divider_line, false, true));
        topList = new ArrayList<>();
        topAdapter = new RankTopAdapter(getContext(), status, topList);
        rvTop.setAdapter(topAdapter);
        //rv list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        rankList = new ArrayList<>();
        listAdapter = new RankListAdapter(getContext(), status, rankList);
        rvList.setAdapter(listAdapter);

        ImageLoader.loadResourceImage(getContext(), R.drawable.rank_ic_arrow_down, ivTop);
    }

    @Override
    public void loadData() {
        getPresenter().loadRankList(status);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void showRankList(List<RankBean> rankBeanList) {
        // A null or empty result shows the base empty view and returns, so both adapters and both
        // views keep their earlier state.
        if (rankBeanList == null || rankBeanList.size() <= 0) {
            showEmptyView();
            return;
        }
        // The grid is used only for more than three entries. For example, 10 entries put 3 in the
        // grid and 7 in the list with setFromFour(true). With one to three entries, the arrow and
        // grid are hidden and every entry goes to the list, so exactly three entries appear in the
        // list rather than the grid.
        if (rankBeanList.size() > 3) {
            ivTop.setVisibility(View.VISIBLE);
            rvTop.setVisibility(View.VISIBLE);
            List<RankBean> topThree = rankBeanList.subList(0, 3);//top3
            topAdapter.refresh(topThree);
            // This takes the first three entries out of the fetched list, so the list adapter
            // starts at the fourth. removeAll matches by equals, so any later entry equal to one
            // of the first three is removed as well.
            rankBeanList.removeAll(topThree);
            listAdapter.setFromFour(true);
        } else {
            ivTop.setVisibility(View.GONE);
            rvTop.setVisibility(View.GONE);
            listAdapter.setFromFour(false);
        }
        listAdapter.refresh(rankBeanList);
    }
}
