/*
 * Health check-in screen. The presenter loads an image path and hands it to showHealthCondition,
 * which previews the file and uploads it at once. A successful upload stores the current time as
 * the check-in time and closes the screen. The camera and album buttons start the capture or
 * selection screens, both tagged with the "health" event.
 */
package com.cyvetix.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;

import java.io.File;

import app.util.AppPrefs;
import app.util.ImageLoader;
import app.util.TimeUtils;
import contract.HealthConditionView;

/**
 * 健康打卡：拍照或从相册选一张健康情况图片（事件 "health"），上传成功即记为今日已打卡。
 */
public class HealthConditionActivity extends BaseActivity<HealthConditionPresenter> implements HealthConditionView {

    @BindView(R.id.iv_health)
    ImageView ivHealth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_condition;
    }

    @Override
    public HealthConditionPresenter createPresenter() {
        return new HealthConditionPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("健康打卡");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        getPresenter().loadHealthCondition();
    }

    @OnClick({R.id.btn_health_camera, R.id.btn_health_album})
    public void onClick(View view) {
        // Any click that is not the camera button is treated as the album, because only these two
        // ids are bound to this method.
        if (view.getId() == R.id.btn_health_camera) {
            CameraActivity.start(this, null, "health");
        } else {
            ImageSelectorActivity.start(this, 1, "health");
        }
    }

    @Override
    public void showHealthCondition(String path) {
        ImageLoader.loadFileImage(getContext(), new File(path), ivHealth);
        getPresenter().uploadImage(path);
    }

    @Override
    public void onUploadSuccess(String url) {
        // The time is saved before finish, so anything that reads the check-in time after this
        // screen closes sees the new value.
        AppPrefs.setPunchHealthTime(TimeUtils.getNowTime());
        showToast("打卡成功");
        finish();
    }
}
