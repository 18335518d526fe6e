/*
 * Thin static layer over the MmkvStorage singleton, where each getter and setter pair reads or
 * writes one fixed string key. Every method makes a single MmkvStorage.getInstance() call followed
 * by one get or put, except stopTrackingServices, which calls two setters of this class. Some
 * getters pass an explicit default for an absent key. The rest use MmkvStorage's overload without
 * a default, and that fallback is not set here. A getter and its setter are linked only by the key
 * literal, so both sides must be renamed together.
 */
package app.util;

public class AppPrefs {
    /**
     * Returns true while "mainLocation" has never been written, so the main location counts as on
     * by default.
     */
    public static boolean isMainLocation() {
        return MmkvStorage.getInstance().getBoolean("mainLocation", true);
    }
    public static void setMainLocation(boolean value) {
        MmkvStorage.getInstance().putValue("mainLocation", value);
    }

    /**
     * 地址
     */
    public static void setAddress(String address) {
        // Stored under "address". getAddress reads it back with the getString overload that takes
        // no default, so an unset address returns whatever that overload yields.
        MmkvStorage.getInstance().putValue("address", address);
    }
    public static String getAddress() {
        return MmkvStorage.getInstance().getString("address");
    }

    /**
     * 城市
     */
    public static void setCity(String city) {
        MmkvStorage.getInstance().putValue("city", city);
    }
    public static String getCity() {
        // Falls back to the literal "天津市" when "city" is absent. Callers of getCity therefore get
        // a usable city name before setCity has ever run.
        return MmkvStorage.getInstance().getString("city", "天津市");
    }

    public static boolean isWhite() {
        // The default is spelled out as false here, while several other boolean getters rely on
        // MmkvStorage's own fallback.
        return MmkvStorage.getInstance().getBoolean("isWhite", false);
    }
    public static void setWhite(boolean white) {
        MmkvStorage.getInstance().putValue("isWhite", white);
    }

    public static boolean isOpenTrackService() {
        // No default argument is given. stopTrackingServices writes false to this key, so after
        // that call this reads false.
        return MmkvStorage.getInstance().getBoolean("isOpenTrackService");
    }
    public static void setOpenTrackService(boolean openService) {
        MmkvStorage.getInstance().putValue("isOpenTrackService", openService);
    }

    public static boolean isOpenTTSService() {
        // Reads false after stopTrackingServices, which calls setOpenTTSService(false) on this
        // same key.
        return MmkvStorage.getInstance().getBoolean("isOpenTTSService");
    }
    public static void setOpenTTSService(boolean openService) {
        MmkvStorage.getInstance().putValue("isOpenTTSService", openService);
    }

    public static boolean isStartPhoneState() {
        return MmkvStorage.getInstance().getBoolean("isStartPhoneState", false);
    }
    public static void setStartPhoneState(boolean isStartAudio) {
        // The value goes under "isStartPhoneState", a key separate from "isStartAudio" below, even
        // though the parameter is named isStartAudio.
        MmkvStorage.getInstance().putValue("isStartPhoneState", isStartAudio);
    }

    public static boolean isStartAudio() {
        return MmkvStorage.getInstance().getBoolean("isStartAudio");
    }
    public static void setStartAudio(boolean isStartAudio) {
        MmkvStorage.getInstance().putValue("isStartAudio", isStartAudio);
    }

    /**
     * 是否同意了用户协议和隐私权政策
     */
    public static boolean isAgreePrivacyAgreement() {
        // Read with the default-less overload, so a fresh install gets MmkvStorage's fallback
        // rather than a value chosen in this class.
        return MmkvStorage.getInstance().getBoolean("isAgreePrivacyAgreement");
    }
    public static void setAgreePrivacyAgreement(boolean agreed) {
        MmkvStorage.getInstance().putValue("isAgreePrivacyAgreement", agreed);
    }

    public static int getRegisterStatus() {
        // Kept as an int. The meaning of each status number is not defined in this class.
        return MmkvStorage.getInstance().getInt("registerStatus");
    }
    public static void setRegisterStatus(int status) {
        MmkvStorage.getInstance().putValue("registerStatus", status);
    }

    /**
     * 是否合并注册，默认是
     */
    public static boolean isMergedRegister() {
        // No setter in this class writes "isMergedRegister", so here the value is the true default
        // unless the store already holds one.
        return MmkvStorage.getInstance().getBoolean("isMergedRegister", true);
    }

    /**
     * id
     */
    public static String getId() {
        // The id is a plain String, with no format check on either read or write.
        return MmkvStorage.getInstance().getString("id");
    }
    public static void setId(String id) {
        MmkvStorage.getInstance().putValue("id", id);
    }

    public static boolean isAllowWindow() {
        return MmkvStorage.getInstance().getBoolean("isAllowWindow");
    }
    public static void setAllowWindow(boolean open) {
        MmkvStorage.getInstance().putValue("isAllowWindow", open);
    }

    /**
     * 悬浮窗服务是否已启动
     */
    public static void setFloatingWindowStarted(boolean started) {
        // Write-only within this class: no getter here reads "isFloatingWindowStarted".
        MmkvStorage.getInstance().putValue("isFloatingWindowStarted", started);
    }

    /**
     * 紧急联系人
     */
    public static String getFirstContactPhone() {
        // Read-only here, since nothing in this class writes "firstContactPhone" or
        // "secondContactPhone".
        return MmkvStorage.getInstance().getString("firstContactPhone");
    }

    public static String getSecondContactPhone() {
        return MmkvStorage.getInstance().getString("secondContactPhone");
    }

    /**
     * 微聊
     */
    public static void setChatOrderId(String orderId) {
        // Uses its own key "chatOrderId", apart from "orderId" used by setOrderId, so the two
        // never overwrite each other.
        MmkvStorage.getInstance().putValue("chatOrderId", orderId);
    }
    public static String getChatOrderId() {
        return MmkvStorage.getInstance().getString("chatOrderId");
    }

    public static boolean isAllowHealth() {
        return MmkvStorage.getInstance().getBoolean("isAllowHealth");
    }

    public static void setAllowHealth(boolean allowHealth) {
        MmkvStorage.getInstance().putValue("isAllowHealth", allowHealth);
    }

    public static boolean isAllowRank() {
        return MmkvStorage.getInstance().getBoolean("isAllowRank");
    }

    public static void setAllowRank(boolean allowRank) {
        MmkvStorage.getInstance().putValue("isAllowRank", allowRank);
    }

    public static boolean isAllowFace() {
        return MmkvStorage.getInstance().getBoolean("isAllowFace");
    }

    public static void setAllowFace(boolean allowFace) {
        MmkvStorage.getInstance().putValue("isAllowFace", allowFace);
    }

    /**
     * 模板人脸信息
     */
    public static void setFaceTemplateTip(String faceTemplateTip) {
        // Stored as a String, so it must be read through getFaceTemplateTip.
        MmkvStorage.getInstance().putString("faceTemplateTip", faceTemplateTip);
    }
    public static String getFaceTemplateTip() {
        return MmkvStorage.getInstance().getString("faceTemplateTip");
    }

    public static void setAudioFilePath(String audioFilePath) {
        // Only the path string is stored, and nothing here checks whether the file exists.
        MmkvStorage.getInstance().putValue("audioFilePath", audioFilePath);
    }
    public static String getAudioFilePath() {
        return MmkvStorage.getInstance().getString("audioFilePath");
    }

    public static String getVehicleDetectTime() {
        // Detect times are kept as Strings, so no parsing or format check happens on read or
        // write.
        return MmkvStorage.getInstance().getString("vehicleDetectTime");
    }

    public static void setVehicleDetectTime(String vehicleDetectTime) {
        MmkvStorage.getInstance().putValue("vehicleDetectTime", vehicleDetectTime);
    }

    public static String getFaceDetectTime() {
        return MmkvStorage.getInstance().getString("faceDetectTime");
    }

    public static void setFaceDetectTime(String faceDetectTime) {
        MmkvStorage.getInstance().putValue("faceDetectTime", faceDetectTime);
    }

    public static boolean isAllowVehicle() {
        return MmkvStorage.getInstance().getBoolean("isAllowVehicle");
    }

    public static void setAllowVehicle(boolean allowVehicle) {
        MmkvStorage.getInstance().putValue("isAllowVehicle", allowVehicle);
    }

    public static int getOrderRetainDistance() {
        // Read with the default-less getInt, so an unset distance is MmkvStorage's int fallback.
        return MmkvStorage.getInstance().getInt("orderRetainDistance");
    }

    public static void setOrderRetainDistance(int orderRetainDistance) {
        MmkvStorage.getInstance().putValue("orderRetainDistance", orderRetainDistance);
    }

    public static boolean isAllowTimeOut() {
        return MmkvStorage.getInstance().getBoolean("isAllowTimeOut");
    }

    public static void setAllowTimeOut(boolean allowTimeOut) {
        MmkvStorage.getInstance().putValue("isAllowTimeOut", allowTimeOut);
    }

    public static String getPhoneService() {
        return MmkvStorage.getInstance().getString("phoneService");
    }

    public static void setPhoneService(String phoneService) {
        MmkvStorage.getInstance().putValue("phoneService", phoneService);
    }

    public static String getPhoneSafe() {
        return MmkvStorage.getInstance().getString("phoneSafe");
    }

    public static void setPhoneSafe(String phoneSafe) {
        MmkvStorage.getInstance().putValue("phoneSafe", phoneSafe);
    }

    public static boolean isUploadFaceTemplate() {
        return MmkvStorage.getInstance().getBoolean("isUploadFaceTemplate");
    }

    public static void setUploadFaceTemplate(boolean uploadFaceTemplate) {
        MmkvStorage.getInstance().putValue("isUploadFaceTemplate", uploadFaceTemplate);
    }

    public static int getRealtimePriceInterval() {
        // The explicit default is 0 when the key is absent. The unit of the interval is not set in
        // this class.
        return MmkvStorage.getInstance().getInt("realtimePriceInterval", 0);
    }

    public static void setRealtimePriceInterval(int realtimePriceInterval) {
        MmkvStorage.getInstance().putValue("realtimePriceInterval", realtimePriceInterval);
    }

    public static boolean isDebugUrl() {
        // The default is evaluated on each read, so until setDebugUrl stores a value the result
        // follows LogUtils.isEnabled() at that moment.
        return MmkvStorage.getInstance().getBoolean("isDebugUrl", (LogUtils.isEnabled()));
    }
    public static void setDebugUrl(boolean white) {
        MmkvStorage.getInstance().putValue("isDebugUrl", white);
    }

    public static boolean isEmulatorNavi() {
        // Same rule as isDebugUrl: with no stored value, the result tracks LogUtils.isEnabled() at
        // the time of the call.
        return MmkvStorage.getInstance().getBoolean("isEmulatorNavi", (LogUtils.isEnabled()));
    }
    public static void setEmulatorNavi(boolean white) {
        MmkvStorage.getInstance().putValue("isEmulatorNavi", white);
    }

    public static boolean isPlayTip() {
        // Tips play by default, and this returns true until setPlayTip(false) is stored.
        return MmkvStorage.getInstance().getBoolean("isPlayTip", true);
    }
    public static void setPlayTip(boolean playTip) {
        MmkvStorage.getInstance().putValue("isPlayTip", playTip);
    }

    public static String getDeviceInfoId() {
        return MmkvStorage.getInstance().getString("deviceInfoId");
    }
    public static void setDeviceInfoId(String deviceInfoId) {
        MmkvStorage.getInstance().putValue("deviceInfoId", deviceInfoId);
    }

    public static void setStatus(String status) {
        MmkvStorage.getInstance().putValue("status", status);
    }
    public static String getStatus() {
        // The status is a String, not an int like registerStatus or drivingState, so compare it as
        // text.
        return MmkvStorage.getInstance().getString("status");
    }

    public static void setOrderId(String orderId) {
        MmkvStorage.getInstance().putValue("orderId", orderId);
    }
    public static String getOrderId() {
        return MmkvStorage.getInstance().getString("orderId");
    }

    public static void setLoginTime(String loginTime) {
        // Write-only within this class: no getter for "loginTime" is defined here.
        MmkvStorage.getInstance().putValue("loginTime", loginTime);
    }

    /**
     * 停止轨迹和TTS后台服务
     */
    public static void stopTrackingServices() {
        // Only the two stored flags are changed. No service is started, stopped or contacted from
        // this class.
        setOpenTrackService(false);
        setOpenTTSService(false);
    }

    /**
     * 健康打卡时间
     */
    public static String getPunchHealthTime() {
        // The punch time is stored as text. Nothing here parses it or checks it against the
        // current time.
        return MmkvStorage.getInstance().getString("punchHealthTime");
    }

    public static void setPunchHealthTime(String punchHealthTime) {
        MmkvStorage.getInstance().putValue("punchHealthTime", punchHealthTime);
    }

    public static boolean isSwipeEnabled() {
        // Swipe is off by default. The parameter name does not affect the key, which is always
        // "isSwipeEnabled".
        return MmkvStorage.getInstance().getBoolean("isSwipeEnabled", false);
    }
    public static void setSwipeEnabled(boolean asr) {
        MmkvStorage.getInstance().putValue("isSwipeEnabled", asr);
    }

    public static int getDrivingState() {
        // An int read without a default, so an unset state is MmkvStorage's int fallback.
        return MmkvStorage.getInstance().getInt("drivingState");
    }

    public static void setDrivingState(int drivingState) {
        MmkvStorage.getInstance().putValue("drivingState", drivingState);
    }

    public static String getUid() {
        return MmkvStorage.getInstance().getString("uid");
    }

    public static void setUid(String uid) {
        MmkvStorage.getInstance().putValue("uid", uid);
    }

    public static String getName() {
        return MmkvStorage.getInstance().getString("name");
    }

    public static void setName(String name) {
        MmkvStorage.getInstance().putValue("name", name);
    }

    public static String getPhone() {
        return MmkvStorage.getInstance().getString("phone");
    }

    public static void setPhone(String phone) {
        MmkvStorage.getInstance().putValue("phone", phone);
    }

    public static String getPhoneNew() {
        // "phoneNew" is a key separate from "phone", so setting one never changes the other.
        return MmkvStorage.getInstance().getString("phoneNew");
    }

    public static void setPhoneNew(String phoneNew) {
        MmkvStorage.getInstance().putValue("phoneNew", phoneNew);
    }

    /**
     * 语音提示复用字段
     */
    public static String getStartVoicePrompts() {
        // The voice prompt texts are Strings in MmkvStorage. Each get and set pair below must share its
        // key.
        return MmkvStorage.getInstance().getString("startVoicePrompts");
    }
    public static void setStartVoicePrompts(String feeDetail) {
        // The parameter is named feeDetail but is stored as the start prompt text. The same
        // applies to the three setters below.
        MmkvStorage.getInstance().putString("startVoicePrompts", feeDetail);
    }

    public static String getEndVoicePrompts() {
        return MmkvStorage.getInstance().getString("endVoicePrompts");
    }
    public static void setEndVoicePrompts(String feeDetail) {
        MmkvStorage.getInstance().putString("endVoicePrompts", feeDetail);
    }

    public static String getOtherVoicePrompts() {
        return MmkvStorage.getInstance().getString("otherVoicePrompts");
    }
    public static void setOtherVoicePrompts(String feeDetail) {
        MmkvStorage.getInstance().putString("otherVoicePrompts", feeDetail);
    }

    public static String getAlmostEndVoicePrompts() {
        return MmkvStorage.getInstance().getString("almostEndVoicePrompts");
    }
    public static void setAlmostEndVoicePrompts(String feeDetail) {
        MmkvStorage.getInstance().putString("almostEndVoicePrompts", feeDetail);
    }
}
