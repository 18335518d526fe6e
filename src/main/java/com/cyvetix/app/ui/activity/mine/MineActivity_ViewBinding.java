/*
 * Wires MineActivity's fields to the views in the layout inflated under source, attaches click
 * handlers for four views, and reads the two title string arrays from the source view's context
 * resources. Each click handler is a DebouncingOnClickListener that forwards the tapped view to
 * MineActivity.OnClick. unbind reverses all of this and then calls the parent unbind, and it can
 * run only once.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class MineActivity_ViewBinding extends BaseStateActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public MineActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View headView;

  public View inforView;

  public View vmView;

  public View registerView;

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.preContainerView = Utils.findRequiredView(source, R.id.mine_pre_container, "field 'preContainerView'");
    target.formalContainerView = Utils.findRequiredView(source, R.id.mine_formal_container, "field 'formalContainerView'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'tvPhone'", TextView.class);
    // The head view is looked up once and used both as the ivHead field and as a click source; the
    // description string names what the lookup was for.
    view = Utils.findRequiredView(source, R.id.mine_head, "field 'ivHead' and method 'OnClick'");
    target.ivHead = Utils.castView(view, R.id.mine_head, "field 'ivHead'", ImageView.class);
    headView = view;
    // This debounce comes before the ClickUtils.isFastClick check that OnClick also applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_info, "field 'tvInfor' and method 'OnClick'");
    target.tvInfor = Utils.castView(view, R.id.mine_info, "field 'tvInfor'", TextView.class);
    inforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_vehicle, "field 'tvVm' and method 'OnClick'");
    target.tvVm = Utils.castView(view, R.id.mine_vehicle, "field 'tvVm'", TextView.class);
    vmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'tvName'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.mine_tag_list, "field 'rvTag'", RecyclerView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.mine_team, "field 'tvTeam'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.mine_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarContent = Utils.findRequiredViewAsType(source, R.id.mine_car_content, "field 'tvCarContent'", TextView.class);
    target.ivCarColor = Utils.findRequiredViewAsType(source, R.id.mine_car_color, "field 'ivCarColor'", ImageView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.mine_home_list, "field 'rvHome'", RecyclerView.class);
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.mine_tool_list, "field 'rvTool'", RecyclerView.class);
    // The register button has no field in the activity; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.mine_register, "method 'OnClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // The arrays are read here rather than from the activity, using the resources of the source
    // view's context.
    Resources res = source.getContext().getResources();
    target.homeTitles = res.getStringArray(R.array.mine_home_titles);
    target.toolTitles = res.getStringArray(R.array.mine_tool_titles);
  }

  /**
   * Fields are cleared first, then listeners are detached, then the parent bindings are released.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    // Calling unbind a second time fails here instead of touching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preContainerView = null;
    target.formalContainerView = null;
    target.tvPhone = null;
    target.ivHead = null;
    target.tvInfor = null;
    target.tvVm = null;
    target.tvName = null;
    target.rvTag = null;
    target.tvTeam = null;
    target.tvCarNum = null;
    target.tvCarContent = null;
    target.ivCarColor = null;
    target.rvHome = null;
    target.rvTool = null;

    headView.setOnClickListener(null);
    headView = null;
    inforView.setOnClickListener(null);
    inforView = null;
    vmView.setOnClickListener(null);
    vmView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}
