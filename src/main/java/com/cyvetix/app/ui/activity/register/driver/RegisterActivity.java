/*
 * Runs one step of a registration form: the presenter loads a list of item descriptions, and this
 * activity shows them in a two-column grid and fills them in through pickers, dialogs, selector
 * screens, a side drawer, gallery or camera capture, and OCR. Every write goes through
 * clickPosition, the adapter position of the item being edited. Item clicks, dialog callbacks,
 * activity results and presenter responses all read it, so it must point at the right item before
 * any of them fires. After each change, updateSubmitState enables the footer button only while
 * every required keyed item has a value. The footer then either moves on to the next step or
 * submits a flat parameter map built from the items; in update mode that map is first compared
 * with the snapshot taken when the items loaded.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterItemBean;
import com.cyvetix.app.bean.RegisterOcrItemBean;
import com.cyvetix.app.bean.RegisterTeamAndCityBean;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.activity.register.base.BaseRegisterActivity;
import com.cyvetix.app.ui.adpater.RegisterItemAdapter;
import com.cyvetix.app.widget.dialog.ChooseDialog;
import com.cyvetix.app.widget.dialog.CityDialog;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.EditTextDialog;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import app.util.EventBus;
import util.StringUtils;
import app.util.AppPrefs;
import app.util.MarkerBitmapUtils;
import app.util.TimeUtils;
import app.util.LogUtils;
import push.PushHelper;
import location.LocationHelper;
import ocr.OcrHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.register.RegisterView;

import listener.CommonDialogListener;
import listener.OnChooseListener;

import listener.OnDateSelectListener;

import pickerview.DatePickerView;
import pickerview.PickerView;
import builder.DatePickerBuilder;
import builder.PickerBuilder;
import picker.OnOptionSelectListener;

/**
 * Implements the RegisterView callbacks through which the presenter delivers steps, items, OCR
 * values, team and city data, select lists and the outcome of a submit.
 */
public class RegisterActivity extends BaseRegisterActivity<RegisterPresenter> implements RegisterView {

    /**
     * Choices for date_long items: index 0 is stored as the item value as is, and any other index
     * opens the date picker instead.
     */
    @BindArray(R.array.choose_time)
    String[] chooseTimeStrs;

    /// 注册项目信息
    public List<RegisterItemBean> items;
    /// 注册适配
    public RegisterItemAdapter adapter;
    /// 当前点击项目
    public int clickPosition;
    /// 选择项目view
    public ChooseDialog chooseDialog;
    /// 选择日期
    public DatePickerView datePicker;
    /// 选择选项
    public PickerView optionPicker;
    /// 注册类型
    public int registerType;
    /// 正式注册
    public boolean formalEnabled;
    /// 注册记录id
    public String recordId;
    /// ocr数据已请求
    public boolean ocrContentSuccess;
    /**
     * 实名认证 证件类型
     */
    public String certificateType;
    /// 比较修改的项目
    public String formalItemsStr;

    /**
     * The extras written by these starters are read in initData; a missing type falls back to 1
     * and a missing formal flag falls back to true.
     */
    public static void start(Activity activity, int registerType) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("type", registerType);
        activity.startActivity(intent);
    }

    /**
     * The id extra becomes recordId, which buildParams always sends as "id", so starters without
     * it send a null id.
     */
    public static void startWithId(Activity activity, int registerType, String id) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("type", registerType);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void startWithFormalFlag(Activity activity, int registerType, boolean formalFlag) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("type", registerType);
        intent.putExtra("isFormalEnabled", formalFlag);
        activity.startActivity(intent);
    }

    /**
     * Request code 122 is matched in onActivityResult, where a RESULT_OK from the next step makes
     * this step also return RESULT_OK and finish, so a chain of steps closes together.
     */
    public static void startForResult(Activity activity, int registerType) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("type", registerType);
        activity.startActivityForResult(intent, 122);
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * 获取布局类型
     */
    @Override
    public int getLayoutType() {
        // Types 7 and 8 share layout 2; every other type uses its own number as its layout type.
        if (registerType == 7 || registerType == 8) {
            return 2;
        }
        return registerType;
    }

    /**
     * 是否需要底部按钮
     */
    @Override
    public boolean hasBottomButton() {
        return false;
    }

    @Override
    public String getTag() {
        return RegisterActivity.class.getSimpleName();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // registerType defaults to 1, which is also the only type that sets up OCR below, so a
        // start without the extra behaves as the first step.
        registerType = intent.getIntExtra("type", 1);
        formalEnabled = intent.getBooleanExtra("isFormalEnabled", true);
        recordId = intent.getStringExtra("id");
        // 初始化 recyclerview
        initRecycler();

        // The OCR token and camera quality model are set up only for type 1; onDestroy releases
        // both under the same condition.
        if (registerType == 1) {
            initOcr();
            initCameraNative();
        }
    }

    /**
     * 初始化 ocr
     */
    public final void initOcr() {
        LogUtils.logErrorWithTag(getTag(), "OCR=initAccessToken=");
        // Fetches the OCR access token asynchronously from the named license file; both outcomes
        // are only logged, and the returned token is not kept here.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                LogUtils.logErrorWithTag(getTag(), "OCR=自定义文件路径licence方式获取token成功");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.logErrorWithTag(getTag(), "OCR=自定义文件路径licence方式获取token失败" + error.getMessage());
            }
        }, "aip-ocr.license", getApplicationContext());
    }

    /**
     * 初始化 相机
     */
    public final void initCameraNative() {
        // Initializes the camera's local quality-control model with the license held by the OCR
        // singleton; failures are only logged, with three known error codes given fixed messages
        // and any other code logged as the bare number.
        LogUtils.logErrorWithTag(getTag(), "OCR=initCameraNativeHelper=");
        // 初始化本地质量控制模型,释放代码在onDestroy中
        CameraNativeHelper.init(this,
                OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    String msg;
                    switch (errorCode) {
                        case 10:
                            msg = "加载so失败，请确保apk中存在ui部分的so";
                            break;
                        case 11:
                            msg = "授权本地质量控制token获取失败";
                            break;
                        case 12:
                            msg = "加载本地质量控制失败";
                            break;
                        default:
                            msg = String.valueOf(errorCode);
                    }
                    LogUtils.logDebugWithTag(getTag(), "OCR=本地质量控制初始化错误，错误原因： " + msg);
                });
    }

    @Override
    public void refreshViews() {
        // The user counts as logged in whenever a uid is stored.
        setUserLogin(!StringUtils.isEmpty(AppPrefs.getUid()));

        // In update mode the footer follows formalEnabled; in a fresh registration it is shown
        // only while the stored register status is 0.
        if (isUpdateMode()) {
            setFootButtonVisible(formalEnabled);
            if (registerType == 7 || registerType == 8) {
                setFootButtonText(getResources().getString(R.string.setting_reminder_next_join));
            }
        } else {
            setFootButtonVisible(AppPrefs.getRegisterStatus() == 0);
        }
        /// 步骤提示
        getPresenter().loadSteps(registerType);
        /// 请求注册项目
        getPresenter().loadRegisterItems(isUpdateMode(), registerType);
    }

    @Override
    public void refreshStatus() {
        // Reloads only the items; unlike refreshViews, it leaves the steps, login flag and footer
        // untouched.
        getPresenter().loadRegisterItems(isUpdateMode(), registerType);
    }

    @Override
    public void showProgress(boolean show) {
        // Runs once a submit has succeeded; the boolean is not read, and the success toast is
        // shown every time.
        showToast("提交成功！");
        // Update mode just closes the screen, first telling "mine" subscribers to refresh unless
        // the type is 3.
        if (isUpdateMode()) {
            if (registerType != 3) {
                EventBus.getInstance().post("mine", Boolean.TRUE);
            }
            finish();
        } else {
            // A merged registration skips any remaining steps: it stores status 2 and goes
            // straight to the tag screen.
            if (AppPrefs.isMergedRegister()) {
                AppPrefs.setRegisterStatus(2);
                RegisterTagActivity.start(this, true);
            } else {
                // Separate steps chain 1 to 2 to 3 through startForResult with code 122. Step 3
                // stores status 2, opens the tag screen and finishes with RESULT_OK; that result
                // makes step 2 finish with RESULT_OK in its case 122, and that in turn closes step
                // 1. Other types do nothing here.
                switch (registerType) {
                    case 1:
                        startForResult(this, 2);
                        break;
                    case 2:
                        startForResult(this, 3);
                        break;
                    case 3:
                        AppPrefs.setRegisterStatus(2);
                        RegisterTagActivity.start(this, true);
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // The presenter's message is stored as the value of the item at clickPosition, without a
        // display name, and the submit state is recomputed.
        setItemValue(message, null);
    }

    @Override
    public void showRegisterList(List<RegisterBean> list) {
        // An empty or null list shows the empty view and leaves the snapshot and OCR flags
        // untouched.
        if (list != null && list.size() > 0) {
            // 显示数据
            adapter.notifyData(list);
            // The step header is added after the data is set, so positions from getIndexByKey go
            // through getAdapterPosition to allow for it.
            if (stepView != null) {
                adapter.addHeaderView(stepView);
            }
            // 更新完成状态
            updateSubmitState();

            // For type 1 the initial info load and the location requests happen only on the first
            // non-empty list; ocrContentSuccess stops later reloads from repeating them.
            if (registerType == 1 && !ocrContentSuccess) {
                ocrContentSuccess = true;
                getPresenter().loadInitialInfo();
                LocationHelper.getInstance().startLocation();
                LocationHelper.getInstance().requestOnceLocation();
            }

            // 比较初始值判断是否发生改变
            try {
                // Snapshot of the parameters as loaded; onClickBtnFoot compares against it to
                // refuse an unchanged update. If serialization throws, the previous snapshot stays
                // in place.
                formalItemsStr = new Gson().toJson(buildParams());
            } catch (Exception e) {
                LogUtils.logError("Gson error: " + e.getMessage());
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showRegisterOcrItems(List<RegisterOcrItemBean> list) {
        // Each OCR value is written into the item whose key matches by pointing clickPosition at
        // it in turn. The original position is restored afterwards so that later callbacks still
        // target the item whose camera was used. For example, if the clicked item sits at position
        // 5 and two keys match positions 8 and 9, clickPosition goes 8, 9, then back to 5.
        if (list != null && list.size() > 0) {
            int index = clickPosition;
            LogUtils.logErrorWithTag(getTag(), "OCR=showOcrContent=positionClick=" + clickPosition);
            for (int i = 0; i < list.size(); i++) {
                RegisterOcrItemBean bean = list.get(i);
                String key = bean.getKey();
                String value = bean.getValue();
                String valueName = bean.getValue_name();
                LogUtils.logErrorWithTag(getTag(), "OCR=showOcrContent=key=" + key + "=value=" + value + "=value_name=" + valueName);
                // Empty OCR values are skipped so they never overwrite what the user already
                // entered; a key with no matching item yields -1, which notifyItemValue ignores.
                if (!StringUtils.isEmpty(value)) {
                    clickPosition = getIndexByKey(key);
                    notifyItemValue(value, valueName);
                }
            }

            // 更新完成状态
            updateSubmitState();

            clickPosition = index;
            LogUtils.logErrorWithTag(getTag(), "OCR=showOcrContent=positionClick=" + clickPosition);
        }
    }

    /**
     * Certificate type "1" sends id-card captures through on-device OCR in onActivityResult; any
     * other type uploads the image directly instead.
     */
    public final boolean isCertificateOne() {
        return !StringUtils.isEmpty(certificateType) && certificateType.equals("1");
    }

    /**
     * Reads the value of the certificate_type item and falls back to "1" when the lookup gives no
     * index above 0 or the value is empty.
     */
    public final String getCertificateValue() {
        String certificateValue = "";
        int certificateIndex = getIndexByKey("certificate_type");
        if (certificateIndex > 0) {
            certificateValue = adapter.getItem(certificateIndex).getValue();
        }
        if (StringUtils.isEmpty(certificateValue)) {
            return "1";
        }
        return certificateValue;
    }

    @Override
    public void showTeamAndCity(RegisterTeamAndCityBean teamAndCityBean) {
        // The city and team items are filled one after the other through clickPosition, which is
        // not restored, so it is left on the last item filled.
        if (teamAndCityBean != null) {
            CommonBean cityBean = teamAndCityBean.getCity();
            if (cityBean != null) {
                clickPosition = getIndexByKey("city_id");
                notifyItemValue(cityBean.getId(), cityBean.getName());
            }
            CommonBean teamBean = teamAndCityBean.getTeam();
            if (teamBean != null) {
                clickPosition = getIndexByKey("team_id");
                notifyItemValue(teamBean.getId(), teamBean.getName());
            }

            // 更新完成状态
            updateSubmitState();
        }
    }

    @Override
    public void showCommon(CommonBean cityBean) {
        // The city prompt appears only when a city_id item exists, is displayed, and the stored
        // register status is still 0.
        int i = getIndexByKey("city_id");
        if (i >= 0) {
            RegisterItemBean item = adapter.getItem(i);
            if (item.isDisplay()) {
                if (AppPrefs.getRegisterStatus() != 0) {
                    return;
                }
                CityDialog dialog = new CityDialog(this, cityBean);
                dialog.setOnDialogClickListener(new CommonDialogListener() {

                    @Override
                    public void onConfirm() {
                        // Confirm loads the city's select list; clickPosition is set first so that
                        // showCommonList and the later selection target the city item.
                        clickPosition = i;
                        RegisterItemBean item = adapter.getItem(i);
                        getPresenter().loadSelectList(item.getSelect().getUrl());
                    }

                    @Override
                    public void onCancel() {
                        // Cancel accepts the suggested city as it is, but only when it carries an
                        // id.
                        if (!StringUtils.isEmpty(cityBean.getId())) {
                            clickPosition = i;
                            setItemValue(cityBean.getId(), cityBean.getName());
                        }
                    }

                });
                // 显示对话框
                showCustomDialog(dialog);
            }
        }
    }

    @Override
    public void showCommonList(List<CommonBean> list) {
        // Dispatches on the select type of the item at clickPosition, which must already have been
        // set by the click that requested the list; a missing type counts as normal.
        if (list != null && list.size() > 0) {
            // 获取当前item
            RegisterItemBean item = adapter.getItem(clickPosition);
            String itemType = item.getSelect().getType();
            if (StringUtils.isEmpty(itemType)) {
                itemType = "normal";
            }
            switch (itemType) {
                case "color": // 选择颜色
                    // Color and default lists open the selector screen; onActivityResult case 123
                    // reads a "select" CommonBean, which is written to the clicked item.
                    RegisterSelectorActivity.startWithValue(this, item.getTitle(), itemType, item.getValue_name(), list);
                    break;
                case "bottom_dialog":
                    openOptionPicker("选择" + item.getTitle(), list);
                    break;
                case "side":
                    // The side drawer hands its pick back through onItemChosen.
                    setDrawerData(list);
                    // 侧滑
                    setDrawerOpen(true);
                    break;
                default:
                    RegisterSelectorActivity.start(this, item.getTitle(), itemType, list);
                    break;
            }
        }
    }

    @Override
    public void onItemChosen(CommonBean chooseBean) {
        // The drawer is closed before the write; the chosen id and name go to the item at
        // clickPosition.
        setDrawerOpen(false);
        // 设置选中
        setItemValue(chooseBean.getId(), chooseBean.getName());
    }

    public final void openDatePicker(String title, String value) {
        // The picker covers 65 years on either side of the current year, with month arguments 0
        // and 11, and stores the picked date as yyyy-MM-dd.
        datePicker = new DatePickerBuilder(this, new OnDateSelectListener() {

            @Override
            public void onDateSelect(Date date, View v) {
                setItemValue(TimeUtils.formatDate(date, "yyyy-MM-dd"), null);
            }
        })
                .setDateRange(TimeUtils.getCalendar(TimeUtils.getCurrentYear() - 65, 0, 1),
                        TimeUtils.getCalendar(TimeUtils.getCurrentYear() + 65, 11, 1))
                .setTitleText(title)
                .setCyclic(true)
                .setVisibleCount(5)
                .setLineSpacing(2f)
                .setCenterLabel(true)
                .build();

        // 默认显示当前日期
        if (StringUtils.isEmpty(value)) {
            // With no stored value it starts on today's date; otherwise the stored value is parsed
            // with the same yyyy-MM-dd pattern that the picker writes.
            datePicker.setDate(TimeUtils.parseCalendar(TimeUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd"));
        } else { // 显示上次日期
            datePicker.setDate(TimeUtils.parseCalendar(value, "yyyy-MM-dd"));
        }
        datePicker.show();
    }

    public final void openChooseDialog(String title, String value) {
        // The dialog is created once and reused, but its listener is replaced on every call so
        // that it captures the current title and value.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(this, Arrays.asList(chooseTimeStrs));
        }
        chooseDialog.setOnChooseListener(new OnChooseListener() {
            @Override
            public void onChoose(int position) {
                // Index 0 writes the fixed string itself as the value; any other choice falls
                // through to the date picker for the same item.
                if (position == 0) {
                    setItemValue(chooseTimeStrs[position], null);
                } else { // 选择日期
                    openDatePicker(title, value);
                }
            }
        });
        chooseDialog.show();
    }

    public final void openEditDialog(String title, String value) {
        final EditTextDialog dialog = new EditTextDialog(getContext());
        dialog.setTitleText(title);
        dialog.setInputText(value);
        dialog.setOnInputListener(new EditTextDialog.OnInputListener() {

            @Override
            public void onInput(String text) {
                // Empty input is ignored. Non-empty text is written with notifyItemValue, so the
                // submit state is not recomputed here, and the presenter then queries the number.
                if (!StringUtils.isEmpty(text)) {
                    notifyItemValue(text, null);
                    getPresenter().queryNumber(text);
                }
            }
        });
        // 显示对话框
        showCustomDialog(dialog);
    }

    public final void openOptionPicker(String title, List<CommonBean> list) {
        if (list != null && list.size() > 0) {
            // 条件选择器
            optionPicker = new PickerBuilder(this, new OnOptionSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // 设置选中
                    CommonBean bean = list.get(options1);
                    setItemValue(bean.getId(), bean.getName());
                }

            })
                    .setTitleText(title)
                    .setOutSideCancelable(true)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(3f)
                    .setCyclic(false)
                    .build();
            optionPicker.setPicker(list);
            // 显示
            optionPicker.show();
        }
    }

    /**
     * Only dialogs that are currently showing are dismissed and cleared; a hidden chooseDialog is
     * kept for reuse.
     */
    public final void dismissDialogs() {
        // 销毁对话框
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }
        // 销毁 datepicker
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            datePicker = null;
        }
        // 条件选择器
        if (optionPicker != null && optionPicker.isShowing()) {
            optionPicker.dismiss();
            optionPicker = null;
        }
    }

    /**
     * 通过key获取下标
     */
    public final int getIndexByKey(String key) {
        // Returns the adapter position, header included, of the first item whose key equals the
        // given key, or -1 for an empty key or no match.
        if (!StringUtils.isEmpty(key)) {
            for (int i = 0; i < items.size(); i++) {
                RegisterItemBean bean = items.get(i);
                String key1 = bean.getKey();
                if (!StringUtils.isEmpty(key1) && key.equals(key1)) {
                    return adapter.getAdapterPosition(i);
                }
            }
        }
        return -1;
    }

    /**
     * Finds the first item whose relevance names the given key, that is the item that depends on
     * it, and returns its adapter position or -1.
     */
    public final int getIndexByRelevance(String key) {
        if (!StringUtils.isEmpty(key)) {
            for (int i = 0; i < items.size(); i++) {
                RegisterItemBean bean = items.get(i);
                String relevance = bean.getRelevance();
                if (!StringUtils.isEmpty(relevance) && key.equals(relevance)) {
                    return adapter.getAdapterPosition(i);
                }
            }
        }
        return -1;
    }

    /**
     * Same as notifyItemValue, but it also recomputes the submit state.
     */
    public final void setItemValue(String value, String value1) {
        notifyItemValue(value, value1);
        // 更新完成状态
        updateSubmitState();
    }

    public final void notifyItemValue(String value, String value1) {
        LogUtils.logErrorWithTag(getTag(), "=notifyAdapter=1=positionClick=" + clickPosition + "=value=" + value + "=value_name=" + value1);
        // A failed key lookup leaves clickPosition at -1, and then nothing is written.
        if (clickPosition < 0) return;
        // Empty arguments leave the existing value or name as it was, so passing null for the name
        // keeps the old display name.
        if (!StringUtils.isEmpty(value)) {
            /* 设置新值 */
            adapter.getItem(clickPosition).setValue(value);
        }
        if (!StringUtils.isEmpty(value1)) {
            adapter.getItem(clickPosition).setValue_name(value1);
        }

        adapter.notifyItemChanged(clickPosition);

        /* 根据关联key值，相关联项目值清空 */
        String key = adapter.getItem(clickPosition).getKey();
        int indexRelevance = getIndexByRelevance(key);
        if (indexRelevance < 0) return;

        adapter.getItem(indexRelevance).setValue("");
        adapter.getItem(indexRelevance).setValue_name("");

        adapter.notifyItemChanged(indexRelevance);
        LogUtils.logErrorWithTag(getTag(), "=notifyAdapter=2=positionByRelevance=" + indexRelevance + "=value=" + adapter.getItem(indexRelevance).getValue() + "=value_name=" + adapter.getItem(indexRelevance).getValue_name());
    }

    /**
     * 更新submit button state
     */
    public final void updateSubmitState() {
        // Without formalEnabled the button state is never touched. Items without a key are
        // ignored, and the first required keyed item with an empty value disables the button. For
        // example, three keyed items, one required and still empty, leave it disabled.
        if (formalEnabled) {
            // 更新按钮状态
            boolean isCompleted = true;
            for (int i = 0; i < items.size(); i++) {
                RegisterItemBean bean = items.get(i);
                String key = bean.getKey();
                if (!StringUtils.isEmpty(key)) {
                    String value = bean.getValue();
                    if (StringUtils.isEmpty(value)) {
                        if (bean.isRequired()) {
                            isCompleted = false;
                            break;
                        }
                    }
                }
            }
            setFootButtonEnabled(isCompleted);
        }
    }

    /**
     * 提交注册
     */
    @Override
    public void onClickBtnFoot() {
        // Status 2 means this step was already submitted, so the button only navigates onward,
        // using the same routing as showProgress but without storing the status again.
        if (AppPrefs.getRegisterStatus() == 2) {
            if (AppPrefs.isMergedRegister()) {
                RegisterTagActivity.start(this, true);
            } else {
                switch (registerType) {
                    case 1:
                        startForResult(this, 2);
                        break;
                    case 2:
                        startForResult(this, 3);
                        break;
                    case 3:
                        RegisterTagActivity.start(this, true);
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // In a fresh registration the parameters go straight to the server; only update mode
            // compares them and asks for confirmation.
            Map<String, String> params = buildParams();
            // 更新信息
            if (isUpdateMode()) {
                // 未修改则不重复提交
                try {
                    Gson gson = new Gson();
                    String cursFormalItemsStr = gson.toJson(params);

                    // Identical JSON to the snapshot taken at load means nothing changed, so a
                    // toast is shown and nothing is sent. If serialization throws, the confirm
                    // dialog is shown anyway.
                    if (formalItemsStr.equals(cursFormalItemsStr)) {
                        ToastUtils.show("没有修改内容，请勿重复提交");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 选择弹窗
                final CommonDialog dialog = buildConfirmDialog(params);
                dialog.show(this);
            } else {
                // 向服务器提交注册信息
                submitToServer(params);
            }
        }
    }

    /**
     * 构建确认对话框
     */
    @NonNull
    public final CommonDialog buildConfirmDialog(Map<String, String> params) {
        // The dialog can be dismissed only through its two buttons; cancel does nothing, and
        // confirm submits the parameters built before it was shown.
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("RegisterDialog");
        dialog.setButtonCount(2);
        dialog.setBackCancelable(false);
        dialog.setTouchOutsideCancelable(false);
        dialog.setCancelText("取消");
        dialog.setConfirmText("提交");
        dialog.setContentText("已修改更新信息完成，请点击 提交\n未修改更新信息，请点击 取消");
        //设置标题
        dialog.setTitleText("提示");
        dialog.setOnDialogClickListener(new CommonDialogListener() {

            @Override
            public void onConfirm() { // 提交
                submitToServer(params);
            }

            @Override
            public void onCancel() {
            }
        });
        return dialog;
    }

    /**
     * 向服务器提交注册信息
     */
    public final void submitToServer(Map<String, String> params) {
        // The parameter map is sent as a JSON string, together with the mode and registration
        // type.
        getPresenter().submitRegister(isUpdateMode(), registerType, StringUtils.toJson(params));
    }

    /**
     * 构建注册参数
     */
    public final Map<String, String> buildParams() {
        // Update mode identifies the user by uid and a fresh registration by phone. Item keys are
        // put afterwards, so an item key equal to a fixed name such as "type" or "id" overwrites
        // it, and among duplicate item keys the later item wins.
        Map<String, String> params = new HashMap<>();
        if (isUpdateMode()) {
            params.put("uid", AppPrefs.getUid());
        } else {
            params.put("phone", AppPrefs.getPhone());
        }
        params.put("device_id", PushHelper.getUmengRegistrationId(this));
        params.put("type", "" + registerType);
        params.put("id", recordId);
        for (int i = 0; i < items.size(); i++) {
            RegisterItemBean bean = items.get(i);
            params.put(bean.getKey(), bean.getValue());
        }
        return params;
    }

    public final void initRecycler() {
        // Every item view stays cached (50 views), and a two-span grid lets image items sit two to
        // a row.
        int space = getResources().getDimensionPixelSize(R.dimen.space_item);
        recyclerView.setItemViewCacheSize(50);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        /* 设置item spanCount */
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Headers, footers and every non-image item take the full width; only image items
                // take one of the two spans.
                int spanCount = layoutManager.getSpanCount();
                if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                    return spanCount;
                }
                String type = adapter.getItem(position).getType();
                if (StringUtils.isEmpty(type)) {
                } else if (type.equals("image")) {
                    return 1;
                }
                return spanCount;
            }

        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Padding rules: headers, footers and title rows get top, left and right space. A
                // half-width item gets space only on its outer edge, left in span 0 and right in
                // span 1, so two images in a row share no gap between them. A full-width item gets
                // space on both sides, and the last data item also gets bottom space.
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = layoutParams.getSpanSize();
                int spanIndex = layoutParams.getSpanIndex();
                int spanCount = layoutManager.getSpanCount();
                if (!adapter.isHeaderView(itemPosition) && !adapter.isFooterView(itemPosition)) {
                    int dataPosition = adapter.getDataPosition(itemPosition);
                    if (dataPosition == adapter.getDataCount() - 1) {
                        outRect.bottom = space;
                    }
                    String type = adapter.getItem(itemPosition).getType();
                    if (!StringUtils.isEmpty(type) && type.equals("title")) {
                        outRect.top = space;
                        outRect.left = space;
                        outRect.right = space;
                    } else {
                        if (spanSize != spanCount) {
                            if (spanIndex == 0) {
                                outRect.left = space;
                            } else {
                                outRect.right = space;
                            }
                        } else {
                            outRect.left = space;
                            outRect.right = space;
                        }
                    }
                } else {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            }

        });
        // The adapter is created here with a new item list and the click listener below, so every
        // method that reads items or adapter needs initData to have run.
        items = new ArrayList<>();
        adapter = new RegisterItemAdapter(getContext(), items);
        adapter.setOnRegisterAdapterItemClickListener(new ItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // The next step finished with RESULT_OK, so this step finishes as well, passing
            // RESULT_OK back up the chain.
            case 122:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 123:
                if (resultData != null) {
                    CommonBean bean = (CommonBean) resultData.getSerializableExtra("select");
                    setItemValue(bean.getId(), bean.getName());
                }
                break;

            /* 图片识别 */
            case 133: // 身份证正面
                // For id cards the certificateType captured just before the camera was launched
                // chooses between on-device OCR and a plain upload; the image path comes from the
                // same getImagePath call that was passed to the camera as outputFilePath.
                if (isCertificateOne()) {
                    OcrHelper.recognizeIdCard(getApplicationContext(), "front", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                } else {
                    getPresenter().uploadCertificate(certificateType, "front", MarkerBitmapUtils.getImagePath());
                }
                break;
            case 134: // 身份证反面
                if (isCertificateOne()) {
                    OcrHelper.recognizeIdCard(getApplicationContext(), "back", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                } else {
                    getPresenter().uploadCertificate(certificateType, "back", MarkerBitmapUtils.getImagePath());
                }
                break;
            case 135: // 驾驶证A
                // Driver and vehicle license captures always go through OCR, whatever the
                // certificate type.
                OcrHelper.recognizeDriveLicense(getApplicationContext(), "front", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                break;
            case 136: // 驾驶证B
                OcrHelper.recognizeDriveLicense(getApplicationContext(), "back", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                break;
            case 137: // 行驶证A
                OcrHelper.recognizeDrivingLicense(getApplicationContext(), "front", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                break;
            case 138: // 行驶证B
                OcrHelper.recognizeDrivingLicense(getApplicationContext(), "back", MarkerBitmapUtils.getImagePath(), new OcrResultCallback());
                break;
        }
    }

    /**
     * Ocr 请求Code
     */
    public final int getOcrRequestCodeByKey(String key) {
        // Maps each of the six document image keys to its capture request code; any other key
        // gives -1, and the camera click then launches nothing.
        int requestCode = -1;
        if (!StringUtils.isEmpty(key)) {
            switch (key) {
                case "id_card_a_url":
                    requestCode = 133;
                    break;
                case "id_card_b_url":
                    requestCode = 134;
                    break;
                case "drive_license_a_url":
                    requestCode = 135;
                    break;
                case "drive_license_b_url":
                    requestCode = 136;
                    break;
                case "driving_license_a_url":
                    requestCode = 137;
                    break;
                case "driving_license_b_url":
                    requestCode = 138;
                    break;
            }
        }
        return requestCode;
    }

    @Override
    public void onDestroy() {
        // Releases the OCR resources only for type 1, matching initData, and dismisses the dialogs
        // before the base class tears down the activity.
        if (registerType == 1) {
            CameraNativeHelper.release();
            OCR.getInstance(getApplicationContext()).release();
        }
        LocationHelper.getInstance().stopLocation();
        // 销毁dialog
        dismissDialogs();
        super.onDestroy();
    }

    /**
     * ocr 结果回调
     */
    public class OcrResultCallback implements OcrHelper.OcrCallback {

        @Override
        public void onOcrSuccess(String imageUrl) {
            // The OCR result is tied to the item at clickPosition, whose key and OCR url are sent
            // with the uploaded image, so clickPosition must not change while recognition runs.
            RegisterItemBean item = adapter.getItem(clickPosition);
            getPresenter().recognizeImage(item.getKey(), item.getOcr_url(), imageUrl, MarkerBitmapUtils.getImagePath());
        }

        @Override
        public void onStart() {
            // The loading indicator opened here is closed by onError; on success it stays open for
            // the presenter's recognizeImage call.
            showLoading();
        }

        @Override
        public void onError(String message) {
            dismissLoading(false);
            showToast(message);
        }

    }

    public class ItemClickListener implements RegisterItemAdapter.OnRegisterAdapterItemClickListener {

        @Override
        public void onRegisterAdapterItemTextClick(int position) {
            // Items whose type is empty or not handled here ignore text clicks.
            RegisterItemBean bean = adapter.getItem(position);
            String type = bean.getType();
            if (StringUtils.isEmpty(type)) {
            } else {
                switch (type) {
                    case "select": {
                        // A select item with no dependency loads its list straight away. A
                        // dependent one needs its parent item filled first, and the parent's key
                        // and value are appended as a query, so a parent city_id holding 12 turns
                        // the request into "url?city_id=12".
                        int indexRelevance = getIndexByKey(bean.getRelevance());
                        if (indexRelevance < 0) {
                            clickPosition = position;
                            getPresenter().loadSelectList(bean.getSelect().getUrl());
                            return;
                        }

                        RegisterItemBean item = adapter.getItem(indexRelevance);
                        if (StringUtils.isEmpty(item.getValue())) {
                            showToast("请选择" + item.getTitle());
                            return;
                        }

                        String key = item.getKey();
                        String value = item.getValue();

                        clickPosition = position;
                        String url = bean.getSelect().getUrl() + "?" + key + "=" + value;
                        getPresenter().loadSelectList(url);
                        break;
                    }
                    case "date": { //选择日期
                        // clickPosition is set before the picker or dialog opens so that the value
                        // chosen later is written into this item.
                        clickPosition = position;
                        // 打开datePicker
                        openDatePicker("选择" + bean.getTitle(), bean.getValue());
                        break;
                    }
                    case "date_long": {
                        clickPosition = position;
                        // 打开选择对话框
                        openChooseDialog("选择" + bean.getTitle(), bean.getValue());
                        break;
                    }
                    case "number_dialog": {
                        clickPosition = position;
                        // 打开输入对话框
                        openEditDialog(bean.getTitle(), bean.getValue());
                        break;
                    }
                }
            }
        }

        @Override
        public void onRegisterAdapterItemSelectClick(int position) {
            // Opens the gallery with a tag built from the registration type; the picked image is
            // not handled in this activity's onActivityResult.
            clickPosition = position;
            // 加载相册
            ImageSelectorActivity.start(RegisterActivity.this, 1, "registerDriver" + registerType);
        }

        @Override
        public void onRegisterAdapterItemCameraClick(int position) {
            clickPosition = position;
            RegisterItemBean bean = adapter.getItem(position);
            // Only OCR items with one of the six known keys open the OCR camera; non-OCR items
            // open the app's own camera with the same tag that the gallery uses.
            if (bean.getIs_ocr() == 1) {
                int ocrRequestCode = getOcrRequestCodeByKey(bean.getKey());
                LogUtils.logErrorWithTag(getTag(), "OCR=ocrRequestCodeByKey=" + ocrRequestCode);
                if (ocrRequestCode > 0) {
                    Intent intent = new Intent(RegisterActivity.this, CameraActivity.class);
                    // 输出图片文件路径
                    intent.putExtra("outputFilePath", MarkerBitmapUtils.getImagePath());
                    // 获取证件类型
                    certificateType = getCertificateValue();

                    // Local quality control and the matching content type are turned on only for
                    // id-card front and back; every other document is captured with the bankCard
                    // content type.
                    if (isCertificateOne()) { //身份证
                        if (ocrRequestCode == 133) {
                            // 是否开启本地质量控制
                            intent.putExtra("nativeEnable", true);
                            intent.putExtra("nativeEnableManual", true);
                            intent.putExtra("contentType", "IDCardFront");
                        } else if (ocrRequestCode == 134) {
                            intent.putExtra("nativeEnable", true);
                            intent.putExtra("nativeEnableManual", true);
                            intent.putExtra("contentType", "IDCardBack");
                        } else {
                            intent.putExtra("contentType", "bankCard");
                        }
                    } else {
                        intent.putExtra("contentType", "bankCard");
                    }
                    startActivityForResult(intent, ocrRequestCode);
                }
            } else {
                com.cyvetix.app.ui.activity.camera.CameraActivity.start(RegisterActivity.this, null, "registerDriver" + registerType);
            }
        }

        @Override
        public void onRegisterAdapterItemEditChanged(int position) {
            // Inline edits only move clickPosition and recompute the submit state; the adapter
            // holds the typed value itself.
            clickPosition = position;
            // 更新完成状态
            updateSubmitState();
        }

    }

}
