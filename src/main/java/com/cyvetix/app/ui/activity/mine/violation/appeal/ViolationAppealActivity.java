/*
 * Runs the appeal screen for one violation. It reads the violation id from the launching intent
 * and collects a typed reason plus any attached photos, then hands both to
 * ViolationAppealPresenter. Photo paths come back through onImagesSelected. The presenter calls it
 * for each list posted on the EventBus under "report", the same tag the camera and image selector
 * are started with. The paths are appended to imagePaths, the list the ImageAdapter was built
 * with. When a submit succeeds, the screen sets RESULT_OK for the caller that started it with
 * request code 234, then finishes.
 */
package com.cyvetix.app.ui.activity.mine.violation.appeal;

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
import com.cyvetix.app.ui.activity.camera.CameraActivity;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.adpater.ImageAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;
import com.cyvetix.app.widget.dialog.ChooseDialog;

import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;

import contract.AppealView;

import callback.ChooseDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.ReasonInputHelper;

public class ViolationAppealActivity extends BaseActivity<ViolationAppealPresenter> implements AppealView , ImageAdapter.OnImageItemClickListener {

    @BindView(R.id.ll_root)    LinearLayout llRoot;

    @BindView(R.id.et_reason)    EditText etReason;
    @BindView(R.id.tv_reason_num)    TextView tvReasonNum;


    @BindView(R.id.recycle_view)    RecyclerView recyclerView;
    /**
     * Labels for the choose dialog, loaded from resources by the generated binding. Position 0
     * opens the camera and any other position opens the image selector.
     */
    @BindArray(R.array.report_testname)    String[] chooseCameraStrs;

    /**
     * Created in initView and grown only by onImagesSelected. The same list is passed to the
     * presenter on submit, whose size decides whether uploads happen first.
     */
    public List<String> imagePaths;
    public ImageAdapter imageAdapter;

    public ChooseDialog chooseDialog;

    /**
     * Cursor bounds captured in afterTextChanged and used to cut the character just typed when the
     * limit is passed.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Attached in initView and detached in onDestroy, so it is bound to the root layout only while
     * the screen exists.
     */
    public ReasonInputHelper reasonInputHelper;

    public String violationId;

    /**
     * The caller's onActivityResult receives request code 234, with RESULT_OK once an appeal is
     * accepted.
     */
    public static void start(Activity act, String violationId) {
        Intent starter = new Intent(act, ViolationAppealActivity.class);
        starter.putExtra("violation_id", violationId);
        act.startActivityForResult(starter, 234);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    public void initData() {
        // Read before any submit, since onClick copies it into the "id" parameter.
        violationId = getIntent().getStringExtra("violation_id");
        // Starts listening for picked image paths so that later picks from the camera or selector
        // reach onImagesSelected.
        getPresenter().loadCachedReasons();
    }

    @Override
    public void initView() {
        setTitle(R.string.title_appeal);
        setLeftIconVisible(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_item_grid_divider, false, true));
        imagePaths = new ArrayList<>();
        // onImagesSelected appends to imagePaths and then calls notifyDataSetChanged so the grid
        // redraws.
        imageAdapter = new ImageAdapter(getContext(), imagePaths, 3);
        imageAdapter.setOnImageItemClickListener(this);
        recyclerView.setAdapter(imageAdapter);

        reasonInputHelper = new ReasonInputHelper(llRoot, tvReasonNum);
        reasonInputHelper.attach();
    }

    @Override
    public void OnCameraClick() {
        showChooseDialog();
    }

    @Override
    public void OnImageClick(int position) {
        ImageDialogActivity.startWithPath(getContext(), imagePaths.get(position));
    }

    @Override
    public void onAppealSubmitted(boolean isSuccess) {
        showToast("\u63d0\u4ea4\u6210\u529f\uff01");
        setResult(Activity.RESULT_OK);
        finish();
    }


    // Keeps the reason within 100 characters and shows the current count
    @OnTextChanged(value = R.id.et_reason, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Example: with 100 characters present, typing one more at the end gives length 101 and
        // cursor 101. delete(100, 101) then removes that character, and the edit re-enters this
        // method with length 100, so the counter shows 100/100.
        selectionStart = etReason.getSelectionStart();
        selectionEnd = etReason.getSelectionEnd();
        if (s.length() > 100) {
            s.delete(selectionStart - 1, selectionEnd);
        } else {
            tvReasonNum.setText(s.length() + "/100");
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {

        // A second guard on top of the DebouncingOnClickListener set by the binding, so rapid taps
        // don't submit twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.tv_submit) {
            String reason = etReason.getText().toString();
            // Only the reason is required; photos are optional.
            if (StringUtils.isEmpty(reason)) {
                showToastRes(R.string.tip_appeal_reason);
                return;
            }
            // The presenter adds a "url" key to this same map when photos were attached.
            Map<String, String> params = new HashMap<>();
            params.put("text", reason);
            params.put("id", violationId);
            params.put("uid", AppPrefs.getUid());
            getPresenter().submitAppeal(params, imagePaths);
        }
    }

    @Override
    public ViolationAppealPresenter createPresenter() {
        return new ViolationAppealPresenter(this);
    }

    public final void showChooseDialog() {
        // Built lazily and reused on later taps until dismissChooseDialog clears it.
        if (chooseDialog == null) {
            chooseDialog = new ChooseDialog(getContext(), Arrays.asList(chooseCameraStrs));
            chooseDialog.setOnChooseListener(new ChooseDialogListener() {
                @Override
                public void onChoose(int position) {
                    if (position == 0) {
                        // The "report" tag matches the EventBus key loadCachedReasons listens on,
                        // which is how the chosen paths come back.
                        CameraActivity.start(ViolationAppealActivity.this, null, "report");
                    } else {
                        ImageSelectorActivity.start(ViolationAppealActivity.this, 3, "report");
                    }
                }
            });
        }
        chooseDialog.show();
    }

    @Override
    public void onImagesSelected(List<String> paths) {
        // New paths are appended to earlier picks rather than replacing them, and duplicates are
        // not filtered.
        imagePaths.addAll(paths);
        imageAdapter.notifyDataSetChanged();
    }

    public final void dismissChooseDialog() {
        // The reference is cleared only when the dialog is showing; a hidden dialog is kept for
        // reuse.
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dialog and helper are released before the base class tears down the screen.
        dismissChooseDialog();
        reasonInputHelper.detach();
        super.onDestroy();
    }
}
