/*
 * Runs the join screen: it loads the registration entries and checks for an app update at start,
 * then shows the entries in one vertical list. showProblems rewrites the server list in place,
 * dropping button items and inserting a title row before the first common problem. A tap either
 * opens the entry's URL or asks the presenter for details, and showProblemDetail routes the answer
 * using selectedItem, which the tap must have set. The version check shows an update dialog unless
 * the version stored under "jump_version" matches the remote one.
 */
package com.cyvetix.app.ui.activity.register.problem;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.ui.activity.mine.MineActivity;
import com.cyvetix.app.ui.activity.register.driver.RegisterTagActivity;
import com.cyvetix.app.ui.activity.register.problem.detail.ProblemRegisterDetailActivity;
import com.cyvetix.app.ui.activity.register.team.TeamRegisterActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.ui.adpater.ProblemAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.dialog.VersionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.problem.ProblemView;
import push.PushHelper;
import app.util.MmkvStorage;
import app.util.PermissionHelper;
import util.StringUtils;

public class ProblemRegisterActivity extends BaseStateActivity<ProblemRegisterPresenter> implements ProblemView, BaseRecyclerAdapter.OnItemClickListener {

    private ProblemAdapter problemAdapter;
    private List<ProblemBean> problems;
    /**
     * Last tapped row; showProblemDetail and the permission callback both read it, so it must be
     * set before any submit.
     */
    private ProblemBean selectedItem;

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        setTitle("马上加盟");
        setRightIconResource(R.mipmap.problem_register_right_icon);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(),
                R.drawable.line_divider_10dp, true, true, true, true));
        problems = new ArrayList<>();
        problemAdapter = new ProblemAdapter(getContext(), problems);
        problemAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(problemAdapter);

        PushHelper.setPhoneAlias(getContext());
    }

    @Override
    public void showProblems(List<ProblemBean> beans) {
        // A null or empty list leaves the current rows untouched.
        if (beans != null && beans.size() > 0) {
            boolean tag = false;
            ListIterator<ProblemBean> iterator = beans.listIterator();
            while (iterator.hasNext()) {
                ProblemBean item = iterator.next();
                // Example: [join_type A, common_problem B, button C, common_problem D] becomes [A,
                // title, B, D]. set replaces B with the new title row and add puts B back after
                // it; the cursor then sits past B, so B is not visited again, and tag keeps later
                // common problems from getting another title.
                switch (item.getType()) {
                    case "common_problem":
                        // A title row is put in front of the first common problem
                        if (!tag) {
                            ProblemBean bean = new ProblemBean();
                            bean.setTitle("常见问题");
                            bean.setType("common_problem_title");
                            iterator.set(bean);
                            iterator.add(item);
                            tag = true;
                        }
                        break;
                    case "button":
                        // Button entries are removed; entries of any other type stay as they are.
                        iterator.remove();
                        break;
                }
            }

            problemAdapter.refresh(beans);
        }
    }

    @Override
    public void loadData() {
        // Both requests are sent without waiting on each other; their results come back separately
        // through showProblems and showVersion.
        getPresenter().loadProblems();
        getPresenter().checkVersion();
    }

    @Override
    public void showVersion(VersionBean version) {
        // A forced update clears the stored version first, so the check below cannot suppress it.
        // Example: stored "2.1.0" and remote "2.1.0" returns without a dialog when not forced, but
        // goes on to the dialog when forced. A version that does not match also clears the stored
        // value before the dialog is considered.
        if (version.isIs_force()) {
            MmkvStorage.getInstance().putValue("jump_version", "");
        }
        if (MmkvStorage.getInstance().getString("jump_version").equals(version.getVersion_number())) {
            return;
        }
        MmkvStorage.getInstance().putValue("jump_version", "");
        // No dialog is shown without a download URL.
        if (!StringUtils.isEmpty(version.getUrl())) {
            showDialog(new VersionDialog(getContext(), version));
        }
    }

    @Override
    public void onClickIvRight() {
        openActivity(MineActivity.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is remembered before any request so showProblemDetail can route the answer.
        // Under join_type the title decides the path: "队长加盟" submits at once, "带车加盟" first asks
        // for permissions; other titles and other types, such as the inserted title row, do
        // nothing.
        selectedItem = problems.get(position);
        if (!TextUtils.isEmpty(selectedItem.getUrl())) {
            WebActivity.start(this, selectedItem.getTitle(), selectedItem.getUrl());
        } else {
            switch (selectedItem.getType()) {
                case "join_type":
                    switch (selectedItem.getTitle()) {
                        case "队长加盟":
                            getPresenter().submitProblem(selectedItem.getId(), selectedItem.getType());
                            break;
                        case "带车加盟":
                            confirmAndSubmit();
                            break;
                    }
                    break;
                case "common_problem":
                    getPresenter().submitProblem(selectedItem.getId(), selectedItem.getType());
                    break;
            }
        }
    }

    @Override
    public void showProblemDetail(ProblemDetailBean info) {
        if (info.getInfo() != null) {
            // Routing uses selectedItem's type and title, mirroring the branches in onItemClick.
            switch (selectedItem.getType()) {
                case "join_type":
                    switch (selectedItem.getTitle()) {
                        case "队长加盟":
                            // For "队长加盟" only the first info entry is read: captain_status 0 opens
                            // team registration with that entry, any other value opens the tag
                            // screen with true; an empty info list opens nothing.
                            if (info.getInfo().size() > 0) {
                                ProblemBean imgBean = info.getInfo().get(0);
                                //跳转地带或审核
                                if (imgBean.getCaptain_status() == 0) {
                                    TeamRegisterActivity.start(this, imgBean);
                                } else {
                                    RegisterTagActivity.start(this, true);
                                }
                            }
                            break;
                        case "带车加盟":
                            ProblemRegisterDetailActivity.start(this, selectedItem.getTitle(), info);
                            break;
                    }
                    break;
                case "common_problem":
                    ProblemRegisterDetailActivity.start(this, selectedItem.getTitle(), info);
                    break;
            }
        }
    }

    @Override
    public ProblemRegisterPresenter createPresenter() {
        return new ProblemRegisterPresenter(this);
    }

    /**
     * The submit runs only after the "REGISTER" permission request is granted; on denial nothing
     * happens and no request is sent.
     */
    public final void confirmAndSubmit() {
        requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                getPresenter().submitProblem(selectedItem.getId(), selectedItem.getType());
            }

            @Override
            public void onDenied() {

            }
        }, "REGISTER");
    }
}
