/*
 * Looks up six views of MeetSignQrCodeActivity's layout by id, checks each against its expected
 * type and stores it in the matching activity field; unbind nulls those fields again. No listeners
 * are installed here, because the activity wires its own in initListeners.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class MeetSignQrCodeActivity_ViewBinding implements Unbinder {
  private MeetSignQrCodeActivity target;

  public MeetSignQrCodeActivity_ViewBinding(MeetSignQrCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type, so the activity's fields are non-null after binding.
    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.des1Tv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.des1_tv, "field 'des1Tv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.downloadLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeetSignQrCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.des1Tv = null;
    target.qrCodeIv = null;
    target.downloadLayout = null;
  }
}
