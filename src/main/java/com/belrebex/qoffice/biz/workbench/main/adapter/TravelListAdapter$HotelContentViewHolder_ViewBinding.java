/*
 * Fills the fourteen view fields of a HotelContentViewHolder from its inflated item view and
 * clears them in unbind. The holder wires its hotel, call, car and address clicks right after this
 * constructor returns, so all of those fields must be resolved first. A missing id or a view of
 * the wrong class throws IllegalStateException with the quoted field text.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class TravelListAdapter$HotelContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value makes a later unbind throw.
   */
  private TravelListAdapter.HotelContentViewHolder target;

  public TravelListAdapter$HotelContentViewHolder_ViewBinding(TravelListAdapter.HotelContentViewHolder target,
      View source) {
    this.target = target;

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.titleIconView = Utils.findRequiredViewAsType(source, R.id.title_icon_view, "field 'titleIconView'", AvatarImageView.class);
    // title_tv comes from the com.belrebex.didi R class, matching the holder's annotation.
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // rightAddressView is the view the holder later tags with a LatLng and hands to the address
    // listener.
    target.rightAddressView = Utils.findRequiredViewAsType(source, R.id.right_address_view, "field 'rightAddressView'", AvatarImageView.class);
    // lineView is a plain View, so it is fetched without a class check. Its id comes from the
    // com.belrebex.base R class.
    target.lineView = Utils.findRequiredView(source, com.belrebex.base.R.id.line_view, "field 'lineView'");
    target.callFi = Utils.findRequiredViewAsType(source, R.id.call_fi, "field 'callFi'", FontIcon.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.hotelLayout = Utils.findRequiredViewAsType(source, R.id.hotel_layout, "field 'hotelLayout'", RelativeLayout.class);
    target.carIconView = Utils.findRequiredViewAsType(source, R.id.car_icon_view, "field 'carIconView'", AvatarImageView.class);
    target.carTitleTv = Utils.findRequiredViewAsType(source, R.id.car_title_tv, "field 'carTitleTv'", TextView.class);
    target.carLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'carLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.HotelContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields leaves the binding holding nothing once unbind ends.
    this.target = null;

    target.cityTv = null;
    target.startTimeTv = null;
    target.titleIconView = null;
    target.titleTv = null;
    target.addressTv = null;
    target.descTv = null;
    target.rightAddressView = null;
    target.lineView = null;
    target.callFi = null;
    target.callTv = null;
    target.hotelLayout = null;
    target.carIconView = null;
    target.carTitleTv = null;
    target.carLayout = null;
  }
}
