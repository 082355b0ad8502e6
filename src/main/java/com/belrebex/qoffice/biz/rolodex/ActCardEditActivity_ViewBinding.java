/*
 * Connects an ActCardEditActivity to the views of its inflated layout, and later lets go of them.
 * The constructor looks up every view under the given source by resource id and stores each one in
 * a field of the target. Some ids come from the base module's R and the rest from the hbcy R.
 * unbind undoes this by setting those same fields to null. It must come after the constructor and
 * may run only once per binding.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.component.widget.scrollview.CustomScrollView;

public class ActCardEditActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value marks the binding as already cleared.
   */
  private ActCardEditActivity target;

  /**
   * Each lookup fails fast. If source has no view with that id, the library throws
   * IllegalStateException, and its message carries the quoted field description. The AsType form
   * also throws when the view it finds is not of the given class. So a layout edit that drops or
   * retypes a view shows up here, not as a later NullPointerException.
   */
  public ActCardEditActivity_ViewBinding(ActCardEditActivity target, View source) {
    this.target = target;

    // Untyped lookups like this one store a plain View, so code that needs a subclass must cast
    // it.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.cardCloudFinished = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.card_cloud_finished, "field 'cardCloudFinished'", LinearLayout.class);
    target.cardProgressLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.card_progress_layout, "field 'cardProgressLayout'", FrameLayout.class);
    target.delFailedCard = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.del_failed_card, "field 'delFailedCard'", Button.class);
    target.cardFailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.card_fail_layout, "field 'cardFailLayout'", LinearLayout.class);
    target.cardInfoLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.card_info_layout, "field 'cardInfoLayout'", LinearLayout.class);
    target.uploadCard = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.upload_card, "field 'uploadCard'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TitleTopBar.class);
    target.cardPicLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.card_pic_layout, "field 'cardPicLayout'");
    target.captureLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.recapture_layout, "field 'captureLayout'");
    target.cardPic = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.card_pic, "field 'cardPic'", SimpleDraweeView.class);
    target.mPlaceholderView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.placeholder, "field 'mPlaceholderView'");
    // The field name and the resource id differ here and for tvCloudRecognize below. Renaming
    // either side must keep each field paired with the right view in the layout.
    target.name = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_value, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone, "field 'phone'", LinearLayout.class);
    target.mGroupTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.group_name, "field 'mGroupTv'", TextView.class);
    target.mGroupItem = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.group_item, "field 'mGroupItem'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remark, "field 'remark'", EditText.class);
    target.delCard = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.del_card, "field 'delCard'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
    target.cloudRecognizeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.cloud_recognize_layout, "field 'cloudRecognizeLayout'", LinearLayout.class);
    target.tvCloudRecognize = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.cloud_recognized_layout, "field 'tvCloudRecognize'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any views are cleared. A second call
    // therefore hits the guard and throws, rather than quietly doing nothing.
    ActCardEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference is dropped so the views can be collected even if the activity object
    // outlives its layout. Every field set in the constructor must also be cleared here.
    target.rootLayout = null;
    target.cardCloudFinished = null;
    target.cardProgressLayout = null;
    target.delFailedCard = null;
    target.cardFailLayout = null;
    target.cardInfoLayout = null;
    target.uploadCard = null;
    target.tvName = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.cardPicLayout = null;
    target.captureLayout = null;
    target.cardPic = null;
    target.mPlaceholderView = null;
    target.name = null;
    target.phone = null;
    target.mGroupTv = null;
    target.mGroupItem = null;
    target.remark = null;
    target.delCard = null;
    target.mScrollView = null;
    target.cloudRecognizeLayout = null;
    target.tvCloudRecognize = null;
  }
}
