/*
 * Looks up the views of MeetRemindDetailActivity's layout under source and stores them in 21 of
 * the activity's fields. For ten of those views it also installs a click listener that forwards to
 * the activity's single onClick(View). Ids come from two resource classes, the imported R and
 * com.belrebex.hbcy.R, and every one must be present in the layout or construction fails. unbind
 * reverses the work: it clears the activity's fields, then detaches the ten listeners through the
 * views kept in this object, and it may be called only once.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.didi.R;

public class MeetRemindDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, where setting it to null
   * marks the binding as cleared so a second unbind call is rejected.
   */
  private MeetRemindDetailActivity target;

  /**
   * Each view* field keeps one clickable view so unbind can still remove its listener after the
   * matching activity field has been nulled.
   */
  private View viewBack;

  private View viewMoreFi;

  private View viewSmallSignTv;

  private View viewBigSignTv;

  private View viewLaterSignTv;

  private View viewRefuseTv;

  private View viewCommentTv;

  private View viewCancelTv;

  private View viewEditTv;

  private View viewForceRemindTv;

  public MeetRemindDetailActivity_ViewBinding(MeetRemindDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, and castView checks
    // the type, so a layout change to the back view shows up here instead of as a later null or
    // cast error.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    viewBack = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one, so a quick double tap runs onClick once. The anonymous class captures the
    // constructor's target, which keeps the activity reachable from the view until unbind detaches
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same method, so the activity can tell the clicked view apart
        // only through v, for example by its id.
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // Unlike back and title, this id and most later ones come from com.belrebex.hbcy.R, so the
    // layout must define ids from both resource sets.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi' and method 'onClick'");
    target.moreFi = Utils.castView(view, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    viewMoreFi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.small_sign_tv, "field 'smallSignTv' and method 'onClick'");
    target.smallSignTv = Utils.castView(view, com.belrebex.hbcy.R.id.small_sign_tv, "field 'smallSignTv'", TextView.class);
    viewSmallSignTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.big_sign_tv, "field 'bigSignTv' and method 'onClick'");
    target.bigSignTv = Utils.castView(view, com.belrebex.hbcy.R.id.big_sign_tv, "field 'bigSignTv'", TextView.class);
    viewBigSignTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.later_sign_tv, "field 'laterSignTv' and method 'onClick'");
    target.laterSignTv = Utils.castView(view, com.belrebex.hbcy.R.id.later_sign_tv, "field 'laterSignTv'", TextView.class);
    viewLaterSignTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener; they are only stored for the activity to fill, show or hide.
    target.signDialogRootLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sign_dialog_root_layout, "field 'signDialogRootLayout'", LinearLayout.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'bottomContainer'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // Bound as a plain View with no type cast, so any widget type under this id is accepted; the
    // same holds for the vertical line views and staffMarkTv.
    target.bottomTopLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.bottom_top_line, "field 'bottomTopLine'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.refuse_tv, "field 'refuseTv' and method 'onClick'");
    target.refuseTv = Utils.castView(view, com.belrebex.hbcy.R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    viewRefuseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refuseVerticalLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.refuse_vertical_line, "field 'refuseVerticalLine'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, com.belrebex.hbcy.R.id.comment_tv, "field 'commentTv'", TextView.class);
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.rv_comments, "field 'recyclerView'", AutoLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cancelVerticalLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.cancel_vertical_line, "field 'cancelVerticalLine'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.edit_tv, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, com.belrebex.hbcy.R.id.edit_tv, "field 'editTv'", TextView.class);
    viewEditTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editVerticalLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.edit_vertical_line, "field 'editVerticalLine'");
    target.staffMarkTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.staff_mark_tv, "field 'staffMarkTv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.force_remind_tv, "field 'forceRemindTv' and method 'onClick'");
    target.forceRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.force_remind_tv, "field 'forceRemindTv'", TextView.class);
    viewForceRemindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forceRemindVerticalLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.force_remind_vertical_line, "field 'forceRemindVerticalLine'");
  }

  @Override
  public void unbind() {
    // Read into a local first so the activity's fields can still be cleared after this.target is
    // set to null.
    MeetRemindDetailActivity target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.moreFi = null;
    target.smallSignTv = null;
    target.bigSignTv = null;
    target.laterSignTv = null;
    target.signDialogRootLayout = null;
    target.bottomContainer = null;
    target.bottomLayout = null;
    target.bottomTopLine = null;
    target.refuseTv = null;
    target.refuseVerticalLine = null;
    target.commentTv = null;
    target.recyclerView = null;
    target.cancelTv = null;
    target.cancelVerticalLine = null;
    target.editTv = null;
    target.editVerticalLine = null;
    target.staffMarkTv = null;
    target.forceRemindTv = null;
    target.forceRemindVerticalLine = null;

    // Detaching goes through the kept views because the activity's fields were cleared above.
    // Removing the listeners drops their captured reference to the activity, so the view tree no
    // longer holds it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMoreFi.setOnClickListener(null);
    viewMoreFi = null;
    viewSmallSignTv.setOnClickListener(null);
    viewSmallSignTv = null;
    viewBigSignTv.setOnClickListener(null);
    viewBigSignTv = null;
    viewLaterSignTv.setOnClickListener(null);
    viewLaterSignTv = null;
    viewRefuseTv.setOnClickListener(null);
    viewRefuseTv = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewEditTv.setOnClickListener(null);
    viewEditTv = null;
    viewForceRemindTv.setOnClickListener(null);
    viewForceRemindTv = null;
  }
}
