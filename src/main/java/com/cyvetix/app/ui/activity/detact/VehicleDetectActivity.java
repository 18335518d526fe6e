/*
 * Lets the user photograph a vehicle plate, upload the photo and submit its URL for detection.
 * Tapping the image opens CameraActivity with the "vehicle" flag; showCamera receives the photo
 * path and asks the presenter to upload it, and showImageUrl puts the returned URL into the image
 * view. The detect button submits that URL and is refused while it is empty. A successful
 * detection saves the time, posts true on "drivingDetact" and finishes, and onDestroy posts false
 * when none succeeded.
 */
package com.cyvetix.app.ui.activity.detact;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.widget.myview.CameraImageView;

import detect.VehicleDetectView;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

public class VehicleDetectActivity extends BaseActivity<VehicleDetectPresenter> implements VehicleDetectView,
        CameraImageView.CameraImageListener {

    @BindView(R.id.img_vehicle)
    CameraImageView imgVehicle;

    /**
     * Set only on success; onDestroy reads it to decide whether to post false.
     */
    private boolean vehicleDetected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detect_vehicle;
    }

    @Override
    public void initData() {

        getPresenter().loadVehicleType();

    }

    @Override
    public void initView() {
        setTitle(R.string.title_detect_vehicle);
        setLeftIconVisible(true);
        // Tapping the image goes straight to the camera, so onSelectClick is never reached from a
        // chooser.
        imgVehicle.setShowChooseDialog(false);
        imgVehicle.setOnCameraImageClickListener(this);
    }

    @Override
    public VehicleDetectPresenter createPresenter() {
        return new VehicleDetectPresenter(this);
    }

    @OnClick(R.id.btn_detect_vehicle)
    public void onClick(View view){
        if(view.getId() == R.id.btn_detect_vehicle){
            String url = imgVehicle.getUrl();
            // The URL stays empty until showImageUrl sets it after an upload.
            if(StringUtils.isEmpty(url)){
                showToast("请上传车牌照片！");
                return;
            }
            getPresenter().submitDetection(url);
        }
    }

    @Override
    public void onCameraClick() {
        CameraActivity.start(this,
                null,
                "vehicle");
    }

    @Override
    public void onSelectClick() {

    }

    @Override
    public void showCamera(String path) {
        LogUtils.logError("----showCamera----path=" + path);
        getPresenter().uploadVehicleImage(path);
    }

    @Override
    public void showImageUrl(String path) {
        LogUtils.logError("----showImageUrl----url=" + path);
        imgVehicle.setImageUrl(path);
    }

    @Override
    public void onVehicleDetected(boolean success) {
        if(success){
            showToast("车辆识别成功");
            // Stores the current time as the last vehicle check.
            AppPrefs.setVehicleDetectTime(TimeUtils.getNowTime());
            vehicleDetected = true;
            EventBus.getInstance().post("drivingDetact",true);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Posted only on exits without a successful detection, so a true posted on success stays
        // the latest value.
        if(!vehicleDetected){
            EventBus.getInstance().post("drivingDetact",false);
        }
        super.onDestroy();
    }
}
