/*
 * Collects an order report and hands it to the presenter: a report type picked from a list, a
 * vehicle-front photo, a call-record screenshot, optional extra images and remarks capped at 100
 * characters. The two photo slots are uploaded one at a time through the presenter. cameraTarget
 * remembers which slot opened the camera or image selector, so the shared onImagesSelected and
 * showUploadedImage callbacks can send the result to the right place. Extra images stay as local
 * paths in imagePaths until submit. A successful submit returns RESULT_OK and closes the screen.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.adpater.ImageAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;
import com.cyvetix.app.widget.dialog.ChooseDialog;
import com.cyvetix.app.widget.myview.CameraImageView;

import builder.PickerBuilder;
import callback.ChooseDialogListener;
import helper.ReasonInputHelper;
import picker.OnOptionSelectListener;
import pickerview.PickerView;
import report.OrderReportView;
import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReportActivity extends BaseActivity<OrderReportPresenter>
        implements OrderReportView, ImageAdapter.OnImageItemClickListener {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_car)
    CameraImageView imgCar;
    @BindView(R.id.img_call)
    CameraImageView imgCall;
    @BindArray(R.array.report_testname)
    String[] chooseCameraStrs;
    @BindView(R.id.tv_reason_num)
    TextView tvReasonNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    public String orderId;
    public ImageAdapter imageAdapter;
    // 0: car photo, 1: call screenshot, 2: extra images
    public int cameraTarget;
    public ChooseDialog chooseDialog;

    /**
     * Holds the report-type picker; showTypePicker builds a new one on each call, and
     * releaseDialogs drops it.
     */
    public PickerView progressDialog;
    public List<CommonBean> types;
    /**
     * Id of the chosen report type, as a string; it is set in the picker callback and stays null
     * until a type is picked.
     */
    public String reportId;
    /**
     * Local paths of the extra images. The list is shared with imageAdapter, grows in
     * onImagesSelected and is sent with the form on submit.
     */
    public List<String> imagePaths;
    public  ReasonInputHelper reasonCounter;

    public static void startReport(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReportActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivity(intent);
    }

    /**
     * Same intent as startReport, but started for a result with request code 123, so the caller
     * gets the RESULT_OK set in onReportSubmitted.
     */
    public static void startReportForResult(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReportActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_report;
    }

    @Override
    public void initData() {
        this.orderId = getIntent().getStringExtra("order_id");
        // Both loads start together. The types arrive later through showReportTypes, and until
        // then tapping the type field does nothing.
        getPresenter().loadCachedReport();
        getPresenter().loadReportTypes();
    }

    @Override
    public void initView() {
        setTitle(R.string.order_report);
        setRightTextResource(R.string.report_history);
        setLeftIconVisible(true);

        // Each photo slot gets its own listener that carries its target number; that number is
        // copied into cameraTarget when the slot is used.
        imgCar.setShowChooseDialog(true);
        imgCar.setOnCameraImageClickListener(new CameraOptionListener(0));

        imgCall.setShowChooseDialog(true);
        imgCall.setOnCameraImageClickListener(new CameraOptionListener(1));

        // Extra images are shown in a three-column grid backed by imagePaths.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_size_10, false, true));
        imagePaths = new ArrayList<>();
        imageAdapter = new ImageAdapter(getContext(), imagePaths, 3);
        imageAdapter.setOnImageItemClickListener(this);
        recyclerView.setAdapter(imageAdapter);

        // The helper is attached here and detached in onDestroy.
        reasonCounter=new ReasonInputHelper(llRoot,tvReasonNum);
        reasonCounter.attach();
    }

    /**
     * Carries one slot's target number, so a single listener class can serve both photo views.
     */
    public class CameraOptionListener implements CameraImageView.OnCameraImageClickListener {

        public int cameraTarget;

        public CameraOptionListener(int target) {
            this.cameraTarget = target;
        }

        @Override
        public void onCameraClick() {
            // Set before launching, so the result that later arrives through onImagesSelected and
            // showUploadedImage goes to this slot.
            OrderReportActivity.this.cameraTarget = this.cameraTarget;
            CameraActivity.start(OrderReportActivity.this, null, "report");
        }

        @Override
        public void onSelectClick() {
            OrderReportActivity.this.cameraTarget = this.cameraTarget;
            ImageSelectorActivity.start(OrderReportActivity.this, 1, "report");
        }
    }

    @Override
    public OrderReportPresenter createPresenter() {
        return new OrderReportPresenter(this);
    }

    @OnClick(value = {R.id.tv_type, R.id.tv_submit})
    public void onClick(View v) {
        // Fast repeated taps are dropped before either action runs.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_type:
                showTypePicker();
                break;
            case R.id.tv_submit:
                // Checks run in order: type, vehicle photo, then call screenshot. The first
                // missing item shows its message and nothing is sent. The type check uses the
                // field's hint as the toast text. Remarks may be empty.
                if (StringUtils.isEmpty(tvType.getText().toString().trim())) {
                    showToast(tvType.getHint().toString());
                } else {
                    String carImage = imgCar.getUrl();
                    if (StringUtils.isEmpty(carImage)) {
                        showToast("请上传车头照片！");
                    } else {
                        String callImage = imgCall.getUrl();
                        if (StringUtils.isEmpty(callImage)) {
                            showToast("请上传通话记录截图！");
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("remarks", etReason.getText().toString().trim());
                            map.put("front_url", carImage);
                            map.put("call_url", callImage);
                            map.put("report_id", reportId);
                            map.put("order_id", orderId);
                            map.put("uid", AppPrefs.getUid());
                            // The form fields go as the map. Extra images go as local paths,
                            // which the presenter handles along with the form.
                            getPresenter().submitReport(map, imagePaths);
                        }
                    }
                }
                break;
        }
    }

    public final void showTypePicker() {
        // While no types are loaded, the tap does nothing.
        if (types != null && types.size() > 0) {
            progressDialog = new PickerBuilder(this, new OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes the same list that was passed to setPicker, so the selected
                    // row maps straight to a CommonBean. The id and the shown name are set
                    // together.
                    CommonBean selected = types.get(options1);
                    reportId = selected.getId() + "";
                    tvType.setText(selected.getName());
                }
            }).setTitleText(tvType.getHint().toString())
                    .setOutSideCancelable(true)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(3.0F)
                    .setCyclic(false)
                    .build();
            progressDialog.setPicker(types);
            progressDialog.show();
        }
    }

    @Override
    public void onClickTextRight() {
        openActivity(OrderReportListActivity.class);
    }

    public final void showCameraChooser() {
        // Built once and reused. releaseDialogs drops it only if it was showing, and after that
        // the next call builds a new one.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(getContext(), Arrays.asList(chooseCameraStrs));
            chooseDialog.setOnItemChooseListener(new ChooseDialogListener() {
                @Override
                public void onItemChoose(int index) {
                    // Choices made from this dialog always go to the extra-image grid. Index 0
                    // opens the camera and any other index opens the selector.
                    cameraTarget = 2;
                    if (index == 0) {
                        CameraActivity.start(OrderReportActivity.this, null, "report");
                    } else {
                        ImageSelectorActivity.start(OrderReportActivity.this, 3, "report");
                    }
                }
            });
        }
        chooseDialog.show();
    }

    @Override
    public void onImagesSelected(List<String> paths) {
        // For the photo slots only the first path is used, and it goes to the presenter for
        // upload; the slot itself is filled later in showUploadedImage. Extra images are added to
        // the grid as local paths without any upload.
        if (cameraTarget != 2) {
            if (paths != null && paths.size() > 0) {
                String path = paths.get(0);
                getPresenter().uploadImage(path);
            }
        } else {
            imagePaths.addAll(paths);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnCameraClick() {
        showCameraChooser();
    }

    @Override
    public void showUploadedImage(String imagePath) {
        // Routes by the value cameraTarget has when the upload returns; a value of 2 fills neither
        // slot.
        if (cameraTarget == 0) {
            imgCar.setImageUrl(imagePath);
        } else if (cameraTarget == 1) {
            imgCall.setImageUrl(imagePath);
        }
    }

    @Override
    public void showReportTypes(List<CommonBean> items) {
        // Only stored here; showTypePicker reads it when the type field is tapped.
        types = items;
    }

    @Override
    public void onReportSubmitted(boolean reason) {
        showToast("报备成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void OnImageClick(int pos) {
        ImageDialogActivity.startWithPath(getContext(), imagePaths.get(pos));
    }

    public final void releaseDialogs() {
        // Each dialog is dismissed and dropped only while it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs are released first, then the helper is detached, and only then does the base
        // class tear down.
        releaseDialogs();
        reasonCounter.detach();
        super.onDestroy();
    }

    public int reasonSelectionStart;
    public int reasonSelectionEnd;

    @OnTextChanged(value = R.id.et_reason, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        reasonSelectionStart = etReason.getSelectionStart();
        reasonSelectionEnd = etReason.getSelectionEnd();
        // Once the text passes 100 characters, the character just before the selection is removed.
        // The delete fires this watcher again with the shorter text, and that second call updates
        // the counter. Example: typing a 101st character at the end leaves the cursor at 101, so
        // delete(100, 101) removes it, and the second call shows 100/100.
        if (s.length() > 100) {
            s.delete(reasonSelectionStart - 1, reasonSelectionEnd);
        } else {
            tvReasonNum.setText(s.length() + "/100");
        }
    }
}
