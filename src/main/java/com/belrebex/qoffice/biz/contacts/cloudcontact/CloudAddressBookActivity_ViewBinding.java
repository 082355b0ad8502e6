/*
 * Connects the activity's bound fields and click handlers to views found under the given root.
 * Each field is looked up by id, and the back, edit, save and delete views get debounced listeners
 * that call onBack, edit, save and delete. unbind clears the fields and detaches the listeners. A
 * second call to unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.didi.R;

public class CloudAddressBookActivity_ViewBinding implements Unbinder {
  private CloudAddressBookActivity target;

  private View backView;

  private View editView;

  private View saveView;

  private View deleteView;

  /**
   * Every findRequired call throws if its id is missing from source. The layout must therefore
   * hold all eight bound views plus the save and delete buttons.
   */
  public CloudAddressBookActivity_ViewBinding(final CloudAddressBookActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackView' and method 'onBack'");
    target.mBackView = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.contact_desc, "field 'mCountView'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.edit, "field 'mEditView' and method 'edit'");
    // The edit view is checked to be a TextView before it is assigned, and the same view is kept
    // in editView so unbind can detach its listener.
    target.mEditView = Utils.castView(view, com.belrebex.hbcy.R.id.edit, "field 'mEditView'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mEditLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.edit_layout, "field 'mEditLayout'");
    target.mListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.contacts_listview, "field 'mListView'", ListView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.letter, "field 'mLetterView'", LetterView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.emptyview, "field 'emptyView'", StandardEmptyView.class);
    // save and delete have no fields in the activity, but they are still kept here so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    CloudAddressBookActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated or concurrent second unbind
    // fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBackView = null;
    target.mCountView = null;
    target.mEditView = null;
    target.mEditLayout = null;
    target.mListView = null;
    target.mLetterView = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
