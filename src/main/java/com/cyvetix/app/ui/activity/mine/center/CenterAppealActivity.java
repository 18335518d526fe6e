/*
 * Shows the appeal-centre screen: a vertical list with dividers whose rows come from a
 * string-array resource that the view binding injects into strings. initView must build
 * appealItems through loadAppealItems before it creates the adapter, because the adapter is handed
 * that list directly. Each row shows its array entry as the title and the same fixed subtitle.
 * Item clicks are routed to this activity, which registers itself as the adapter's listener.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉中心
 */
public class CenterAppealActivity extends SimpleActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The binding fills this from resources at bind time, so it is ready when initView runs; its
     * length sets the number of rows.
     */
    @BindArray(R.array.center_appeal_item_arrays)
    String[] strings;

    public List<AdapterBean> appealItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_appeal;
    }

    @Override
    public void initView() {
        setTitle("申诉中心");
        setLeftIconVisible(true);

        // This must run before the adapter below is built, or appealItems is still null when it is
        // passed in.
        loadAppealItems();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        BaseRecyclerAdapter adapter = new CenterAppealAdapter(getContext(), appealItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Rebuilds appealItems from scratch, one bean per array entry in array order, so an empty
     * array gives an empty list and no rows. Every bean gets the same subtitle text.
     */
    public final void loadAppealItems() {
        appealItems = new ArrayList<>();
        for (int i=0;i<strings.length;i++) {
            AdapterBean bean = new AdapterBean();
            bean.setTitle(strings[i]);
            bean.setSubtitle("可对近7天内改派扣费/扣分的订单进行申诉");
            appealItems.add(bean);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Binds each AdapterBean's title and subtitle into the two text views of the row layout.
     */
    public class CenterAppealAdapter extends BaseRecyclerAdapter<AdapterBean>{

        public CenterAppealAdapter(Context context, List<AdapterBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_center_appeal;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, AdapterBean item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_subtitle, item.getSubtitle());
        }

    }

}
