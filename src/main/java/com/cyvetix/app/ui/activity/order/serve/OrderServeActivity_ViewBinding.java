/*
 * Connects the views of the serve screen's layout to OrderServeActivity's fields and routes taps
 * on five image views to the activity's onClick. unbind reverses all of this. The constructor runs
 * on the UI thread after the base binding has done its own work. Each required lookup fails if the
 * id is missing from source or the view has the wrong class. The five view fields keep the
 * clickable views so unbind can later detach their listeners.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;
import com.cyvetix.app.widget.PullUpLayout;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;

public class OrderServeActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    /**
     * Held from construction until unbind. A null value marks the binding as already cleared.
     */
    public OrderServeActivity target;

    /**
     * This field and the four like it each keep one clickable view, set in the constructor and
     * read only by unbind.
     */
    public View view2131297392;

    public View view2131297394;

    public View view2131297393;

    public View view2131297377;

    public View view2131297379;

    @UiThread
    public OrderServeActivity_ViewBinding(final OrderServeActivity target, View source) {
        // The base class binds its shared views before any of this screen's fields are set.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        target.rvTip = Utils.findRequiredViewAsType(source, R.id.rvTip, "field 'rvTip'", RecyclerView.class);
        target.ttvType = Utils.findRequiredViewAsType(source, R.id.ttvType, "field 'ttvType'", TagTextView.class);
        target.ttvOrderId = Utils.findRequiredViewAsType(source, R.id.ttvOrderId, "field 'ttvOrderId'", TagTextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", MarkTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", MarkTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ttvFreeCommission = Utils.findRequiredViewAsType(source, R.id.ttvFreeCommission, "field 'ttvFreeCommission'", TagTextView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
        // flightRootView is taken as a plain View, so no class check applies to it.
        target.flightRootView = Utils.findRequiredView(source, R.id.flightRootView, "field 'flightRootView'");
        target.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tvFlightNumber, "field 'tvFlightNumber'", TextView.class);
        target.ttvFlightStatus = Utils.findRequiredViewAsType(source, R.id.ttvFlightStatus, "field 'ttvFlightStatus'", TagTextView.class);
        target.tvFlightTip = Utils.findRequiredViewAsType(source, R.id.tvFlightTip, "field 'tvFlightTip'", TextView.class);
        target.btnRoute = Utils.findRequiredViewAsType(source, R.id.btnRoute, "field 'btnRoute'", Button.class);
        // For clickable views, the lookup and the cast are separate steps. This lets the same View
        // be both stored in the activity field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tvNavi, "field 'tvNavi' and method 'onClick'");
        target.tvNavi = Utils.castView(view, R.id.tvNavi, "field 'tvNavi'", ImageView.class);
        view2131297392 = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession. All
        // five listeners pass the clicked view to the same target.onClick, which must tell them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSms, "field 'tvSms' and method 'onClick'");
        target.tvSms = Utils.castView(view, R.id.tvSms, "field 'tvSms'", ImageView.class);
        view2131297394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", ImageView.class);
        view2131297393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rsvSlide = Utils.findRequiredViewAsType(source, R.id.rsvSlide, "field 'rsvSlide'", RightSlideView.class);
        target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tvTravelTime, "field 'tvTravelTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.orderChangeAddress, "field 'orderChangeAddress' and method 'onClick'");
        target.orderChangeAddress = Utils.castView(view, R.id.orderChangeAddress, "field 'orderChangeAddress'", ImageView.class);
        view2131297377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cvTop = Utils.findRequiredViewAsType(source, R.id.cvTop, "field 'cvTop'", CardView.class);
        target.pullUpLayout = Utils.findRequiredViewAsType(source, R.id.pullUpLayout, "field 'pullUpLayout'", PullUpLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.rvNoteAddress = Utils.findRequiredViewAsType(source, R.id.rvNoteAddress, "field 'rvNoteAddress'", RecyclerView.class);
        target.rvNote = Utils.findRequiredViewAsType(source, R.id.rvNote, "field 'rvNote'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivDrawer, "field 'ivDrawer' and method 'onClick'");
        target.ivDrawer = Utils.castView(view, R.id.ivDrawer, "field 'ivDrawer'", ImageView.class);
        view2131297379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPull = Utils.findRequiredViewAsType(source, R.id.llPull, "field 'llPull'", LinearLayout.class);
        target.tvRouteDesc = Utils.findRequiredViewAsType(source, R.id.tvRouteDesc, "field 'tvRouteDesc'", MarkTextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before anything else, so a second unbind
        // throws instead of clearing the fields again.
        OrderServeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTip = null;
        target.ttvType = null;
        target.ttvOrderId = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvTime = null;
        target.ttvFreeCommission = null;
        target.rvLabel = null;
        target.flightRootView = null;
        target.tvFlightNumber = null;
        target.ttvFlightStatus = null;
        target.tvFlightTip = null;
        target.btnRoute = null;
        target.tvNavi = null;
        target.tvSms = null;
        target.tvPhone = null;
        target.rsvSlide = null;
        target.tvTravelTime = null;
        target.orderChangeAddress = null;
        target.cvTop = null;
        target.pullUpLayout = null;
        target.tvPrice = null;
        target.rvNoteAddress = null;
        target.rvNote = null;
        target.ivDrawer = null;
        target.llPull = null;
        target.tvRouteDesc = null;

        // Each listener captures the activity, so removing the listeners, not only nulling the
        // fields, stops the views from keeping the activity reachable.
        view2131297392.setOnClickListener(null);
        view2131297392 = null;
        view2131297394.setOnClickListener(null);
        view2131297394 = null;
        view2131297393.setOnClickListener(null);
        view2131297393 = null;
        view2131297377.setOnClickListener(null);
        view2131297377 = null;
        view2131297379.setOnClickListener(null);
        view2131297379 = null;

        // The base class clears its bindings last, after this class's fields.
        super.unbind();
    }
}
