// Stand-in for the Baidu face liveness SDK's com.baidu.idl.facelive.api.entity.FaceLiveConfig (the
// SDK ships as vendor AAR files, not from Maven Central). The stand-in never collects a face, so the
// quality settings are accepted and dropped; only the liveness model is kept.
package com.baidu.idl.facelive.api.entity;

public class FaceLiveConfig {
    private LivenessValueModel livenessValueModel = new LivenessValueModel();

    public void setShowResultView(boolean showResultView) {
    }

    public void setBlurnessValue(float blurnessValue) {
    }

    public void setBrightnessValue(float brightnessValue) {
    }

    public void setBrightnessMaxValue(float brightnessMaxValue) {
    }

    public void setOcclusionLeftEyeValue(float occlusionLeftEyeValue) {
    }

    public void setOcclusionRightEyeValue(float occlusionRightEyeValue) {
    }

    public void setOcclusionNoseValue(float occlusionNoseValue) {
    }

    public void setOcclusionMouthValue(float occlusionMouthValue) {
    }

    public void setOcclusionLeftContourValue(float occlusionLeftContourValue) {
    }

    public void setOcclusionRightContourValue(float occlusionRightContourValue) {
    }

    public void setOcclusionChinValue(float occlusionChinValue) {
    }

    public void setHeadPitchValue(int headPitchValue) {
    }

    public void setHeadYawValue(int headYawValue) {
    }

    public void setHeadRollValue(int headRollValue) {
    }

    public void setOpenRecord(boolean openRecord) {
    }

    public void setIsShowTimeoutDialog(boolean isShowTimeoutDialog) {
    }

    public void setOutputImageType(int outputImageType) {
    }

    public void setIgnoreRecordError(boolean ignoreRecordError) {
    }

    public void setActiveStrict(boolean activeStrict) {
    }

    public void setIsOpenColorLive(boolean isOpenColorLive) {
    }

    public void setIsOpenActionLive(boolean isOpenActionLive) {
    }

    public LivenessValueModel getLivenessValueModel() {
        return livenessValueModel;
    }

    public void setLivenessValueModel(LivenessValueModel livenessValueModel) {
        this.livenessValueModel = livenessValueModel;
    }
}
