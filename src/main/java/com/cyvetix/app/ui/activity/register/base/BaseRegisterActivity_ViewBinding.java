package com.cyvetix.app.ui.activity.register.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

/**
 * Binds the register base page's drawer, drawer list, main list, empty text and foot button.
 * Foot-button taps are routed to onClickFoot, which hands them to the subclass's onClickBtnFoot.
 * Subclass bindings such as RegisterActivity_ViewBinding call this constructor first and rely on
 * these fields being set.
 */
public class BaseRegisterActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public BaseRegisterActivity target;
    public View viewBtnFoot;

    @UiThread
    public BaseRegisterActivity_ViewBinding(final BaseRegisterActivity target, View source) {
        super(target, source);
        this.target = target;
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'rvDrawer'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // btn_foot is both a field and a click target. It is looked up once as a plain View, cast
        // for the field and kept in viewBtnFoot for unbind. The cast fails at bind time if the
        // view is not a Button.
        View view = Utils.findRequiredView(source, R.id.btn_foot, "field 'btnFoot' and method 'onClickFoot'");
        target.btnFoot = Utils.castView(view, R.id.btn_foot, "field 'btnFoot'", Button.class);
        this.viewBtnFoot = view;
        // Debouncing drops a tap that comes before the main thread has finished handling the
        // previous one, so a double tap does not fire the foot action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFoot();
            }
        });
    }

    @Override
    public void unbind() {
        BaseRegisterActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.drawerLayout = null;
        target.rvDrawer = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.btnFoot = null;
        this.viewBtnFoot.setOnClickListener(null);
        this.viewBtnFoot = null;
        // super.unbind runs last, after this class has released its own fields and its listener.
        super.unbind();
    }
}
