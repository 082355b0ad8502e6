/*
 * Binds the seven views of the forced-reminder form onto a ForceRemindActivity's fields by id,
 * each lookup type-checked against the field's class. It sets no click listeners, so unbind only
 * has to null the fields. A second unbind throws.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.NotifyWayItemView;

public class ForceRemindActivity_ViewBinding implements Unbinder {
  private ForceRemindActivity target;

  /**
   * Each lookup throws if the id is missing or the view's class does not match, naming the field
   * in the message.
   */
  public ForceRemindActivity_ViewBinding(ForceRemindActivity target, View source) {
    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
    target.textLimitTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.notify_layout, "field 'notifyLayout'", NotifyWayItemView.class);
    target.selectMemberView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_member_view, "field 'selectMemberView'", SelectMemberView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    ForceRemindActivity target = this.target;
    // target being null means the bindings were already released, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.rightTv = null;
    target.contentEt = null;
    target.textLimitTv = null;
    target.notifyLayout = null;
    target.selectMemberView = null;
    target.scrollView = null;
  }
}
