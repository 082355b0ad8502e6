/*
 * Butter Knife binding for CreateTeamActivity. It fills the five view fields from the layout and
 * sends clicks on the area and industry rows to onItemClick. unbind clears the fields and detaches
 * those click listeners.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CreateTeamActivity target;

  /**
   * The two row views are kept so unbind can remove their listeners.
   */
  private View viewSelectArea;

  private View viewSelectIndustry;

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, with the quoted
    // text naming the field.
    target.mEdtTeamName = Utils.findRequiredViewAsType(source, R.id.edt_team_name, "field 'mEdtTeamName'", EditText.class);
    target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'mTxtArea'", TextView.class);
    target.mTxtIndustry = Utils.findRequiredViewAsType(source, R.id.txt_industry, "field 'mTxtIndustry'", TextView.class);
    target.mSelectMemberView = Utils.findRequiredViewAsType(source, R.id.smv_member, "field 'mSelectMemberView'", SelectMemberView.class);
    target.mBtnCreateTeam = Utils.findRequiredViewAsType(source, R.id.btn_create_team, "field 'mBtnCreateTeam'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_select_area, "method 'onItemClick'");
    viewSelectArea = view;
    // Forwards the tapped view, whose id onItemClick uses to choose between the area and industry
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The industry row gets the same listener setup as the area row.
    view = Utils.findRequiredView(source, R.id.ll_select_industry, "method 'onItemClick'");
    viewSelectIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTeamName = null;
    target.mTxtArea = null;
    target.mTxtIndustry = null;
    target.mSelectMemberView = null;
    target.mBtnCreateTeam = null;

    // Removing the listeners stops the row views from keeping the activity reachable after unbind.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectIndustry.setOnClickListener(null);
    viewSelectIndustry = null;
  }
}
