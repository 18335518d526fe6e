/*
 * Binds ModifyPasswordActivity. The icons, fields and button are looked up, and a missing id
 * causes a failure. Four views get debouncing click listeners that all forward to the single
 * OnClick method. Each password field gets its own TextWatcher that forwards onTextChanged to that
 * field's handler. unbind nulls the activity fields, detaches every listener through the saved
 * view and watcher references, and then calls the superclass.
 */
package com.cyvetix.app.ui.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ModifyPasswordActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ModifyPasswordActivity target;

    /**
     * Each view that has a listener keeps one saved reference here so unbind can detach it.
     * findPassword has no field on the activity but still needs its view kept.
     */
    public View viewIvOld;
    public View viewIvNew;
    public View viewEtOld;
    public TextWatcher etOldWatcher;
    public View viewEtNew;
    public TextWatcher etNewWatcher;
    public View viewBtn;
    public View viewFindPassword;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string appears in the error raised if the id is missing from the layout,
        // naming both the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.ivOld, "field 'ivOld' and method 'OnClick'");
        target.ivOld = Utils.castView(view, R.id.ivOld, "field 'ivOld'", ImageView.class);
        viewIvOld = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener passes the clicked view through, and OnClick switches on
                // that view's id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNew, "field 'ivNew' and method 'OnClick'");
        target.ivNew = Utils.castView(view, R.id.ivNew, "field 'ivNew'", ImageView.class);
        viewIvNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.etOld, "field 'etOld' and method 'onTextChangedOld'");
        target.etOld = Utils.castView(view, R.id.etOld, "field 'etOld'", EditText.class);
        viewEtOld = view;
        // Forwards from onTextChanged because the activity declares the TEXT_CHANGED callback. The
        // start, before and count values pass through unchanged.
        etOldWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangedOld(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etOldWatcher);
        view = Utils.findRequiredView(source, R.id.etNew, "field 'etNew' and method 'onTextChangedNew'");
        target.etNew = Utils.castView(view, R.id.etNew, "field 'etNew'", EditText.class);
        viewEtNew = view;
        // The new field gets a separate watcher instance, so each watcher can be removed on its
        // own.
        etNewWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChangedNew(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etNewWatcher);
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btn' and method 'OnClick'");
        target.btn = Utils.castView(view, R.id.btnConfirm, "field 'btn'", Button.class);
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // findPassword is bound only for clicks, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.findPassword, "method 'OnClick'");
        viewFindPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        // Activity fields are nulled first. The listeners below are removed through this class's
        // own saved references, which do not depend on those fields.
        target.ivOld = null;
        target.ivNew = null;
        target.etOld = null;
        target.etNew = null;
        target.btn = null;

        viewIvOld.setOnClickListener(null);
        viewIvOld = null;
        viewIvNew.setOnClickListener(null);
        viewIvNew = null;
        ((TextView) viewEtOld).removeTextChangedListener(etOldWatcher);
        etOldWatcher = null;
        viewEtOld = null;
        ((TextView) viewEtNew).removeTextChangedListener(etNewWatcher);
        etNewWatcher = null;
        viewEtNew = null;
        // Each listener attached in the constructor has a matching removal here, so any binding
        // added to the constructor needs one too.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewFindPassword.setOnClickListener(null);
        viewFindPassword = null;

        // The superclass unbinds last.
        super.unbind();
    }
}
