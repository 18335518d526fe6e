/*
 * Shows a paged list of violation or penalty records for one type string and opens a record's
 * detail when it is tapped. `newInstance` stores the type in the arguments, and `initView` reads
 * it back and wires the list to a `ViolationAdapter`. `refresh` and `loadMore` set `page` and ask
 * `ViolationListPresenter` for that page, which answers through `onListLoaded`. A tap asks the
 * presenter for the detail, which answers through `showDetail`, and that opens
 * `ViolationDetailActivity`. The adapter swaps labels and shows a status text only when the type
 * is "PenaltySheet".
 */
package com.cyvetix.app.ui.fragment.violation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.ViolationDetailBean;
import com.cyvetix.app.bean.ViolationInfoBean;
import com.cyvetix.app.bean.ViolationPunishBean;
import com.cyvetix.app.ui.activity.mine.violation.ViolationDetailActivity;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import contract.BaseView;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationListFragment extends BaseStateFragment<ViolationListPresenter> implements BaseView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Same list instance handed to the adapter in `initView`; `onItemClick` reads it by the
     * clicked position.
     */
    public List<ViolationInfoBean> violationList;
    public ViolationAdapter adapter;

    /**
     * Read from the arguments in `initView`; it is sent with every list request, chooses the item
     * labels, forms part of the fragment tag and is passed on to the detail screen.
     */
    public String type;
    /**
     * One-based page number; 1 means the first page.
     */
    public int page = 1;

    /**
     * Stores the type under the "type" key that `initView` reads back, so the value travels with
     * the fragment's arguments.
     */
    public static ViolationListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ViolationListFragment fragment = new ViolationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadMore() {
        // The counter is advanced before the request, so the request asks for the next page, e.g.
        // page 3 after pages 1 and 2.
        page++;
        getPresenter().loadViolationList(type, page);
    }

    @Override
    public void refresh() {
        page = 1;
        getPresenter().loadViolationList(type, page);
    }

    @Override
    public String getFragmentTag() {
        // Appending the type keeps tags distinct when several instances exist, e.g.
        // "ViolationListFragmentPenaltySheet" for type "PenaltySheet".
        return ViolationListFragment.class.getSimpleName() + type;
    }

    @Override
    public void showDetail(ViolationDetailBean bean) {
        // A null detail opens nothing.
        if (bean != null) {
            ViolationDetailActivity.start(getActivity(), type, bean);
        }
    }

    @Override
    public void onListLoaded(List<ViolationInfoBean> list) {
        // Results of a further page are appended even when empty; only a first page that is null
        // or empty turns to the empty state.
        if (isLoadMore()) {
            adapter.loadMore(list);
        } else {
            if (list != null && list.size() > 0) {
                adapter.refresh(list);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public ViolationListPresenter createPresenter() {
        return new ViolationListPresenter(this);
    }

    @Override
    public void initView(View contentView, Bundle arguments) {
        // The type must be set here, before any load, because `refresh` and `loadMore` send it to
        // the presenter.
        type = arguments.getString("type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        violationList = new ArrayList<>();
        adapter = new ViolationAdapter(getContext(), violationList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail request uses the item's own type and id, not the fragment's type;
        // `showDetail` later passes the fragment's type to the activity.
        ViolationInfoBean bean = violationList.get(position);
        getPresenter().loadViolationDetail(bean.getType(), bean.getId());
    }

    /**
     * Inner, not static, so `convert` can read the enclosing fragment's type.
     */
    public class ViolationAdapter extends BaseRecyclerAdapter<ViolationInfoBean> {

        public ViolationAdapter(Context context, List<ViolationInfoBean> dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_recycler_violation;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int viewType, ViolationInfoBean itemBean) {
            TextView tvInfoFCCode = holder.getView(R.id.tv_violation_item_code);
            TextView tvInfoStatus = holder.getView(R.id.tv_violation_item_status);

            TextView tvInfoCarName = holder.getView(R.id.tv_violation_item_car);
            TextView tvInfoReason = holder.getView(R.id.tv_violation_item_reason);
            TextView tvInfoOccurTime = holder.getView(R.id.tv_violation_item_occurtime);
            TextView tvAppealEndTime = holder.getView(R.id.tv_violation_item_endtime);

            // The punish object supplies both the code and the car name below.
            ViolationPunishBean punishBean = itemBean.getPunish();

            // Any type other than "PenaltySheet", including null or empty, uses the violation
            // labels and hides the status view by giving it null text.
            if (StringUtils.isEmpty(ViolationListFragment.this.type) || !ViolationListFragment.this.type.equals("PenaltySheet")) {
                setItemText(tvInfoFCCode,"违规编号", punishBean.getId());
                setItemText(tvInfoReason,"违规原因", itemBean.getContent());
                setItemText(tvInfoStatus,null, null);
            } else {
                setItemText(tvInfoFCCode,"惩罚编号", punishBean.getId());
                setItemText(tvInfoReason,"惩罚原因", itemBean.getContent());
                setItemText(tvInfoStatus,null, getStatusText(itemBean.getStatus(), itemBean.getStep()));
            }
            // The car name is shown with no prefix.
            setItemText(tvInfoCarName,null, punishBean.getName());
            setItemText(tvInfoOccurTime,"创建时间", itemBean.getCreated_at());
            setItemText(tvAppealEndTime,"申诉截止", itemBean.getAppeal_deadline());
        }

        /**
         * Step 0 gives "未申诉". Steps 1 and 2 depend on status: 0, 1 and -1 map to the three texts,
         * and any other status gives "", which `setItemText` then hides. Every other step gives
         * "已禁止". For example, step 2 with status -1 yields "已驳回".
         */
        public final String getStatusText(int status, int step) {
            String statusText;
            switch (step) {
                case 0:
                    statusText = ("未申诉");
                    break;

                case 1:case 2:
                    switch (status) {
                        case 0:
                            statusText = ("审核中");
                            break;
                        case 1:
                            statusText = ("已通过");
                            break;
                        case -1:
                            statusText = ("已驳回");
                            break;
                        default:
                            statusText = "";
                            break;
                    }
                    break;

                default:
                    statusText = "已禁止";
                    break;
            }
            return statusText;
        }

        /**
         * A null view is skipped, and empty text hides the view. Otherwise the text is shown,
         * joined to any prefix by a full-width colon, e.g. prefix "违规编号" and text "A12" show
         * "违规编号：A12".
         */
        public final void setItemText(TextView tv, String prefix, String text) {
            if (tv != null) {
                if (StringUtils.isEmpty(text)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(prefix)) {
                        tv.setText(text);
                    } else {
                        tv.setText(prefix + "："+text);
                    }
                }
            }
        }
    }
}
