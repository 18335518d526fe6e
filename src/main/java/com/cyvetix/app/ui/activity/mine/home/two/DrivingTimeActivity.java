/*
 * Shows a list of dated durations in a vertical RecyclerView. initData asks DrivingTimePresenter
 * to load the records, and the presenter later calls showTurnovers. showTurnovers either appends a
 * page or replaces the rows, and shows the empty state when a fresh result has no items. The inner
 * adapter fills each row with a formatted duration and its date.
 */
package com.cyvetix.app.ui.activity.mine.home.two;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.TurnoversFlowBean;
import com.cyvetix.app.widget.decoration.LinearDividerItemDecoration;

import drivingtime.DrivingTimeView;
import app.util.PointConverter;

import java.util.ArrayList;
import java.util.List;

public class DrivingTimeActivity extends BaseStateActivity<DrivingTimePresenter> implements DrivingTimeView {
    /**
     * Backing list handed to the adapter in initView; it starts empty.
     */
    public List<TurnoversFlowBean> turnovers;
    public DrivingTimeAdapter adapter;

    @Override
    public boolean isStateEnabled() {
        return false;
    }

    @Override
    public void onStateRetry() {

    }

    @Override
    public void initData() {
        // The presenter comes from createPresenter, and its result arrives later through
        // showTurnovers.
        DrivingTimePresenter presenter = getPresenter();
        presenter.loadTurnovers();
    }

    @Override
    public void initView() {
        setTitle(R.string.mine_line);
        setLeftIconVisible(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(getContext()));

        // The adapter must exist before showTurnovers runs, because that method uses it without a
        // null check.
        turnovers = new ArrayList<>();
        adapter = new DrivingTimeAdapter(getContext(), turnovers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTurnovers(List<TurnoversFlowBean> turnovers) {

        // A load-more result is appended as it is. Only a fresh load chooses between replacing the
        // rows and showing the empty state, so a null or empty first page leaves the rows
        // untouched and shows the empty view.
        if (isLoadMore()) {
            adapter.loadMore(turnovers);
        } else {
            if (turnovers != null && turnovers.size() > 0) {
                adapter.refresh(turnovers);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public DrivingTimePresenter createPresenter() {
        return new DrivingTimePresenter(this);
    }

    public class DrivingTimeAdapter extends BaseRecyclerAdapter<TurnoversFlowBean> {

        public DrivingTimeAdapter(Context context, List<TurnoversFlowBean> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_my_driving_time;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, TurnoversFlowBean item) {
            // getNumber is cast to int before formatting, so any fractional part is dropped before
            // PointConverter sees it.
            holder.setText(R.id.txt_journey_time,"在线时长："+ PointConverter.formatDuration((int) item.getNumber()));
            holder.setText(R.id.txt_journey_date,item.getDate());
        }
    }
}
