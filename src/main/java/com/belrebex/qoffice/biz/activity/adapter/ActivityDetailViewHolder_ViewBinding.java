/*
 * Connects the view holder's annotated fields to views in an inflated item layout and later clears
 * them. The constructor looks up each id in source, checks its class and assigns it to the
 * holder's fields; the ButterKnife.bind call in the holder is what reaches this class. unbind
 * drops the target reference before nulling every field, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.qoffice.widget.CommonItemView;

/**
 * Holds the bound holder until unbind. A null value marks a binding that is already cleared.
 */
public class ActivityDetailViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailViewHolder target;

  public ActivityDetailViewHolder_ViewBinding(ActivityDetailViewHolder target, View source) {
    this.target = target;

    target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentAttachLayout = Utils.findRequiredViewAsType(source, R.id.content_attach_layout, "field 'contentAttachLayout'", LinearLayout.class);
    // contentLine is declared as a plain View, so only its presence is checked, not its type.
    target.contentLine = Utils.findRequiredView(source, R.id.content_line, "field 'contentLine'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.mapTitleTv = Utils.findRequiredViewAsType(source, R.id.map_title_tv, "field 'mapTitleTv'", TextView.class);
    target.addressMapLayout = Utils.findRequiredViewAsType(source, R.id.address_map_layout, "field 'addressMapLayout'", CardView.class);
    target.hostAvatarView = Utils.findRequiredViewAsType(source, R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    target.ownerNameTv = Utils.findRequiredViewAsType(source, R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
    target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
    target.activityTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_time_tv, "field 'activityTimeTv'", TextView.class);
    target.activityTimeLayout = Utils.findRequiredViewAsType(source, R.id.activity_time_layout, "field 'activityTimeLayout'", LinearLayout.class);
    target.signTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.sign_time_tv, "field 'signTimeTv'", TextView.class);
    target.signTimeLayout = Utils.findRequiredViewAsType(source, R.id.sign_time_layout, "field 'signTimeLayout'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.memberNumLayout = Utils.findRequiredViewAsType(source, R.id.member_num_layout, "field 'memberNumLayout'", CommonItemView.class);
    target.memberSignStatusLayout = Utils.findRequiredViewAsType(source, R.id.member_sign_status_layout, "field 'memberSignStatusLayout'", MemberStatusLayout.class);
    target.openSignTv = Utils.findRequiredViewAsType(source, R.id.open_sign_tv, "field 'openSignTv'", CustomizedButton.class);
    target.openSignLayout = Utils.findRequiredViewAsType(source, R.id.open_sign_layout, "field 'openSignLayout'", LinearLayout.class);
    target.signNumLayout = Utils.findRequiredViewAsType(source, R.id.sign_num_layout, "field 'signNumLayout'", CommonItemView.class);
    target.signDescTv = Utils.findRequiredViewAsType(source, R.id.sign_desc_tv, "field 'signDescTv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qrCodeLayout'", FrameLayout.class);
    target.qrCodeFi = Utils.findRequiredViewAsType(source, R.id.qr_code_fi, "field 'qrCodeFi'", FontIcon.class);
    target.showQrCodeLayout = Utils.findRequiredViewAsType(source, R.id.show_qr_code_layout, "field 'showQrCodeLayout'", RelativeLayout.class);
    target.attachNumTv = Utils.findRequiredViewAsType(source, R.id.attach_num_tv, "field 'attachNumTv'", TextView.class);
    target.bottomSpace = Utils.findRequiredViewAsType(source, R.id.bottom_space, "field 'bottomSpace'", Space.class);
  }

  @Override
  public void unbind() {
    ActivityDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage-collected after unbind while the holder object
    // may live on. Any holder method that touches one of these views afterward throws
    // NullPointerException.
    target.themeTv = null;
    target.contentTv = null;
    target.contentAttachLayout = null;
    target.contentLine = null;
    target.addressTv = null;
    target.mapView = null;
    target.mapTitleTv = null;
    target.addressMapLayout = null;
    target.hostAvatarView = null;
    target.ownerNameTv = null;
    target.publishTimeTv = null;
    target.activityTimeTv = null;
    target.activityTimeLayout = null;
    target.signTimeTv = null;
    target.signTimeLayout = null;
    target.statusIv = null;
    target.memberNumLayout = null;
    target.memberSignStatusLayout = null;
    target.openSignTv = null;
    target.openSignLayout = null;
    target.signNumLayout = null;
    target.signDescTv = null;
    target.qrCodeIv = null;
    target.qrCodeLayout = null;
    target.qrCodeFi = null;
    target.showQrCodeLayout = null;
    target.attachNumTv = null;
    target.bottomSpace = null;
  }
}
