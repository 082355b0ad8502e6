/*
 * Binds the view fields of ChooseRoomActivity for ButterKnife and clears them again. The
 * constructor looks up each field's view under source by id, requiring it to exist with the given
 * type; unbind sets each of those fields back to null and can run only once.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class ChooseRoomActivity_ViewBinding implements Unbinder {
  private ChooseRoomActivity target;

  /**
   * Each lookup throws if the id is absent or the view has another type, and the quoted field name
   * appears in that error. back and title come from com.belrebex.didi.R, the list from
   * com.belrebex.base.R, and the other views from com.belrebex.hbcy.R.
   */
  public ChooseRoomActivity_ViewBinding(ChooseRoomActivity target, View source) {
    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.timeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_title_tv, "field 'timeTitleTv'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    target.endTimeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
    target.startTimeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'listView'", ListView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_et, "field 'addressEt'", SmileEditText.class);
    target.deleteFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.delete_fi, "field 'deleteFi'", FontIcon.class);
    target.noRoomLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.no_room_layout, "field 'noRoomLayout'", LinearLayout.class);
    target.noRoomHintTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.no_room_hint_tv, "field 'noRoomHintTv'", TextView.class);
    target.noRoomHintLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.no_room_hint_layout, "field 'noRoomHintLayout'", LinearLayout.class);
  }

  /**
   * Drops the reference to the activity first, so a second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChooseRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.timeTitleTv = null;
    target.timeLayout = null;
    target.endTimeTitleTv = null;
    target.endTimeTv = null;
    target.endTimeLayout = null;
    target.startTimeTitleTv = null;
    target.startTimeTv = null;
    target.startTimeLayout = null;
    target.listView = null;
    target.addressEt = null;
    target.deleteFi = null;
    target.noRoomLayout = null;
    target.noRoomHintTv = null;
    target.noRoomHintLayout = null;
  }
}
