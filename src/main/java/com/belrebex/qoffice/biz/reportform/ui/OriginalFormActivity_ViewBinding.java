/*
 * Binds seven views of OriginalFormActivity from a source view hierarchy by resource id and clears
 * them again on unbind. The constructor looks up each view with Utils.findRequiredViewAsType,
 * which checks that the view is present and of the given type, and writes it straight into the
 * activity's fields. Unbind must follow construction and may run only once.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.observablescrollview.ObservableHorizontalScrollView;
import com.belrebex.base.core.widget.observablescrollview.ObservableScrollView;
import com.belrebex.hbcy.R;

public class OriginalFormActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; the first unbind sets it to null, which is how a second
   * call is detected.
   */
  private OriginalFormActivity target;

  public OriginalFormActivity_ViewBinding(OriginalFormActivity target, View source) {
    this.target = target;

    target.mOhsContent = Utils.findRequiredViewAsType(source, R.id.ohs_content, "field 'mOhsContent'", ObservableHorizontalScrollView.class);
    target.mOsvContent = Utils.findRequiredViewAsType(source, R.id.osv_content, "field 'mOsvContent'", ObservableScrollView.class);
    target.mOhsHead = Utils.findRequiredViewAsType(source, R.id.ohs_head, "field 'mOhsHead'", ObservableHorizontalScrollView.class);
    target.mOsvColumn = Utils.findRequiredViewAsType(source, R.id.osv_column, "field 'mOsvColumn'", ObservableScrollView.class);
    target.mTvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'mTvAnchor'", TextView.class);
    target.mDataContainer = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'mDataContainer'", LinearLayout.class);
    target.mTvFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_title, "field 'mTvFormTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OriginalFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views of a hierarchy that is being
    // torn down.
    target.mOhsContent = null;
    target.mOsvContent = null;
    target.mOhsHead = null;
    target.mOsvColumn = null;
    target.mTvAnchor = null;
    target.mDataContainer = null;
    target.mTvFormTitle = null;
  }
}
