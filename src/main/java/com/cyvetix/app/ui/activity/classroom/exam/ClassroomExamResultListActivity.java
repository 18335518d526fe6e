/*
 * Shows a paged list of exam results for one exam, whose ID arrives in the "exam_id" extra set by
 * start. initView reads that ID and attaches a RecyclerView whose adapter keeps position 0 for a
 * header row. initData calls onRefresh, which asks the presenter for page 1, and onLoadMore asks
 * for the page after pageIndex. The presenter answers through showResults, which either replaces
 * the rows (keeping the header) or appends them. Tapping a result row asks the presenter for that
 * attempt's answers, and showExamItems opens them in ClassroomExamActivity.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classroom.ClassroomExamResultView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.ClassroomExamItemBean;
import com.cyvetix.app.bean.ClassroomExamResultBean;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.myview.TagTextView;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassroomExamResultListActivity extends BaseStateActivity<ClassroomExamResultListPresenter>
        implements ClassroomExamResultView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Given the shared result list at construction; refresh rebuilds the adapter's data with an
     * empty header bean at index 0.
     */
    public ResultAdapter adapter;
    /**
     * onItemClick reads rows from this list by adapter position, so index 0 is the header
     * placeholder and real results start at 1.
     */
    public List<ClassroomExamResultBean> resultList;
    /**
     * 1-based number of the last page loaded. onRefresh resets it to 1 and a load-more reply
     * with data advances it.
     */
    public int pageIndex = 1;
    /**
     * Sent with every page request; the key read in initView must match the one written in start.
     */
    public String examId;

    public static void start(Activity activity, String examId) {
        Intent intent = new Intent(activity, ClassroomExamResultListActivity.class);
        intent.putExtra("exam_id", examId);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView() {
        setTitle("司机课堂考试结果列表");
        setLeftIconVisible(true);

        examId = getIntent().getStringExtra("exam_id");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(),R.drawable.item_rv_divider,
                true,true,true,true));
        resultList = new ArrayList<>();
        adapter = new ResultAdapter(getContext(),resultList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // The presenter receives the page being fetched, e.g. 2 after the first load; pageIndex
        // advances only once that page arrives.
        getPresenter().loadResults(pageIndex + 1,examId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPresenter().loadResults(pageIndex,examId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 第一行为表头
        if(position > 0){
            getPresenter().loadExamItems(resultList.get(position).getId());
        }

    }

    @Override
    public ClassroomExamResultListPresenter createPresenter() {
        return new ClassroomExamResultListPresenter(this);
    }

    @Override
    public void showResults(List<ClassroomExamResultBean> data) {
        // On a load-more reply pageIndex advances only when rows came back, e.g. at 2 a reply of
        // 10 rows makes it 3, while an empty reply keeps it at 2 so the next load-more asks for
        // page 3 again.
        if (isLoadMore()) {
            if (data != null && data.size() > 0) {
                pageIndex++;
            }
            adapter.loadMore(data);
        } else {
            // An empty first page shows the empty state; this branch does not clear rows already
            // in the adapter.
            if (data != null && data.size() > 0) {
                adapter.refresh(data);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void showExamItems(List<ClassroomExamItemBean> data) {
        // A null or empty answer list opens nothing; the presenter's error path also lands here
        // with null.
        if(data != null && data.size() > 0){
            ClassroomExamActivity.start(this,data,null);
        }
    }

    /**
     * Position 0 is always drawn as the column header, so the data list must carry a placeholder
     * at index 0; refresh inserts it.
     */
    public class ResultAdapter extends BaseRecyclerAdapter<ClassroomExamResultBean>{

        public ResultAdapter(Context context, List<ClassroomExamResultBean> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            if(viewType == 0){
                return R.layout.item_exam_result_header;
            }
            return R.layout.item_exam_result;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets view type 0, which getItemLayoutId maps to the header layout.
            if(position == 0){
                return 0;
            }
            return 1;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ClassroomExamResultBean data) {
            // The header row ignores its bean and writes fixed column titles.
            if(position == 0){
                holder.setText(R.id.tvTime,"考试时间");
                holder.setText(R.id.tvScore,"分数");
                holder.setText(R.id.tvStateTitle,"是否合格");
            }else{
                // Reformats created_at from a pattern with seconds to one without, so only minutes
                // are shown.
                holder.setText(R.id.tvTime, TimeUtils.formatDate(data.getCreated_at(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tvScore,data.getScores() + "");
                TagTextView tvState = (TagTextView) holder.getView(R.id.tvState);
                // An is_pass of 0 shows not passed in red; any other value shows passed in blue.
                tvState.setText(data.getIs_pass() == 0 ? "未合格" : "合格");
                tvState.setColor(data.getIs_pass() == 0 ?
                        getContext().getResources().getColor(R.color.red) :
                        getContext().getResources().getColor(R.color.blue));
            }
        }

        @Override
        public void refresh(List<ClassroomExamResultBean> newList) {
            // newList must be non-null because addAll is called on it; showResults only calls this
            // with a non-empty list.
            getData().clear();
            // 表头占位
            ClassroomExamResultBean bean = new ClassroomExamResultBean();
            getData().add(bean);
            getData().addAll(newList);
            notifyDataSetChanged();
        }
    }
}
