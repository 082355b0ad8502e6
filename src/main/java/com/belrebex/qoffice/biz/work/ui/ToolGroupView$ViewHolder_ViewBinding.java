/*
 * Fills the seven view fields of a ToolGroupView.ViewHolder from its item root and clears them
 * again on unbind. Each lookup fails at bind time if the id is missing from the item layout or
 * names a view of another type. unbind may run only once per binding object; a second call throws.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;

public class ToolGroupView$ViewHolder_ViewBinding implements Unbinder {
	private ToolGroupView.ViewHolder target;

	public ToolGroupView$ViewHolder_ViewBinding(ToolGroupView.ViewHolder target, View source) {
		this.target = target;

		// The ids come from the R classes of several modules, and all of them must be present in
		// item_common_tool.
		target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", RelativeLayout.class);
		target.iconView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
		target.statusFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.status_fi, "field 'statusFi'", FontIconWidget.class);
		// findRequiredView is used without a type because mRlStatus is declared as a plain View.
		target.mRlStatus = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_status, "field 'mRlStatus'");
		target.appDot = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_dot, "field 'appDot'", ImageView.class);
		target.appDotNew = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_dot_new, "field 'appDotNew'", TextView.class);
	}

	@Override
	public void unbind() {
		ToolGroupView.ViewHolder target = this.target;
		// target is set to null before the fields are cleared, so any later unbind call hits this
		// guard.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bgLayout = null;
		target.iconView = null;
		target.nameTv = null;
		target.statusFi = null;
		target.mRlStatus = null;
		target.appDot = null;
		target.appDotNew = null;
	}
}
