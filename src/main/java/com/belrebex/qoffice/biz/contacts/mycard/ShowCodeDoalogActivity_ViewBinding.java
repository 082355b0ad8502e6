/*
 * Binds the views and click handlers of ShowCodeDoalogActivity using the ButterKnife Unbinder
 * pattern. The constructor finds the code image, avatar, name and org-name views and stores them
 * in the activity's fields. It attaches debounced click listeners that call download() and scan().
 * unbind() reverses all of this and may be called only once.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class ShowCodeDoalogActivity_ViewBinding implements Unbinder {
  private ShowCodeDoalogActivity target;

  private View scanView;

  private View downloadView;

  /**
   * Every lookup uses findRequiredView(AsType), which throws if the id is missing from source or
   * has the wrong type. The two clickable views are also kept in fields so unbind can detach their
   * listeners.
   */
  public ShowCodeDoalogActivity_ViewBinding(final ShowCodeDoalogActivity target, View source) {
    this.target = target;

    View view;
    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'mImgAvatar'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name, "field 'nameTv'", TextView.class);
    target.orgnameTv = Utils.findRequiredViewAsType(source, R.id.orgname, "field 'orgnameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_layout, "method 'download'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_layout, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan();
      }
    });
  }

  @Override
  public void unbind() {
    ShowCodeDoalogActivity target = this.target;
    // The target is nulled first, so a second unbind call hits this check and throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCode = null;
    target.mImgAvatar = null;
    target.nameTv = null;
    target.orgnameTv = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the views.
    downloadView.setOnClickListener(null);
    downloadView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
