/*
 * Lists reward activities for one status string and opens a detail screen chosen by activity type
 * when a row is tapped. newInstance stores the status, and initView reads it and sets up an
 * adapter over an empty rewardList. loadData asks RewardListPresenter for that status. The result
 * comes back through showRewardList, which sets the tip and then either shows the card with the
 * list or hides the card and shows an empty message.
 */
package com.cyvetix.app.ui.fragment.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.bean.RewardListBean;
import com.cyvetix.app.ui.activity.mine.reward.detail.duration.RewardDetailPrizeDurationActivity;
import com.cyvetix.app.ui.activity.mine.reward.detail.invite.RewardDetailInviteActivity;
import com.cyvetix.app.ui.activity.mine.reward.detail.single.RewardDetailPrizeSingleActivity;
import com.cyvetix.app.ui.adpater.RewardListAdapter;

import rewardcontract.RewardListView;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class RewardListFragment extends BaseStateFragment<RewardListPresenter> implements RewardListView,BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.f_card_view)
    CardView cardView;
    @BindView(R.id.f_tv_tip)
    TextView tvTip;
    @BindView(R.id.f_recyclerView)
    RecyclerView recyclerView;
    public String status;
    public RewardListAdapter adapter;
    public List<RewardBean> rewardList;

    public static RewardListFragment newInstance(String status) {
        RewardListFragment listFragment = new RewardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void loadData() {
        getPresenter().loadRewardList(status);
    }

    @Override
    public void showRewardList(RewardListBean rewardListBean) {
        String tip = rewardListBean.getTip();
        // If the tip is empty, tvTip keeps whatever text it showed before.
        if (!StringUtils.isEmpty(tip)){
            tvTip.setText(tip);
        }
        List<RewardBean> list = rewardListBean.getList();
        // The card that holds the list is visible only when the result has at least one item.
        if (list != null && list.size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            adapter.refresh(list);
        } else {
            cardView.setVisibility(View.GONE);
            // Status "2" has its own empty message, and every other status uses the general one.
            // status is dereferenced here, so it must not be null.
            if (status.equals("2")) {
                showTip(R.string.tip_empty_reward_goal);
            } else {
                showTip(R.string.tip_empty_reward_list);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_reward_list;
    }

    @Override
    public RewardListPresenter createPresenter() {
        return new RewardListPresenter(this);
    }

    @Override
    public void initView(View view, Bundle arguments) {
        // arguments must be non-null, as newInstance makes them. getString returns null if the key
        // is absent, and showRewardList later calls equals on the result.
        status = arguments.getString("status");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list does not start its own nested scroll within its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        rewardList = new ArrayList<>();
        adapter = new RewardListAdapter(getContext(), rewardList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        //跳转详情
        RewardBean rewardBean = rewardList.get(position);
        int type = rewardBean.getType();
        // Types 1 and 3 open the invite detail, 2 and 5 the single prize detail, and 4 the
        // duration detail. Any other type opens nothing.
        switch (type) {
            case 1:
            case 3:
                RewardDetailInviteActivity.start(getContext(), rewardBean);
                break;
            case 2:
            case 5:
                RewardDetailPrizeSingleActivity.start(getContext(), rewardBean);
                break;
            case 4:
                RewardDetailPrizeDurationActivity.start(getContext(), rewardBean);
                break;
        }
    }
}
