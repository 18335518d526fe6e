/*
 * Connects the reconciliation layout to its activity, on top of the base state bindings. The start
 * and end date labels are stored and their debounced clicks call onClickDate, and the total label
 * is filled from the layout. unbind clears the three fields and both listeners, then lets the base
 * class release its own bindings.
 */
package com.cyvetix.app.ui.activity.mine.account.verify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class AccountVerifyActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    public AccountVerifyActivity target;
    public View viewTvStart;
    public View viewTvEnd;

    @UiThread
    public AccountVerifyActivity_ViewBinding(final AccountVerifyActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each date label is both a field and a click target, so a single lookup feeds both the
        // cast and the listener.
        View start = Utils.findRequiredView(source, R.id.tv_bill_start, "field 'tvStart' and method 'onClickDate'");
        target.tvStart = Utils.castView(start, R.id.tv_bill_start, "field 'tvStart'", TextView.class);
        this.viewTvStart = start;
        start.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to TextView for onClickDate and throws if the
                // type does not match.
                target.onClickDate(Utils.castParam(v, "doClick", 0, "onClickDate", 0, TextView.class));
            }
        });
        View end = Utils.findRequiredView(source, R.id.tv_bill_end, "field 'tvEnd' and method 'onClickDate'");
        target.tvEnd = Utils.castView(end, R.id.tv_bill_end, "field 'tvEnd'", TextView.class);
        this.viewTvEnd = end;
        end.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDate(Utils.castParam(v, "doClick", 0, "onClickDate", 0, TextView.class));
            }
        });
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_bill_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind call fails at the check above.
        this.target = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvTotal = null;
        this.viewTvStart.setOnClickListener(null);
        this.viewTvStart = null;
        this.viewTvEnd.setOnClickListener(null);
        this.viewTvEnd = null;
        super.unbind();
    }
}
