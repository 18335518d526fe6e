/*
 * Shows one type of classroom list and opens a classroom's details when a row is tapped. The type
 * comes from the fragment arguments and goes to ClassroomListPresenter, which calls back
 * showClassroomList with the fetched rows. A row click asks the presenter for that classroom's
 * info. The info comes back through openClassroomInfo, which starts ClassroomInfoActivity. An OK
 * result for request code 99 reloads the list.
 */
package com.cyvetix.app.ui.fragment.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.bean.ClassroomListBean;
import com.cyvetix.app.ui.activity.classroom.ClassroomInfoActivity;
import com.cyvetix.app.ui.adpater.ClassroomListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import classroom.ClassroomView;

public class ClassroomListFragment extends BaseStateFragment<ClassroomListPresenter> implements ClassroomView {

    public int type;

    public ClassroomListAdapter adapter;
    public List<ClassroomListBean> classroomList;

    /**
     * The type is kept in the arguments bundle under "type", so initViews can read it back when
     * the fragment is recreated.
     */
    public static ClassroomListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ClassroomListFragment fragment = new ClassroomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ClassroomListPresenter createPresenter() {
        return new ClassroomListPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle arguments) {
        // A missing "type" argument yields -1, and loadData still sends that value to the
        // presenter.
        type = arguments.getInt("type", -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        // The adapter is built over this empty list before any data arrives. Later rows reach it
        // through refresh or loadMore.
        classroomList = new ArrayList<>();
        adapter = new ClassroomListAdapter(getContext(), classroomList);
        adapter.setOnClassroomItemClickListener(new ClassroomItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        getPresenter().loadClassroomList(type);
    }

    @Override
    public void showClassroomList(List<ClassroomListBean> classroomList) {
        // In load-more mode, results are appended even when null or empty, so an empty later page
        // never shows the empty view. On a first load, a non-empty list replaces the content and a
        // null or empty one shows the empty view.
        if (isLoadMore()) {
            adapter.loadMore(classroomList);
        } else if (classroomList != null && classroomList.size() > 0) {
            adapter.refresh(classroomList);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void openClassroomInfo(ClassroomInfoBean classInfo) {
        // A null result is ignored, so no screen opens.
        if (classInfo != null) {
            ClassroomInfoActivity.start(this, classInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // The list reloads only when both the result is RESULT_OK and the request code is 99.
            // Any other pair is left to the base class.
            if (99 == requestCode) {
                refresh();
            }
        }
    }

    /**
     * An inner class, so it can reach this fragment's presenter. The tapped row's classId is
     * handed to loadClassroomInfo.
     */
    public class ClassroomItemClickListener implements ClassroomListAdapter.OnClassroomItemClickListener {

        @Override
        public void OnClassroomItemClick(String classId) {
            getPresenter().loadClassroomInfo(classId);
        }
    }
}
