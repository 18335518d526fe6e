/*
 * Binds the activity's fields to views in its layout by id. The overlay, grab button and close
 * button each get a debounced click listener that calls the activity's onClick. The grabText
 * string is loaded from the view's context. unbind reverses all of this and refuses a second call.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;
import com.cyvetix.app.widget.rc.ZheZhaoCengView2;

public class OrderGrabRealTimeDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public OrderGrabRealTimeDialogActivity target;
    /**
     * These keep the clicked views so that unbind can detach their listeners.
     */
    public View zhezhaoceng26;
    public View btngrab20;
    public View btnclose4;

    @UiThread
    public OrderGrabRealTimeDialogActivity_ViewBinding(OrderGrabRealTimeDialogActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // A required view that is missing from the layout throws here, and the description string
        // names the field for the error message.
        view = Utils.findRequiredView(source, R.id.zhezhaoceng2, "field 'zheZhaoCengView2' and method 'onClick'");
        target.zheZhaoCengView2 = Utils.castView(view, R.id.zhezhaoceng2, "field 'zheZhaoCengView2'", ZheZhaoCengView2.class);
        zhezhaoceng26 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ringChartView = Utils.findRequiredViewAsType(source, R.id.ringchartview, "field 'ringChartView'", ProgressRingChartView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_grab, "field 'btnGrab' and method 'onClick'");
        target.btnGrab = Utils.castView(view, R.id.btn_grab, "field 'btnGrab'", Button.class);
        btngrab20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        // The close button has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnclose4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // grabText is read from the source view's resources, so it follows that context's locale.
        Context context = source.getContext();
        target.grabText = context.getResources().getString(R.string.order_real_time_grab);
    }

    @Override
    public void unbind() {
        OrderGrabRealTimeDialogActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of failing on
        // null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.zheZhaoCengView2 = null;
        target.ringChartView = null;
        target.tvDes = null;
        target.tvAddress = null;
        target.btnGrab = null;
        target.mapView = null;
        zhezhaoceng26.setOnClickListener(null);
        zhezhaoceng26 = null;
        btngrab20.setOnClickListener(null);
        btngrab20 = null;
        btnclose4.setOnClickListener(null);
        btnclose4 = null;
        super.unbind();
    }
}
