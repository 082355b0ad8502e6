/*
 * Finds each view of a FileViewHolder item by id inside the source view and stores it in the
 * holder's matching field, then nulls those fields on unbind. The typed findRequiredViewAsType
 * calls fail when an id is absent or the view is not of the named class. The plain
 * findRequiredView calls fail only on a missing id. The quoted field name goes into the failure
 * message. unbind works once only: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class FileViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private FileViewHolder target;

  public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
    this.target = target;

    // Each @BindView field of FileViewHolder has one lookup here and one null in unbind. Adding a
    // field there needs both lines here as well.
    target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", CheckBox.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", FileIcon.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", FontIcon.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'sizeTv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleTipTv = Utils.findRequiredViewAsType(source, R.id.title_tip_tv, "field 'titleTipTv'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.bottomTv1 = Utils.findRequiredViewAsType(source, R.id.bottom_tv1, "field 'bottomTv1'", TextView.class);
    target.bottomTv2 = Utils.findRequiredViewAsType(source, R.id.bottom_tv2, "field 'bottomTv2'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // Fields declared as plain View use the untyped lookup, so no class check is made for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.menuLayout = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.startBtn = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn'");
    target.stopBtn = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn'");
    target.delBtn = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn'");
    target.reUpload = Utils.findRequiredView(source, R.id.re_upload, "field 'reUpload'");
    target.fileCountTv = Utils.findRequiredViewAsType(source, R.id.file_count_tv, "field 'fileCountTv'", TextView.class);
    target.settingBtn = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn'");
    target.safeIconView = Utils.findRequiredView(source, R.id.icon_view, "field 'safeIconView'");
  }

  @Override
  public void unbind() {
    FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding object stops
    // pointing at the holder even if it outlives it.
    this.target = null;

    // After this the holder has no item views. Its methods other than updateSafeIcon use them
    // without null checks.
    target.itemCb = null;
    target.icon = null;
    target.moreIcon = null;
    target.sizeTv = null;
    target.rightLayout = null;
    target.titleTv = null;
    target.titleTipTv = null;
    target.progressbar = null;
    target.statusTv = null;
    target.bottomTv1 = null;
    target.bottomTv2 = null;
    target.bottomLayout = null;
    target.line = null;
    target.menuLayout = null;
    target.startBtn = null;
    target.stopBtn = null;
    target.delBtn = null;
    target.reUpload = null;
    target.fileCountTv = null;
    target.settingBtn = null;
    target.safeIconView = null;
  }
}
