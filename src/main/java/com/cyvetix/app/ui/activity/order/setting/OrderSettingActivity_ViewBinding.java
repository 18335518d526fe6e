package com.cyvetix.app.ui.activity.order.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

/**
 * Wires OrderSettingActivity to its layout. The constructor looks up the two switches and the save
 * button in source and routes button taps to onClickSave; unbind undoes all of it. The required
 * lookups fail at bind time if an id is missing or has the wrong view type, so the layout and
 * these ids must change together.
 */
public class OrderSettingActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public OrderSettingActivity target;
    public View viewBtnSave;

    @UiThread
    public OrderSettingActivity_ViewBinding(final OrderSettingActivity target, View source) {
        super(target, source);
        this.target = target;
        target.swRealTime = Utils.findRequiredViewAsType(source, R.id.sw_real_time, "field 'swRealTime'", SwitchCompat.class);
        target.swAppointment = Utils.findRequiredViewAsType(source, R.id.sw_appointment, "field 'swAppointment'", SwitchCompat.class);
        View view = Utils.findRequiredView(source, R.id.btn_order_setting_save, "method 'onClickSave'");
        this.viewBtnSave = view;
        // The debouncing listener drops a tap that arrives before the main thread has handled the
        // previous one, so a double tap does not send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        OrderSettingActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swRealTime = null;
        target.swAppointment = null;
        // The listener is removed before the reference is dropped, so the button no longer reaches
        // the activity through the anonymous listener.
        this.viewBtnSave.setOnClickListener(null);
        this.viewBtnSave = null;
        super.unbind();
    }
}
