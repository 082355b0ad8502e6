package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;

/**
 * The footer row of the room choice that stands for a typed address: it shows the address and
 * whether it is the chosen place, and passes its clicks on.
 */
public class ChooseRoomFoot {

    private final TextView nameTv;
    private final StringBuilder address;
    private final Activity activity;

    public ChooseRoomFoot(Activity activity, View item, StringBuilder address, View.OnClickListener listener) {
        this.activity = activity;
        this.address = address;
        this.nameTv = item.findViewById(R.id.name_tv);
        item.setOnClickListener(listener);
    }

    public void setSelected(RoomChoiceVo selected) {
        String text = address.length() > 0 ? address.toString() : activity.getString(R.string.meet_invite_address_hint);
        nameTv.setText(ChooseRoomAdapter.CUSTOM_ROOM.equals(selected) ? "✓ " + text : text);
    }
}
