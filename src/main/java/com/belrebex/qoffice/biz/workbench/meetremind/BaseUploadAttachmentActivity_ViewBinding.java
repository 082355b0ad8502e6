package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the attachment row that BaseUploadAttachmentActivity fills, and its add button where the
 * layout has one; the screens' own bindings extend it (and may route the button themselves).
 */
public class BaseUploadAttachmentActivity_ViewBinding implements Unbinder {
  private BaseUploadAttachmentActivity target;
  private View addAttach;

  public BaseUploadAttachmentActivity_ViewBinding(BaseUploadAttachmentActivity target, View source) {
    this.target = target;

    target.attachLayout = Utils.findOptionalViewAsType(source, com.belrebex.hbcy.R.id.attach_layout, "field 'attachLayout'", LinearLayout.class);
    addAttach = source.findViewById(com.belrebex.hbcy.R.id.add_attach_tv);
    if (addAttach != null) {
      addAttach.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddAttachClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseUploadAttachmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachLayout = null;
    if (addAttach != null) {
      addAttach.setOnClickListener(null);
      addAttach = null;
    }
  }
}
