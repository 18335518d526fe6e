/*
 * Shows a grid of registration items for uploading daily certificate photos and submits their
 * values. The presenter loads the item rules into the adapter and listens for image paths
 * published under the daily key by the camera and image selector; it uploads each one and returns
 * the URL through onImageUploaded. Each way of editing an item (camera, gallery, date picker,
 * date-or-long-term dialog, text dialog) first records the row in position. applyItemValue later
 * writes the result into that row and rechecks the required fields, which enables or disables
 * submit. The footer button sends uid plus every item's key and value.
 */
package com.cyvetix.app.ui.activity.mine;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterItemBean;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.adpater.RegisterItemAdapter;
import com.cyvetix.app.widget.dialog.ChooseDialog;
import com.cyvetix.app.widget.dialog.EditTextDialog;

import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contract.IDailyCertPhotoView;

import callback.ChooseDialogListener;
import builder.DatePickerBuilder;
import listener.OnDateSelectListener;
import pickerview.PickerView;
import pickerview.DatePickerView;

public class DailyCertPhotoActivity extends BaseStateActivity<DailyCertPhotoPresenter> implements IDailyCertPhotoView {

    @BindArray(R.array.choose_time)
    String[] chooseTimeStrs;

    /**
     * Passed to the adapter's constructor; checkRequiredFields and onClickBtnFoot iterate over it.
     */
    public List<RegisterItemBean> items;
    public RegisterItemAdapter adapter;
    public ChooseDialog chooseDialog;
    public DatePickerView timePicker;
    public PickerView pickerView;

    /**
     * The row that the next applyItemValue writes to, shared by every picker and upload callback,
     * so it must be set before a dialog or screen opens. As a Java field it starts at 0.
     */
    public int position;

    @Override
    public void initData() {
        // 监听拍照或选图结果并上传
        getPresenter().loadCachedImage();
        // 加载注册配置项的数据
        getPresenter().loadRegisterItems();
    }

    @Override
    public void initView() {
        setTitle("上传每日证件图片");
        setLeftIconVisible(true);
        setStateVisible(true);
        // Submit starts disabled; only checkRequiredFields turns it on.
        updateSubmitState(false);
        initRecyclerView();
    }

    @Override
    public DailyCertPhotoPresenter createPresenter() {
        return new DailyCertPhotoPresenter(this);
    }

    @Override
    public void onDataLoaded(List<RegisterBean> item) {
        // A null or empty list shows the empty state and leaves submit disabled.
        if (item != null && item.size() > 0) {
            adapter.notifyData(item);
            checkRequiredFields();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onImageUploaded(String imagePath) {
        // The uploaded URL becomes the value of the row that was stored in position when the
        // camera or selector was opened.
        applyItemValue(imagePath, null);
    }

    @Override
    public boolean isStateEnabled() {
        return false;
    }

    @Override
    public void onRetry() {
        // Reloads only the rules; the image-event subscription made in initData is not repeated.
        getPresenter().loadRegisterItems();
    }

    @Override
    public void onSubmitSuccess(boolean data) {
        // The flag is not read; every success shows the toast and closes the screen.
        showToast("提交成功！");
        finish();
    }

    @Override
    public void onClickBtnFoot() {
        // uid is put first, so an item whose key is also uid overwrites it; for duplicate item
        // keys, the later item's value wins.
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", AppPrefs.getUid());

        RegisterItemBean item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            maps.put(item.getKey(), item.getValue());
        }
        getPresenter().submitRegister(StringUtils.buildParams(maps));
    }

    /**
     * Each callback that leads to a later value stores positionClick before opening anything; an
     * edit change only rechecks required fields and writes nothing.
     */
    public class DailyCertPhotoItemClickListener implements RegisterItemAdapter.OnRegisterAdapterItemClickListener {
        @Override
        public void onRegisterAdapterItemCameraClick(int positionClick) {
            position = positionClick;
            CameraActivity.start(DailyCertPhotoActivity.this, null, "daily");
        }

        @Override
        public void onRegisterAdapterItemEditChanged(int positionClick) {
            position = positionClick;
            checkRequiredFields();
        }

        @Override
        public void onRegisterAdapterItemSelectClick(int positionClick) {
            position = positionClick;
            ImageSelectorActivity.start(DailyCertPhotoActivity.this, 1, "daily");
        }

        @Override
        public void onRegisterAdapterItemTextClick(int positionClick) {
            RegisterItemBean item = adapter.getItem(positionClick);
            String type = item.getType();
            // An empty type, or any type other than date, date_long and number_dialog, does
            // nothing and leaves position unchanged.
            if (!StringUtils.isEmpty(type)) {
                switch (type) {
                    case "date":
                        // 日期
                        position = positionClick;
                        showDatePicker("选择" + item.getTitle(), item.getValue());
                        break;
                    case "date_long":
                        // 日期和长期
                        position = positionClick;
                        showChooseDialog("选择" + item.getTitle(), item.getValue());
                        break;
                    case "number_dialog":
                        // 具体文字
                        position = positionClick;
                        showEditDialog(item.getTitle(), item.getValue());
                        break;
                }
            }
        }
    }

    /**
     * Disables submit at the first item that has a non-empty key, an empty value and isRequired;
     * items with an empty key are skipped. For example, a required item with key name and no value
     * disables submit even if every later item is filled. Submit is enabled only when no such item
     * exists.
     */
    public final void checkRequiredFields() {
        boolean needCheckField;
        RegisterItemBean item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            needCheckField = true;

            if (!StringUtils.isEmpty(item.getKey())) {
                if (!StringUtils.isEmpty(item.getValue())) {
                    needCheckField = false;
                }

                if (needCheckField && item.isRequired()) {
                    updateSubmitState(false);
                    return;
                }
            }
        }

        updateSubmitState(true);
    }

    public final void applyItemValue(String value, String valueName) {
        LogUtils.logErrorWithTag(getLogTag(), "=notifyAdapter=1=positionClick=" + position + "=value=" + value + "=value_name=" + valueName);
        // Negative positions are ignored, with no refresh or recheck.
        if (position < 0) return;

        // An empty value or name never clears a field: the existing one is kept, but the row is
        // still refreshed and the check rerun.
        if (!StringUtils.isEmpty(value)) {
            adapter.getItem(position).setValue(value);
        }

        if (!StringUtils.isEmpty(valueName)) {
            adapter.getItem(position).setValue_name(valueName);
        }
        adapter.notifyItemChanged(position);

        // 检查必填项
        checkRequiredFields();
    }

    public final void showDatePicker(String title, String value) {
        // Builds a new picker on every call and replaces timePicker; the range spans from 65 years
        // before to 65 years after the current year, and the chosen date is written as yyyy-MM-dd.
        timePicker = new DatePickerBuilder(this, new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {
                applyItemValue(TimeUtils.formatDate(date, "yyyy-MM-dd"), null);
            }
        })
                .setDateRange(TimeUtils.createCalendar(TimeUtils.getCurrentYear() - 65, 0, 1), TimeUtils.createCalendar(TimeUtils.getCurrentYear() + 65, 11, 1)) // 设置年月日的范围
                .setTitleText(title) // 设置标题
                .setCyclic(true) // 设置是否循环滚动
                .setVisibleCount(5)
                .setLineSpacing(2.0F) // 线距
                .setCenterLabel(true)
                .build();

        // A stored value must parse as yyyy-MM-dd, the same format that onDateSelect writes.
        if (StringUtils.isEmpty(value)) { // 设置选中日期
            timePicker.setDate(TimeUtils.parseCalendar(TimeUtils.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
        } else {
            timePicker.setDate(TimeUtils.parseCalendar(value, "yyyy-MM-dd"));
        }
        timePicker.show();
    }

    public final void showChooseDialog(String title, String value) {
        // The dialog is built once from choose_time and reused; the listener is replaced on each
        // call so that it carries this row's title and value.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(this, Arrays.asList(chooseTimeStrs));
        }

        chooseDialog.setOnChooseListener(new ChooseDialogListener() {
            @Override
            public void onChoose(int choosePosition) {
                // 第0项直接取选项文字，其余弹出日期选择
                if (choosePosition == 0) {
                    // Option 0 stores its own text as the value; any other option opens the date
                    // picker, which writes a date later.
                    applyItemValue(chooseTimeStrs[choosePosition], null);
                } else {
                    showDatePicker(title, value);
                }
            }
        });
        chooseDialog.show();
    }

    public final void showEditDialog(String title, String value) {
        EditTextDialog editTextDialog = new EditTextDialog(getContext());
        editTextDialog.setTitleText(title);
        editTextDialog.setEditText(value);
        editTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String editTextString) {
                // An empty confirmation is dropped, so this dialog cannot clear a value.
                if (!StringUtils.isEmpty(editTextString)) {
                    applyItemValue(editTextString, null);
                }
            }
        });
        showDialog(editTextDialog);
    }

    public final void initRecyclerView() {
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_common);
        // Keeps up to 50 off-screen rows instead of rebinding them while scrolling.
        recyclerView.setItemViewCacheSize(50);

        // Two columns: header, footer and every item whose type is not image span both, while
        // image items take one column each, so two image items sit side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = layoutManager.getSpanCount();
                if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                    return spanCount;
                }

                String type = adapter.getItem(position).getType();
                if (StringUtils.isEmpty(type) || !type.equals("image")) {
                    return spanCount;
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Header, footer and title rows get margin on top, left and right; the last data
                // item also gets a bottom margin.
                int position = parent.getChildAdapterPosition(view);
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int viewSpanSize = lp.getSpanSize();
                int viewSpanIndex = lp.getSpanIndex();
                int spanCount = layoutManager.getSpanCount();

                if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                    outRect.right = outRect.left = outRect.top = margin;
                    return;
                }

                // The bottom margin is set before the title check, so a title that is the last
                // item keeps it.
                if (adapter.getDataPosition(position) == adapter.getDataCount() - 1) {
                    outRect.bottom = margin;
                }

                String type = adapter.getItem(position).getType();
                if (!StringUtils.isEmpty(type) && type.equals("title")) {
                    outRect.top = outRect.right = outRect.left = margin;
                    return;
                }

                // A one-column item gets an outer margin on its own side only, left for span index
                // 0 and right otherwise; full-width items get both sides.
                if (viewSpanSize != spanCount) {
                    if (viewSpanIndex == 0) {
                        outRect.left = margin;
                    } else {
                        outRect.right = margin;
                    }
                } else {
                    outRect.right = outRect.left = margin;
                }
            }
        });
        // The span lookup and decoration above read adapter only at layout time, which comes after
        // setAdapter here.
        items = new ArrayList<>();
        adapter = new RegisterItemAdapter(getContext(), items);
        adapter.setOnRegisterAdapterItemClickListener(new DailyCertPhotoItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the activity is torn down.
        dismissDialogs();
        super.onDestroy();
    }

    /**
     * Only dialogs that are showing are dismissed and nulled; a hidden dialog keeps its reference.
     */
    public final void dismissDialogs() {
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }

        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
            timePicker = null;
        }

        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }
    }
}
