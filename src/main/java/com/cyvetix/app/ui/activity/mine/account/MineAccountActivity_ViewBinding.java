/*
 * Binds the views and click handlers of MineAccountActivity to its layout, after the base class
 * binding. The constructor looks up each required view by id and writes it into the activity's
 * fields. It wires four clickable views to the activity's onClick. unbind clears those fields and
 * listeners and then calls the base unbind, and it may run only once.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.base.BaseStateActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;

public class MineAccountActivity_ViewBinding extends BaseStateActivity_ViewBinding {
  /**
   * Kept so that unbind can clear the activity's fields. It is set to null on the first unbind,
   * and a second call throws.
   */
  public MineAccountActivity target;

  /**
   * The four clickable views are kept so that their listeners can be removed in unbind.
   */
  public View viewOut;

  public View viewWithdrawalRecord;

  public View viewAccountDetail;

  public View viewManage;

  @UiThread
  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if a view with this id is missing from the layout or is not a
    // TextView.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'tvBalance'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.account_withdrawal, "field 'tvWithdrawal'", TextView.class);
    target.tvNonWithdrawal = Utils.findRequiredViewAsType(source, R.id.account_non_withdrawal, "field 'tvNonWithdrawal'", TextView.class);
    target.mtvFrozen = Utils.findRequiredViewAsType(source, R.id.account_frozen, "field 'mtvFrozen'", MarkTextView.class);
    target.mtvDeposit = Utils.findRequiredViewAsType(source, R.id.account_deposit, "field 'mtvDeposit'", MarkTextView.class);
    // The withdraw button is both a bound field and a click source, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.account_out_button, "field 'btnOut' and method 'onClick'");
    target.btnOut = Utils.castView(view, R.id.account_out_button, "field 'btnOut'", Button.class);
    viewOut = view;
    // Every click listener forwards to the same target.onClick, which then switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountContainerView = Utils.findRequiredView(source, R.id.account_container, "field 'accountContainerView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'recyclerView'", RecyclerView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.account_items_layout, "field 'llAccount'", LinearLayout.class);
    // The next three views are bound only for clicks and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.account_withdraw_record, "method 'onClick'");
    viewWithdrawalRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_entry, "method 'onClick'");
    viewAccountDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manage, "method 'onClick'");
    viewManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvWithdrawal = null;
    target.tvNonWithdrawal = null;
    target.mtvFrozen = null;
    target.mtvDeposit = null;
    target.btnOut = null;
    target.accountContainerView = null;
    target.recyclerView = null;
    target.llAccount = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners that
    // reference the activity.
    viewOut.setOnClickListener(null);
    viewOut = null;
    viewWithdrawalRecord.setOnClickListener(null);
    viewWithdrawalRecord = null;
    viewAccountDetail.setOnClickListener(null);
    viewAccountDetail = null;
    viewManage.setOnClickListener(null);
    viewManage = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
