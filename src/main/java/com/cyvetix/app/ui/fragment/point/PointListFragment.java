/*
 * Shows the service point items passed in at creation as a vertical list with dividers.
 * newInstance stores the list in a Bundle, and initView reads it back. initView then hands that
 * list to a PointListAdapter and sets the adapter on the RecyclerView that
 * PointListFragment_ViewBinding fills in.
 */
package com.cyvetix.app.ui.fragment.point;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.SimpleFragment;
import com.cyvetix.app.bean.ServicePointsItemBean;
import com.cyvetix.app.ui.adpater.PointListAdapter;
import com.cyvetix.app.widget.decoration.LinearDividerItemDecoration;

import java.util.ArrayList;

/**
 * 网点列表
 */
public class PointListFragment extends SimpleFragment implements BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.rv_point_list)
    RecyclerView recyclerView;
    public PointListAdapter adapter;
    public ArrayList<ServicePointsItemBean> pointList;

    /**
     * Puts the list in the arguments under the key "list", which initView reads.
     */
    public static PointListFragment newInstance(ArrayList<ServicePointsItemBean> list) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("list",list);
        PointListFragment fragment = new PointListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_list;
    }

    @Override
    public void initView(View view, Bundle arguments) {
        // The list comes only from the arguments under "list". Without them, pointList keeps its
        // current value.
        if (arguments != null) {
            pointList= (ArrayList<ServicePointsItemBean>) arguments.getSerializable("list");
        }
        // pointList is still null here if no list was stored under "list" and none was set before.
        // Using an empty list means the adapter never gets null.
        if (pointList==null){
            pointList=new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider decoration is added on every call to initView, so a second call on the same
        // RecyclerView would add a second divider.
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(getContext()));
        adapter=new PointListAdapter(getContext(),pointList);
        // Row taps call onItemClick on this fragment with the tapped adapter position.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
