/*
 * Binds the SpaceSetting views by id, throwing when a required view is absent. Taps on the
 * visible-range row and the user row go to onVisibleRangeClicked and onViewClicked through
 * debounced listeners. The constructor fills the activity's fields; unbind clears them and the
 * listeners and may run only once.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class SpaceSetting_ViewBinding implements Unbinder {
  private SpaceSetting target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View userLayoutView;

  private View visibleRangeLayoutView;

  public SpaceSetting_ViewBinding(final SpaceSetting target, View source) {
    this.target = target;

    View view;
    target.safeBtn = Utils.findRequiredViewAsType(source, R.id.safe_btn, "field 'safeBtn'", SwitchButton.class);
    target.adminSizeTv = Utils.findRequiredViewAsType(source, R.id.admin_size_tv, "field 'adminSizeTv'", TextView.class);
    target.dirNameTv = Utils.findRequiredViewAsType(source, R.id.dir_name_tv, "field 'dirNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.visible_range_layout, "field 'visibleRangeLayout' and method 'onVisibleRangeClicked'");
    target.visibleRangeLayout = view;
    visibleRangeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVisibleRangeClicked();
      }
    });
    target.fontIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fontIcon'", FontIcon.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.maskLayout = Utils.findRequiredView(source, R.id.mask_layout, "field 'maskLayout'");
    // The user row has no field on the activity; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SpaceSetting target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safeBtn = null;
    target.adminSizeTv = null;
    target.dirNameTv = null;
    target.visibleRangeLayout = null;
    target.fontIcon = null;
    target.selectTv = null;
    target.maskLayout = null;

    visibleRangeLayoutView.setOnClickListener(null);
    visibleRangeLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
  }
}
