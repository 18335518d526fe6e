/*
 * Wires a TeamRegisterActivity to its layout. The constructor fills the banner, the content and
 * the two input fields from source, and routes submit-button clicks to onClickSubmit. unbind
 * clears all of them, then lets the parent release its own bindings.
 */
package com.cyvetix.app.ui.activity.register.team;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class TeamRegisterActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public TeamRegisterActivity target;
    /**
     * The submit button has no field on the activity, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    public View viewBtnSubmit;

    @UiThread
    public TeamRegisterActivity_ViewBinding(final TeamRegisterActivity target, View source) {
        super(target, source);
        this.target = target;
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_team_banner, "field 'ivBanner'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_team_content, "field 'tvContent'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_team_phone, "field 'etPhone'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_team_submit, "method 'onClickSubmit'");
        this.viewBtnSubmit = view;
        // The debouncing listener ignores a repeated tap that arrives while the previous one is
        // still being handled, so a quick double tap does not call onClickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        TeamRegisterActivity target = this.target;
        // Calling unbind twice fails here because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBanner = null;
        target.tvContent = null;
        target.etName = null;
        target.etPhone = null;
        this.viewBtnSubmit.setOnClickListener(null);
        this.viewBtnSubmit = null;
        super.unbind();
    }
}
