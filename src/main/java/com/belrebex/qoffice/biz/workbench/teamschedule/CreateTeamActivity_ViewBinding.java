/*
 * Connects CreateTeamActivity's four annotated fields to views in the source layout and sends
 * clicks on each of them to target.onClick through ButterKnife's DebouncingOnClickListener. Each
 * view is also kept in a field of its own so that unbind can remove its listener later. unbind
 * clears the target's fields and these references.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  private View viewBack;

  private View viewTeamName;

  private View viewRightTv;

  private View viewAddMember;

  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the view is
   * not the declared type; both messages name the field.
   */
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // The back id is resolved from com.belrebex.didi.R, while the other three come from
    // com.belrebex.hbcy.R, matching the ids in the activity's annotations.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The team name field also gets a click listener, even though the activity's onClick has no
    // branch for its id.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.team_name, "field 'teamName' and method 'onClick'");
    target.teamName = Utils.castView(view, com.belrebex.hbcy.R.id.team_name, "field 'teamName'", EditText.class);
    viewTeamName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_member_view, "field 'addMemberView' and method 'onClick'");
    target.addMemberView = Utils.castView(view, com.belrebex.hbcy.R.id.add_member_view, "field 'addMemberView'", SelectMemberView.class);
    viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // Binding can be cleared only once, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rightTv = null;
    target.teamName = null;
    target.addMemberView = null;

    // Each anonymous listener holds the activity, so removing the listeners keeps the views from
    // holding on to it after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewTeamName.setOnClickListener(null);
    viewTeamName = null;
    viewAddMember.setOnClickListener(null);
    viewAddMember = null;
  }
}
