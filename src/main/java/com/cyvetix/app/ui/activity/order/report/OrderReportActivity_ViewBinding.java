/*
 * Wires the report screen's layout into OrderReportActivity. Each view field is looked up by id in
 * the source view, and the type and submit views get debouncing click listeners that call onClick.
 * The remarks field gets a TextWatcher that forwards only afterTextChanged, and the photo-menu
 * strings are read from resources. The constructor must run before the activity uses any of these
 * fields. unbind undoes the same steps and may run only once.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.CameraImageView;

public class OrderReportActivity_ViewBinding extends SimpleActivity_ViewBinding {
    /**
     * Kept so unbind can tell whether it has already run; it is null after unbind.
     */
    public OrderReportActivity target;

    /**
     * The views that have listeners are also kept here, because unbind sets the activity's fields
     * to null before removing the listeners.
     */
    public View tvTypeView;

    public TextWatcher reasonWatcher;
    public View etReasonView;

    public View submitView;


    @UiThread
    public OrderReportActivity_ViewBinding(final OrderReportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        View view;
        // The message names the field and the method, and it is used if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        // The debouncing listener suppresses rapid repeat clicks, in addition to the activity's
        // own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgCar = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'imgCar'", CameraImageView.class);
        target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'imgCall'", CameraImageView.class);


        view = Utils.findRequiredView(source, R.id.et_reason, "field 'etReason' and method 'afterTextChanged'");
        target.etReason = Utils.castView(view, R.id.et_reason, "field 'etReason'", EditText.class);
        etReasonView = view;

        // Kept in a field so that this exact watcher instance can be removed in unbind.
        reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(reasonWatcher);

        target.tvReasonNum = Utils.findRequiredViewAsType(source, R.id.tv_reason_num, "field 'tvReasonNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // Submit has no activity field; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        Resources res = source.getContext().getResources();
        // Fills the same array that the activity marks with @BindArray, taken from that resource
        // id.
        target.chooseCameraStrs = res.getStringArray(R.array.report_testname);
    }

    @Override
    public void unbind() {
        OrderReportActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llRoot = null;
        target.tvType = null;
        target.imgCar = null;
        target.imgCall = null;
        target.etReason = null;
        target.tvReasonNum = null;
        target.recyclerView = null;

        // Listeners are removed through the kept view references, because the activity's fields
        // are already null at this point.
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;

        ((TextView) etReasonView).removeTextChangedListener(reasonWatcher);
        reasonWatcher = null;
        etReasonView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        // The base class unbinding runs last.
        super.unbind();
    }
}
