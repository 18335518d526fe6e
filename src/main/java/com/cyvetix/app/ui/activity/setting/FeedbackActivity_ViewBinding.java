/*
 * Binds FeedbackActivity's views. The constructor looks up the edit field, counter and button,
 * attaches a TextWatcher that forwards only afterTextChanged, and adds a debouncing click listener
 * to the button. unbind nulls the activity fields and removes both listeners.
 */
package com.cyvetix.app.ui.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public FeedbackActivity target;

    /**
     * The edit view and its watcher are kept so that unbind can remove exactly this watcher
     * instance.
     */
    public View viewEditText;
    public TextWatcher editTextWatcher;
    public View viewBtn;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is looked up as a plain View, so the same instance can be cast to EditText for
        // the field and also kept for the watcher.
        view = Utils.findRequiredView(source, R.id.et, "field 'editText' and method 'afterTextChanged'");
        target.editText = Utils.castView(view, R.id.et, "field 'editText'", EditText.class);
        viewEditText = view;
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
        // activity. The other two methods exist only because the interface requires them.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        viewBtn = view;
        // The debouncing listener drops rapid repeat taps, so a single tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        // Activity fields are nulled first. The listeners are then removed through this class's
        // saved view and watcher references, which stay valid after the fields are cleared.
        target.editText = null;
        target.tvNum = null;
        target.btn = null;

        ((TextView) viewEditText).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        viewEditText = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;

        super.unbind();
    }
}
