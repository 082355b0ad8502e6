/*
 * Butter Knife binding for SearchViewHolder: the constructor fills the hint text, search box and
 * container fields from the item view, and unbind sets all three to null, throwing on a second
 * call.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // This id comes from the hbcy module's R class, while the other two come from the didi
    // module's R imported above.
    target.mLlSearchContainer = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_search_container, "field 'mLlSearchContainer'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mLlSearchContainer = null;
    target.mLlContainer = null;
  }
}
