/*
 * Shows a course page in a WebView and keeps the completion button disabled until the required
 * study time has passed, then chains signing, upload and completion through the presenter.
 * onClickComplete opens the signing screen and showSignPath uploads the signature. showImageUrl
 * submits completion with the uploaded url, onLoadResult loads the exam or finishes, and
 * showExamInfo opens the exam when it has questions. Every step needs classInfo, so a missing one
 * closes the screen at once.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.ClassroomExamBean;
import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.ui.activity.classroom.exam.ClassroomExamActivity;
import com.cyvetix.app.ui.activity.classroom.exam.ClassroomExamResultListActivity;

import java.util.HashMap;
import java.util.Map;

import app.util.AppPrefs;
import contract.ClassroomInfoView;
import util.StringUtils;

/**
 * 课程详情：在网页中学习课程，学满 duration 秒后签名确认（PaintActivity，事件 "paintClassroom"），
 * 签名上传后提交完成课程；课程有考试时接着进入考试。
 */
public class ClassroomInfoActivity extends BaseActivity<ClassroomInfoPresenter> implements ClassroomInfoView {

    @BindView(R.id.web_classroom)
    WebView webView;
    @BindView(R.id.btn_classroom_complete)
    Button btnComplete;

    public ClassroomInfoBean classInfo;
    public int duration;

    public static void start(Fragment fragment, ClassroomInfoBean classInfo) {
        Intent intent = new Intent(fragment.getContext(), ClassroomInfoActivity.class);
        intent.putExtra("classInfo", classInfo);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_info;
    }

    @Override
    public ClassroomInfoPresenter createPresenter() {
        return new ClassroomInfoPresenter(this);
    }

    @Override
    public void initView() {
        setLeftIconVisible(true);
        classInfo = (ClassroomInfoBean) getIntent().getSerializableExtra("classInfo");
        if (classInfo == null) {
            finish();
            return;
        }
        setTitle(classInfo.getTitle());
        if (!StringUtils.isEmpty(classInfo.getExam_info_id())) {
            setRightText("考试记录");
        }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!StringUtils.isEmpty(classInfo.getUrl())) {
            webView.loadUrl(classInfo.getUrl());
        }
    }

    @Override
    public void initData() {
        // This mirrors the early finish in initView; without it, getDuration would fail on a null
        // classInfo.
        if (classInfo == null) {
            return;
        }
        // Subscriptions are registered before the countdown and before the button can open the
        // signing screen.
        getPresenter().subscribeEvents();
        duration = classInfo.getDuration();
        if (duration > 0) {
            btnComplete.setEnabled(false);
            getPresenter().startCountdown(duration);
        } else {
            // Passing -1 makes left equal to duration, which is 0 or less here, so the button is
            // enabled at once.
            showCountdown(-1);
        }
    }

    @Override
    public void showCountdown(long seconds) {
        // seconds counts elapsed ticks from 0. With duration 5, tick 0 shows 4 seconds left, and
        // tick 4 gives 0 and enables the button.
        long left = duration - seconds - 1;
        if (left <= 0) {
            btnComplete.setEnabled(true);
            btnComplete.setText("签名确认学习完成");
        } else {
            btnComplete.setEnabled(false);
            btnComplete.setText("请学习 " + left + " 秒");
        }
    }

    @OnClick(R.id.btn_classroom_complete)
    public void onClickComplete() {
        PaintActivity.start(this, "paintClassroom");
    }

    @Override
    public void showSignPath(String path) {
        // An empty path uploads nothing, and the flow stops here.
        if (!StringUtils.isEmpty(path)) {
            getPresenter().uploadImage(path);
        }
    }

    @Override
    public void onClickTextRight() {
        ClassroomExamResultListActivity.start(this, classInfo.getExam_info_id());
    }

    @Override
    public void showImageUrl(String url) {
        Map<String, String> map = new HashMap<>();
        // The completion request carries the stored user id, the course id and the signature url.
        map.put("uid", AppPrefs.getUid());
        map.put("id", classInfo.getId());
        map.put("sign_url", url);
        getPresenter().loadClassroomInfo(map);
    }

    @Override
    public void onLoadResult(boolean success) {
        // On failure the screen stays open and nothing more is requested.
        if (!success) {
            return;
        }
        if (!StringUtils.isEmpty(classInfo.getExam_info_id())) {
            getPresenter().loadClassroomExam(classInfo.getExam_info_id());
        } else {
            showToast("学习完成");
            finish();
        }
    }

    @Override
    public void showExamInfo(ClassroomExamBean bean) {
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            ClassroomExamActivity.start(this, bean.getList(), bean.getInfo());
        }
        // The screen closes even when the exam reply is null or has no questions.
        finish();
    }

    @Override
    public void onDestroy() {
        // The null check covers a field that the view binding's unbind clears.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
