package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the attachment row that BaseUploadAttachmentActivity fills; the screens' own bindings
 * extend it.
 */
public class BaseUploadAttachmentActivity_ViewBinding implements Unbinder {
  private BaseUploadAttachmentActivity target;

  public BaseUploadAttachmentActivity_ViewBinding(BaseUploadAttachmentActivity target, View source) {
    this.target = target;

    target.attachLayout = Utils.findOptionalViewAsType(source, com.belrebex.hbcy.R.id.attach_layout, "field 'attachLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseUploadAttachmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachLayout = null;
  }
}
