/*
 * Finds SetOrgNameActivity's five bound views in the inflated layout and sets its fields. It sends
 * save and clear clicks to onViewClicked(View) and reset clicks to the no-argument
 * onViewClicked(). unbind nulls the fields, detaches the three listeners and may run only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SetOrgNameActivity_ViewBinding implements Unbinder {
  private SetOrgNameActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener.
   */
  private View view2131298760;

  private View view2131296902;

  private View view2131298656;

  public SetOrgNameActivity_ViewBinding(final SetOrgNameActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws with the quoted description, so the activity never
    // sees a null field.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view2131298760 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap cannot send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reser_org_name, "field 'reserOrgName' and method 'onViewClicked'");
    target.reserOrgName = Utils.castView(view, R.id.reser_org_name, "field 'reserOrgName'", TextView.class);
    view2131298656 = view;
    // The reset view calls the overload without a View, since that action needs no id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The tip text only gets a field, with no listener; its clickable span is set up by the
    // activity.
    target.setNameTip = Utils.findRequiredViewAsType(source, R.id.set_name_tip, "field 'setNameTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SetOrgNameActivity target = this.target;
    // A second unbind throws, because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.nameEdit = null;
    target.clearBtn = null;
    target.reserOrgName = null;
    target.setNameTip = null;

    // Removing the listeners drops their references to the activity.
    view2131298760.setOnClickListener(null);
    view2131298760 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131298656.setOnClickListener(null);
    view2131298656 = null;
  }
}
