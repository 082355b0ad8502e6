/*
 * Connects a SelectDirOrFileAdapter.ViewHolder's seven fields to the views of an inflated row and
 * later releases them. The constructor looks each view up by id in source and casts it to the
 * declared widget type where one is given. Butter Knife's required lookups throw if an id is
 * absent from the layout. unbind works once: it nulls target and every field, and a second call
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.clouddisk.select;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.didi.R;

public class SelectDirOrFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectDirOrFileAdapter.ViewHolder target;

  public SelectDirOrFileAdapter$ViewHolder_ViewBinding(SelectDirOrFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.bottomTv1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bottom_tv1, "field 'bottomTv1'", TextView.class);
    target.bottomTv2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bottom_tv2, "field 'bottomTv2'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.icon, "field 'icon'", FileIcon.class);
    // iconView is fetched as a plain View, so no cast is applied.
    target.iconView = Utils.findRequiredView(source, R.id.icon_view, "field 'iconView'");
  }

  @Override
  public void unbind() {
    SelectDirOrFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the null check
    // above.
    this.target = null;

    target.titleTv = null;
    target.bottomTv1 = null;
    target.bottomTv2 = null;
    target.bottomLayout = null;
    target.rootLayout = null;
    target.icon = null;
    target.iconView = null;
  }
}
