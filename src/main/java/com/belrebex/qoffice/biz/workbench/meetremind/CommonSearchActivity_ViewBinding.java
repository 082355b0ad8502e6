/*
 * Connects the search screen's list, letter index, select-all row, select-all checkbox and confirm
 * button to a CommonSearchActivity, on top of the bindings its parent class already makes. The
 * constructor binds the parent's views first, then this screen's views. unbind clears this
 * screen's references and listener before handing off to the parent's unbind.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.biz.im.SearchBaseActivity_ViewBinding;

public class CommonSearchActivity_ViewBinding extends SearchBaseActivity_ViewBinding {
  private CommonSearchActivity target;

  private View viewBtnConfirm;

  /**
   * Each lookup fails at once if the layout lacks the view id, and the quoted text names the
   * missing field in the error. The same holds for each required lookup below.
   */
  public CommonSearchActivity_ViewBinding(final CommonSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.letter, "field 'mLetterView'", LetterView.class);
    target.mCheckAllLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.checkbox_layout, "field 'mCheckAllLayout'");
    target.mCheckALl = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckALl'", CheckBox.class);
    // The button is kept only in viewBtnConfirm, so unbind can detach its listener later. The
    // debouncing listener drops rapid repeat taps, so complete() is not run twice by a double tap.
    View view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_confirm, "method 'complete'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    CommonSearchActivity target = this.target;
    // A second unbind call throws here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLetterView = null;
    target.mCheckAllLayout = null;
    target.mCheckALl = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // The parent's unbind runs last, after this screen's own fields and listener are released.
    super.unbind();
  }
}
