/*
 * Fills the six view fields of ToolGroupView from its inflated layout, and sets them back to null
 * on unbind. Each lookup fails at bind time if the id is missing or the view has a different type.
 * unbind may run only once per binding object; a second call throws.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class ToolGroupView_ViewBinding implements Unbinder {
	private ToolGroupView target;

	public ToolGroupView_ViewBinding(ToolGroupView target, View source) {
		this.target = target;

		// The ids here come from the R classes of several modules, and all of them must exist in
		// group_work_recycler_view.
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.editFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.edit_fi, "field 'editFi'", FontIcon.class);
		target.deleteFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.delete_fi, "field 'deleteFi'", FontIcon.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.mLlTitle = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
		target.mLlroot = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_root, "field 'mLlroot'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		ToolGroupView target = this.target;
		// target is set to null before the fields are cleared, so any repeated unbind call throws
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTv = null;
		target.editFi = null;
		target.deleteFi = null;
		target.recyclerView = null;
		target.mLlTitle = null;
		target.mLlroot = null;
	}
}
