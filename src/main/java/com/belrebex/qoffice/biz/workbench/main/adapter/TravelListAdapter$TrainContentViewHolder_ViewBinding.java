/*
 * Fills the view fields of a TrainContentViewHolder from its item view and empties them in unbind.
 * The ids are the same fifteen that the flight binding uses, because the adapter inflates
 * item_travel_air for train rows too. A change to that layout therefore has to keep all of them
 * for both holders.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class TravelListAdapter$TrainContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder written by the constructor. unbind sets this to null, after which any further unbind
   * fails.
   */
  private TravelListAdapter.TrainContentViewHolder target;

  public TravelListAdapter$TrainContentViewHolder_ViewBinding(TravelListAdapter.TrainContentViewHolder target,
      View source) {
    // Every lookup that follows throws IllegalStateException, carrying its quoted field text, when
    // source lacks the id or the view has a different class. A broken layout therefore surfaces as
    // soon as the holder is built.
    this.target = target;

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.titleIconView = Utils.findRequiredViewAsType(source, R.id.title_icon_view, "field 'titleIconView'", AvatarImageView.class);
    // title_tv comes from the com.belrebex.didi R class, unlike the other ids, matching the
    // holder's annotation.
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    // ticketLayout gets its background colour on each bind, blue for trains, which is how train
    // rows differ from flight rows in the shared layout.
    target.ticketLayout = Utils.findRequiredViewAsType(source, R.id.ticket_layout, "field 'ticketLayout'", RelativeLayout.class);
    target.fromStationTv = Utils.findRequiredViewAsType(source, R.id.from_station_tv, "field 'fromStationTv'", TextView.class);
    target.fromTimeTv = Utils.findRequiredViewAsType(source, R.id.from_time_tv, "field 'fromTimeTv'", TextView.class);
    target.duringTv = Utils.findRequiredViewAsType(source, R.id.during_tv, "field 'duringTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.toStationTv = Utils.findRequiredViewAsType(source, R.id.to_station_tv, "field 'toStationTv'", TextView.class);
    target.toTimeTv = Utils.findRequiredViewAsType(source, R.id.to_time_tv, "field 'toTimeTv'", TextView.class);
    target.airLayout = Utils.findRequiredViewAsType(source, R.id.air_layout, "field 'airLayout'", RelativeLayout.class);
    target.carIconView = Utils.findRequiredViewAsType(source, R.id.car_icon_view, "field 'carIconView'", AvatarImageView.class);
    target.carTitleTv = Utils.findRequiredViewAsType(source, R.id.car_title_tv, "field 'carTitleTv'", TextView.class);
    target.carLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'carLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the clearing work from one read of target.
    TravelListAdapter.TrainContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.startTimeTv = null;
    target.titleIconView = null;
    target.titleTv = null;
    target.ticketLayout = null;
    target.fromStationTv = null;
    target.fromTimeTv = null;
    target.duringTv = null;
    target.numberTv = null;
    target.toStationTv = null;
    target.toTimeTv = null;
    target.airLayout = null;
    target.carIconView = null;
    target.carTitleTv = null;
    target.carLayout = null;
  }
}
