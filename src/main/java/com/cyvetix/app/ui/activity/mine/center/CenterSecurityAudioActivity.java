/*
 * Trip-audio screen. Tapping the record button asks the presenter to fetch the recording
 * agreement, and the presenter calls back openAgreement with its URL, which opens in a WebActivity
 * under a fixed title.
 */
package com.cyvetix.app.ui.activity.mine.center;

import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;

import app.security.IAudioView;

/**
 * 行程录音
 */
public class CenterSecurityAudioActivity extends BaseActivity<CenterSecurityAudioPresenter> implements IAudioView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_security_audio;
    }

    @Override
    public void initView() {
        setTitle(R.string.trip_audio);
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {

    }

    /**
     * The base activity gets its presenter here; passing this makes the activity the IAudioView
     * the presenter reports to.
     */
    @Override
    public CenterSecurityAudioPresenter createPresenter() {
        return new CenterSecurityAudioPresenter(this);
    }

    @OnClick(R.id.btn_record)
    public void onClick() {
        getPresenter().loadAgreement();
    }

    @Override
    public void openAgreement(String url) {
        WebActivity.start(this, "行程录音信息采集协议", url);
    }
}
