/*
 * Lists the user's problem reports and lets each one be opened or revoked. initView sets up the
 * list with a shared reports list and adapter. loadData asks OrderReportListPresenter for the
 * reports, and the presenter answers through onReportList, onReportDetail and onRevokeResult. A
 * tap fetches the full report by id and, on success, opens OrderReportDetailActivity with it. A
 * successful revoke reloads the list.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.ProblemReportBean;
import com.cyvetix.app.bean.ProblemReportDetailBean;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import contract.IOrderReportListView;

public class OrderReportListActivity extends BaseStateActivity<OrderReportListPresenter> implements IOrderReportListView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Handed to ReportAdapter at creation; onItemClick reads from it by adapter position.
     */
    public List<ProblemReportBean> reports;
    public ReportAdapter adapter;

    @Override
    public void initView() {
        setTitle("报备记录");
        setLeftIconVisible(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        reports = new ArrayList<>();
        adapter = new ReportAdapter(getContext(), reports);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Also called after a successful revoke to fetch the list again.
     */
    @Override
    public void loadData() {
        getPresenter().loadReports();
    }

    @Override
    public OrderReportListPresenter createPresenter() {
        return new OrderReportListPresenter(this);
    }

    @Override
    public void onReportList(List<ProblemReportBean> data) {
        // A null or empty result switches the screen to its empty state instead of refreshing the
        // adapter.
        if (data != null && data.size() > 0) {
            adapter.refresh(data);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onReportDetail(ProblemReportDetailBean report) {
        // Opens the detail screen only for a non-null bean, which that screen then reads back from
        // the Intent.
        if (report != null) {
            OrderReportDetailActivity.start(this, report);
        }
    }

    @Override
    public void onRevokeResult(boolean data) {
        // On success the list is reloaded so the revoked entry's new status and button state are
        // shown.
        if (data) {
            showToast("报备撤销成功！");
            loadData();
        } else {
            showToast("报备撤销失败！");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the id is taken from the list item; the full report comes from a separate detail
        // request that is answered in onReportDetail.
        ProblemReportBean report = reports.get(position);
        getPresenter().loadReportDetail(report.getId());
    }

    public class ReportAdapter extends BaseRecyclerAdapter<ProblemReportBean> {

        public ReportAdapter(Context context, List<ProblemReportBean> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ProblemReportBean report) {
            TextView tvId = holder.getTextView(R.id.tv_item_id);
            TextView tvStatus = holder.getTextView(R.id.tv_item_status);
            TextView tvType = holder.getTextView(R.id.tv_item_type);
            TextView tvCreate = holder.getTextView(R.id.tv_item_create);
            View btnRevoke = holder.getView(R.id.btn_revoke);

            setLabeledText(tvId, "报备编号", report.getId());
            setLabeledText(tvStatus, null, report.getStatus_name());
            setLabeledText(tvType, "报备类型", report.getReport_type_name());
            setLabeledText(tvCreate, "创建时间", report.getCreated_at());

            // The revoke button appears only for status 1 and is hidden for every other status.
            // The listener is set again on each bind because rows are recycled between reports.
            if (report.getStatus() == 1) {
                btnRevoke.setVisibility(View.VISIBLE);
                btnRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter posts the outcome back through onRevokeResult.
                        OrderReportListActivity.this.getPresenter().revokeReport(report.getId());
                    }
                });
            } else {
                btnRevoke.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the view for empty content; otherwise it shows the content, prefixed by the label
         * and a full-width colon when a label is given. For example, label "X" with content "7"
         * gives "X：7". The logic is the same as the helper in OrderReportDetailActivity.
         */
        public final void setLabeledText(TextView view, String label, String content) {
            if (view != null) {
                if (StringUtils.isEmpty(content)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(label)) {
                        view.setText(content);
                    } else {
                        view.setText(label + "：" + content);
                    }
                }
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_order_report;
        }
    }
}
