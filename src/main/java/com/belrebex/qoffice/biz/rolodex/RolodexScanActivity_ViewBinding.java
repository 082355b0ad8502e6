/*
 * Binds the views of a RolodexScanActivity layout to that activity's fields by id, in the form
 * Butterknife's Unbinder expects. The constructor looks up every view once from the given root,
 * and unbind clears the same fields. unbind may run only once per binding. Ids come from both the
 * app's R and com.belrebex.base.R.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.belrebex.qoffice.widget.HorizontalListView;

public class RolodexScanActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private RolodexScanActivity target;

  public RolodexScanActivity_ViewBinding(RolodexScanActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view is of
    // another type, so a layout change fails at once instead of leaving a null field.
    target.cameraButtomRight = Utils.findRequiredViewAsType(source, R.id.camera_buttom_right, "field 'cameraButtomRight'", TextView.class);
    // This id comes from com.belrebex.base.R, not the app's R, so the layout must hold views from
    // both id sets.
    target.cameraCancelButton = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.camera_cancel_button, "field 'cameraCancelButton'", TextView.class);
    target.cameraFlashLayout = Utils.findRequiredViewAsType(source, R.id.camera_flash_layout, "field 'cameraFlashLayout'", LinearLayout.class);
    target.cameraShotBtn = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.camera_shot_btn, "field 'cameraShotBtn'", ImageView.class);
    target.hlvPhotoPreview = Utils.findRequiredViewAsType(source, R.id.hlv_photo_preview, "field 'hlvPhotoPreview'", HorizontalListView.class);
    // The only view bound as a plain View, with no type check.
    target.imCameraButtomRightPhoto = Utils.findRequiredView(source, R.id.im_camera_buttom_right_photo, "field 'imCameraButtomRightPhoto'");
    target.previewContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.previewContainer, "field 'previewContainer'", AspectFrameLayout.class);
    target.tvCameraFlash = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_camera_flash, "field 'tvCameraFlash'", TextView.class);
    target.tvCameraScanSkill = Utils.findRequiredViewAsType(source, R.id.tv_camera_scan_skill, "field 'tvCameraScanSkill'", TextView.class);
  }

  @Override
  public void unbind() {
    RolodexScanActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops referring to the views.
    target.cameraButtomRight = null;
    target.cameraCancelButton = null;
    target.cameraFlashLayout = null;
    target.cameraShotBtn = null;
    target.hlvPhotoPreview = null;
    target.imCameraButtomRightPhoto = null;
    target.previewContainer = null;
    target.tvCameraFlash = null;
    target.tvCameraScanSkill = null;
  }
}
