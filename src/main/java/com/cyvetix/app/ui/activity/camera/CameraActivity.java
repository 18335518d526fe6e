/*
 * Runs the system camera to capture one photo into a file and reports the path through EventBus
 * under the caller's tag. The start methods pass path, tag and front as extras. initView settles
 * the target path, initData asks for the camera permission, openCamera launches the capture, and
 * onActivityResult checks the file and posts it. capturing and path are saved with the instance
 * state, so a recreated screen waits for the pending result rather than starting a second capture.
 */
package com.cyvetix.app.ui.activity.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.EventBus;
import app.util.PermissionHelper;
import util.StringUtils;

/**
 * 拍照：用系统相机拍一张照片，保存到 path（为空时用应用图片目录下的新文件），
 * 成功后把只含该路径的 List 以 tag 发到 EventBus（调用方按同一 tag 监听），然后关闭。
 * 取消、拒绝相机权限或拍照失败时直接关闭，不发事件。
 */
public class CameraActivity extends SimpleActivity {

    public static final int REQUEST_CAPTURE = 1;

    public String path;
    public String tag;
    /**
     * true 时请求前置摄像头（人脸拍照）
     */
    public boolean front;
    /**
     * 页面重建（如相机返回前本页被回收）时不再重复打开相机
     */
    public boolean capturing;

    /**
     * Opens the rear camera: startWithFlag with front set to false.
     */
    public static void start(Activity activity, String path, String tag) {
        startWithFlag(activity, path, tag, false);
    }

    public static void startWithFlag(Activity activity, String path, String tag, boolean front) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("tag", tag);
        intent.putExtra("front", front);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores what onSaveInstanceState wrote. A restored path wins over the intent extra in
        // initView, so the result is read from the file the camera was told to write.
        if (savedInstanceState != null) {
            capturing = savedInstanceState.getBoolean("capturing");
            path = savedInstanceState.getString("path");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("capturing", capturing);
        outState.putString("path", path);
    }

    @Override
    public boolean shouldInitImmersionBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        front = intent.getBooleanExtra("front", false);
        if (StringUtils.isEmpty(path)) {
            path = intent.getStringExtra("path");
        }
        // Falls back to a new file named camera_ plus the current millis with a .jpg ending, in
        // the app's pictures directory.
        if (StringUtils.isEmpty(path)) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is used instead.
            if (dir == null) {
                dir = getFilesDir();
            }
            path = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
    }

    @Override
    public void initData() {
        // A capture is still pending from before the screen was recreated, so the permission
        // request and a new launch are skipped.
        if (capturing) {
            return;
        }
        requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, "CAMERA");
    }

    public final void openCamera() {
        File file = new File(path);
        File parent = file.getParentFile();
        // The camera app writes into this file, so its directory must exist before the launch.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The authority, the package name plus .driverFileProvider, must match a declared
        // FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".driverFileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (front) {
            // 相机应用各自识别的前置摄像头参数
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
            // This is set only after the launch succeeds, so a failed launch records no pending
            // capture.
            capturing = true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到可用的相机");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            capturing = false;
            File file = new File(path);
            // A photo counts only when the result is OK and the file exists with a non-zero
            // length. Otherwise nothing is posted, but the screen still closes.
            if (resultCode == RESULT_OK && file.exists() && file.length() > 0) {
                List<String> images = new ArrayList<>();
                images.add(path);
                EventBus.getInstance().post(tag, images);
            }
            finish();
        }
    }
}
