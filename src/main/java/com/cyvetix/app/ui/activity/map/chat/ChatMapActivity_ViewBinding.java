/*
 * Binds ChatMapActivity's two address TextViews, its back and more buttons and the arr_chat_map
 * strings. The buttons have no fields in the activity, so their views are held here only so unbind
 * can clear their debounced onClick listeners. unbind then hands off to
 * BaseStateActivity_ViewBinding.
 */
package com.cyvetix.app.ui.activity.map.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class ChatMapActivity_ViewBinding extends BaseStateActivity_ViewBinding {
  public ChatMapActivity target;

  public View backView;
  public View moreView;

  @UiThread
  public ChatMapActivity_ViewBinding(ChatMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvAddressShort = Utils.findRequiredViewAsType(source, R.id.tv_address_short, "field 'tvAddressShort'", TextView.class);
    target.tvAddressLong = Utils.findRequiredViewAsType(source, R.id.tv_address_long, "field 'tvAddressLong'", TextView.class);
    View view;
    // The description names only the method because iv_back is not stored in a field; a missing
    // view still makes findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.chatMapStrs = res.getStringArray(R.array.arr_chat_map);
  }

  @Override
  public void unbind() {
    ChatMapActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressShort = null;
    target.tvAddressLong = null;

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    super.unbind();
  }
}
