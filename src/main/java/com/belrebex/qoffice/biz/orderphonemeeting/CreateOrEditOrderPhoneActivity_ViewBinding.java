/*
 * Wires CreateOrEditOrderPhoneActivity to its layout: each bound field is assigned the view with
 * the matching id, and the back and subject views forward clicks to target.onClick. The
 * constructor does all the lookups, and the description strings appear in the error thrown when a
 * required view is missing or has the wrong type. unbind reverses this: it nulls every field and
 * removes both click listeners, and it may run only once.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;

public class CreateOrEditOrderPhoneActivity_ViewBinding implements Unbinder {
  private CreateOrEditOrderPhoneActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View backView;

  private View subjectEtView;

  public CreateOrEditOrderPhoneActivity_ViewBinding(final CreateOrEditOrderPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.memberStatueTv = Utils.findRequiredViewAsType(source, R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subject_et, "field 'subjectEt' and method 'onClick'");
    target.subjectEt = Utils.castView(view, R.id.subject_et, "field 'subjectEt'", SmileEditText.class);
    subjectEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", RelativeLayout.class);
    target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
    target.msgSbtn = Utils.findRequiredViewAsType(source, R.id.msg_sbtn, "field 'msgSbtn'", SwitchButton.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateOrEditOrderPhoneActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.memberStatueTv = null;
    target.memberLayout = null;
    target.subjectEt = null;
    target.orderTimeTv = null;
    target.orderTimeLayout = null;
    target.remindTimeTv = null;
    target.remindTimeLayout = null;
    target.msgSbtn = null;
    target.msgLayout = null;
    target.scrollView = null;
    target.confirmTv = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity, which they captured as
    // target.
    backView.setOnClickListener(null);
    backView = null;
    subjectEtView.setOnClickListener(null);
    subjectEtView = null;
  }
}
