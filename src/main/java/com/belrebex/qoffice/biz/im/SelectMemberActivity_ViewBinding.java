/*
 * Binds SelectMemberActivity's list, letter index, check-all row and check box after the
 * superclass binding, and wires the confirm button to complete through a debouncing click
 * listener. Unbind nulls these fields, detaches the confirm listener and then calls the superclass
 * unbind.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.letter.LetterView;

public class SelectMemberActivity_ViewBinding extends SearchBaseActivity_ViewBinding {
  private SelectMemberActivity target;

  /**
   * This view is held only so that unbind can remove the confirm listener; the activity has no
   * field for that button.
   */
  private View confirmView;

  public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.letter, "field 'mLetterView'", LetterView.class);
    target.mCheckAllLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.checkbox_layout, "field 'mCheckAllLayout'");
    target.mCheckALl = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckALl'", CheckBox.class);
    // The description names only the method, because the button is bound for its click alone.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_confirm, "method 'complete'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLetterView = null;
    target.mCheckAllLayout = null;
    target.mCheckALl = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    // Superclass cleanup runs last, after this class's fields and listener are released.
    super.unbind();
  }
}
