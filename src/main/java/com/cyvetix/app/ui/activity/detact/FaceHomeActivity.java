/*
 * Runs a face liveness check for the current user and reports the outcome to other screens.
 * initData subscribes to photo paths on the "face" event and requests the camera permission; the
 * face SDK is initialized only once it is granted, and a denial finishes the screen. The start
 * button needs the agreement checkbox and a successful SDK init; when a face template must be
 * uploaded first, a dialog opens CameraActivity, the returned photo is uploaded and collection
 * starts on success. A successful collection result is uploaded for verification, and on success
 * the time is saved, true is posted on "drivingDetact" and the screen finishes. onDestroy posts
 * false when no check succeeded and releases the SDK.
 */
package com.cyvetix.app.ui.activity.detact;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.baidu.idl.face.api.manager.ConsoleConfigManager;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.api.model.ConsoleConfig;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import detect.FaceHomeView;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.EventBus;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.TimeUtils;

import listener.CommonDialogListener;

import java.util.Map;

import org.json.JSONObject;

public class FaceHomeActivity extends BaseActivity<FaceHomePresenter> implements FaceHomeView {

    public static final String TAG = "FaceHomeActivity";

    /**
     * Bound by FaceHomeActivity_ViewBinding; onClick reads it to require agreement before
     * starting.
     */
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    public ConsoleConfig consoleConfig;
    /**
     * Set only by the SDK init callback; onClick refuses to start until it is true.
     */
    public boolean faceInitialized;
    /**
     * Set only on a successful verification; onDestroy reads it to decide whether to post false.
     */
    private boolean faceVerified;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_home;
    }

    @Override
    public void initData() {

        // Subscribed at startup so a photo path posted on "face" later reaches showCamera and is
        // uploaded.
        getPresenter().loadCameraPath();

        requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                initFaceSdk();
            }

            @Override
            public void onDenied() {
                finish();
            }
        },"CAMERA");
    }

    @Override
    public void initView() {
        LogUtils.logErrorWithTag(TAG, "----getTaskId----" + getTaskId()
                + "----hashCode----" + hashCode());
        setTitle(R.string.title_face_home);
        setLeftIconVisible(true);
    }

    @Override
    public void onImageUploaded(boolean success) {
        // On failure nothing further starts; the user has to tap start again.
        if (success) {
            startFaceCollect();
        }
    }

    @Override
    public void onFaceAuthResult(boolean success) {
        // A failed verification only stays on this screen, with no retry here.
        if(success) {
            showToast("人脸识别认证成功");
            // Stores the current time as the last face check.
            AppPrefs.setFaceDetectTime(TimeUtils.getNowTime());
            faceVerified = true;
            EventBus.getInstance().post("drivingDetact",true);
            finish();
        }
    }

    @Override
    public void showAgreement(String url) {
        WebActivity.start(this,"实名认证用户隐私协议",url);
    }

    @Override
    public void showCamera(String path) {
        LogUtils.logError("----showCamera----path=" + path);
        // Uploads the photo as the face template; onImageUploaded receives the outcome.
        getPresenter().uploadFaceImage(path);
    }

    @Override
    public FaceHomePresenter createPresenter() {
        return new FaceHomePresenter(this);
    }

    @OnClick({R.id.tv_agree_protocol, R.id.start})
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored.
        if(ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_agree_protocol:
                getPresenter().loadAgreement();
                break;
            case R.id.start:
                // Checks run in order: agreement first, then SDK init, then the template decision.
                if(!checkBox.isChecked()) { // 协议
                    showToastRes(R.string.please_agree_protocol);
                    return;
                }
                if (!faceInitialized) { //初始化
                    showToast("初始化中，请稍候...");
                    return;
                }
                // When a template upload is required, collection starts only after the dialog,
                // camera and upload succeed; otherwise it starts at once.
                if (AppPrefs.isUploadFaceTemplate()) { //人脸录入
                    showCameraDialog();
                } else {
                    startFaceCollect();
                }
                break;
        }
    }

    public final void initFaceSdk() {
        // The callback can arrive after the screen is shown, which is why onClick checks
        // faceInitialized.
        FaceServiceManager.getInstance().init(this,
                "your-license-id","idl-license.face-android","idl-key.face-android", new FaceInitCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        LogUtils.logErrorWithTag(TAG,"init callback = resultCode:"
                                + code + ",resultMsg:" + msg);
                        // 1000 表示初始化成功
                        faceInitialized = code == 1000;
                    }
                });
    }

    //--------------------------------------------------------------------------
    //人脸识别
    public final void startFaceCollect() {
        // The liveness config must be handed to FaceLiveManager before collection begins.
        buildFaceConfig();
        FaceServiceManager.getInstance().startFaceCollect(this, new FaceServiceCallbck() {
            @Override
            public void onCallback(int resultCode, Map<String, Object> map) {
                handleFaceResult(resultCode,map);
            }

            // Cancelling collection does nothing, leaving the screen open for another attempt.
            @Override
            public void onCancel() {

            }
        });
    }

    public final void handleFaceResult(int resultCode, Map<String, Object> map) {
        // Expects a non-null map from the SDK.
        Object resultMsg = map.get("resultMsg");
        if (resultCode == 0) {
            LogUtils.logErrorWithTag(TAG, "resultCode=" + resultCode
                    + ",resultMsg=" + resultMsg
                    + ",xDeviceId=" + map.get("xDeviceId")
                    + ",data=" + map.get("data"));
            // The "data" entry is a JSONObject whose inner "data" string is uploaded along with
            // sKey and xDeviceId; optString gives an empty string when the key is absent.
            String data = ((JSONObject) map.get("data")).optString("data");
            getPresenter().uploadFaceResult((String)map.get("sKey"),
                    (String)map.get("xDeviceId"),data);
        } else {
            // Any non-zero code is shown as "code:message" and nothing is uploaded.
            showToast(resultCode + ":" + resultMsg);
        }
    }

    /**
     * Any exception while building is printed and swallowed, and startFaceCollect still calls
     * startFaceCollect afterwards.
     */
    public final void buildFaceConfig() {
        // Read outside the try, so an exception here is not caught; the field is also read by
        // applyLivenessConfig.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            FaceLiveConfig faceLiveconfig = new FaceLiveConfig();
            faceLiveconfig.setShowResultView(false);
            // 模糊度
            faceLiveconfig.setBlurnessValue(consoleConfig.getBlur());
            // 最小光照阈值
            faceLiveconfig.setBrightnessValue(consoleConfig.getIllumination());
            // 最大光照阈值
            faceLiveconfig.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            // 左眼遮挡阈值
            faceLiveconfig.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            // 右眼遮挡阈值
            faceLiveconfig.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            // 鼻子遮挡阈值
            faceLiveconfig.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            // 嘴巴遮挡阈值
            faceLiveconfig.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            // 左脸遮挡阈值
            faceLiveconfig.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            // 右脸遮挡阈值
            faceLiveconfig.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            // 下巴遮挡阈值
            faceLiveconfig.setOcclusionChinValue(consoleConfig.getChinOcclu());
            // 人脸姿态角pitch
            faceLiveconfig.setHeadPitchValue(consoleConfig.getPitch());
            // 人脸姿态角yaw
            faceLiveconfig.setHeadYawValue(consoleConfig.getYaw());
            // 人脸姿态角roll
            faceLiveconfig.setHeadRollValue(consoleConfig.getRoll());
            // 是否需要保存录制
            faceLiveconfig.setOpenRecord(App.openRecord);
            // Fixed settings that do not come from the console config.
            faceLiveconfig.setIsShowTimeoutDialog(true);
            faceLiveconfig.setOutputImageType(0);
            faceLiveconfig.setIgnoreRecordError(true);
            faceLiveconfig.setActiveStrict(true);
            // Called last because it reads consoleConfig, set at the start of this method.
            applyLivenessConfig(faceLiveconfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the liveness checks from getFaceLiveType: 0 turns on color and action checks, 1
     * action only, 2 neither, 3 color only. For 0 and 1 the action list, action count and score
     * come from the console config, and for 2 only the score does. The model is then written back
     * and the whole config is given to FaceLiveManager, with exceptions printed and swallowed.
     */
    public final void applyLivenessConfig(FaceLiveConfig faceLiveconfig) {
        try {
            LivenessValueModel model = null;
            if (consoleConfig.getFaceLiveType() == 0) {
                // 动作+色彩模式
                FaceLivenessType type = FaceLivenessType.SILENTLIVENESS;
                faceLiveconfig.setIsOpenColorLive(true);
                faceLiveconfig.setIsOpenActionLive(true);
                model = faceLiveconfig.getLivenessValueModel();
                // 动作列表
                model.actionList.addAll(consoleConfig.getActions());
                // 动作数量
                model.actionRandomNumber = consoleConfig.getFaceActionNum();
                // 动作+颜色模式 的活体得分
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 1) {
                // 仅动作模式
                FaceLivenessType type = FaceLivenessType.SILENTLIVENESS;
                faceLiveconfig.setIsOpenColorLive(false);
                faceLiveconfig.setIsOpenActionLive(true);
                model = faceLiveconfig.getLivenessValueModel();
                // 动作列表
                model.actionList.addAll(consoleConfig.getActions());
                // 动作数量
                model.actionRandomNumber = consoleConfig.getFaceActionNum();
                // 仅动作 的活体得分
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                // 静默模式
                FaceLivenessType type = FaceLivenessType.SILENTLIVENESS;
                faceLiveconfig.setIsOpenColorLive(false);
                faceLiveconfig.setIsOpenActionLive(false);
                model = faceLiveconfig.getLivenessValueModel();
                // 静默 的活体得分
                model.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 3) {
                // 仅色彩模式
                faceLiveconfig.setIsOpenColorLive(true);
                faceLiveconfig.setIsOpenActionLive(false);
                model = faceLiveconfig.getLivenessValueModel();
            }
            faceLiveconfig.setLivenessValueModel(model);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveconfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the template tip from AppPrefs in a dialog that an outside tap cannot close;
     * confirming opens CameraActivity with the "face" flag, and cancelling does nothing.
     */
    public final void showCameraDialog() {

        String tip = AppPrefs.getFaceTemplateTip();

        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setMessage(tip);
        dialog.setShowCancel(true);
        dialog.setOutsideCancelable(false);
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setOnDialogClickListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                CameraActivity.startWithFlag(FaceHomeActivity.this, null, "face", true);
            }

            @Override
            public void onCancel() {

            }
        });
        showDialog(dialog);
    }

    @Override
    public void onDestroy() {
        // Posted only on exits without a successful check, so a true posted on success stays the
        // latest value.
        if(!faceVerified){
            EventBus.getInstance().post("drivingDetact",false);
        }
        // Releases the face SDK on every exit, successful or not.
        FaceServiceManager.release();
        super.onDestroy();
    }
}
