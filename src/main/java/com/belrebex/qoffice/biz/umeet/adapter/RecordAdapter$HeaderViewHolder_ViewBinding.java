/*
 * Fills the view fields of RecordAdapter's header row holder from its inflated layout, then clears
 * them again on unbind. The constructor looks up each id under the given source view and assigns
 * the result to the matching holder field. The binding keeps the holder only until the first
 * unbind, so construction must come first and unbind may run only once.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;

public class RecordAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared.
   */
  private RecordAdapter.HeaderViewHolder target;

  public RecordAdapter$HeaderViewHolder_ViewBinding(RecordAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source tree for the id and casts the result to the given class. A
    // missing view or a wrong type makes the lookup throw, so the header layout must contain every
    // one of these ids.
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
    target.leftTimeLayout = Utils.findRequiredViewAsType(source, R.id.left_time_layout, "field 'leftTimeLayout'", RelativeLayout.class);
    // There are five avatar slots, numbered 0 to 4. Each has an image, a name text and a clickable
    // layout, matching the five members the header shows.
    target.avatar0View = Utils.findRequiredViewAsType(source, R.id.avatar0_view, "field 'avatar0View'", AvatarImageView.class);
    target.name0Tv = Utils.findRequiredViewAsType(source, R.id.name0_tv, "", TextView.class);
    target.avatar0Layout = Utils.findRequiredViewAsType(source, R.id.avatar0_layout, "field 'avatar0Layout'", LinearLayout.class);
    target.avatar1View = Utils.findRequiredViewAsType(source, R.id.avatar1_view, "field 'avatar1View'", AvatarImageView.class);
    target.name1Tv = Utils.findRequiredViewAsType(source, R.id.name1_tv, "", TextView.class);
    target.avatar1Layout = Utils.findRequiredViewAsType(source, R.id.avatar1_layout, "field 'avatar1Layout'", LinearLayout.class);
    target.avatar2View = Utils.findRequiredViewAsType(source, R.id.avatar2_view, "field 'avatar2View'", AvatarImageView.class);
    target.name2Tv = Utils.findRequiredViewAsType(source, R.id.name2_tv, "", TextView.class);
    target.avatar2Layout = Utils.findRequiredViewAsType(source, R.id.avatar2_layout, "field 'avatar2Layout'", LinearLayout.class);
    target.avatar3View = Utils.findRequiredViewAsType(source, R.id.avatar3_view, "field 'avatar3View'", AvatarImageView.class);
    target.name3Tv = Utils.findRequiredViewAsType(source, R.id.name3_tv, "", TextView.class);
    target.avatar3Layout = Utils.findRequiredViewAsType(source, R.id.avatar3_layout, "field 'avatar3Layout'", LinearLayout.class);
    target.avatar4View = Utils.findRequiredViewAsType(source, R.id.avatar4_view, "field 'avatar4View'", AvatarImageView.class);
    target.name4Tv = Utils.findRequiredViewAsType(source, R.id.name4_tv, "", TextView.class);
    target.avatar4Layout = Utils.findRequiredViewAsType(source, R.id.avatar4_layout, "field 'avatar4Layout'", LinearLayout.class);
    // The contact row container comes from the frequence_contact_layout id, not from an id named
    // after the field.
    target.contactLayout = Utils.findRequiredViewAsType(source, R.id.frequence_contact_layout, "field 'contactLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen fields are reset, so the holder keeps no references to the views.
    target.leftTimeTv = null;
    target.leftTimeLayout = null;
    target.avatar0View = null;
    target.name0Tv = null;
    target.avatar0Layout = null;
    target.avatar1View = null;
    target.name1Tv = null;
    target.avatar1Layout = null;
    target.avatar2View = null;
    target.name2Tv = null;
    target.avatar2Layout = null;
    target.avatar3View = null;
    target.name3Tv = null;
    target.avatar3Layout = null;
    target.avatar4View = null;
    target.name4Tv = null;
    target.avatar4Layout = null;
    target.contactLayout = null;
  }
}
