/*
 * Rows come from a list supplied by the caller and are drawn as plain TextViews: a section title
 * for types 1 and 2, or a room line for any other type. The caller's list is held by reference,
 * not copied, so changes the caller makes to it appear at the next notifyDataSetChanged. The mark
 * follows `selected`, compared with RoomChoiceVo.equals, so setSelected and refresh only store
 * state and redraw.
 */
package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.List;

/**
 * The rows of the room choice: section titles (types 1 and 2) and rooms (3 free, 4 booked); the
 * selected room is marked. CUSTOM_ROOM (type 0) stands for the typed address of the footer.
 */
public class ChooseRoomAdapter extends BaseAdapter {

    /**
     * Type 0 with no room, so it equals any other RoomChoiceVo(0) without a room; the footer
     * compares against it.
     */
    public static final RoomChoiceVo CUSTOM_ROOM = new RoomChoiceVo(0);

    private final Context context;
    private final List<RoomChoiceVo> rooms;
    private final long orgId;
    /**
     * May be null; room.equals(null) is false, so no row is then marked.
     */
    private RoomChoiceVo selected;
    private long startTime;
    private long endTime;

    public ChooseRoomAdapter(Context context, List<RoomChoiceVo> rooms, long orgId) {
        this.context = context;
        this.rooms = rooms;
        this.orgId = orgId;
    }

    public void setSelected(RoomChoiceVo selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Stores the time window and the selection with a single redraw, through setSelected.
     */
    public void refresh(long startTime, long endTime, RoomChoiceVo selected) {
        this.startTime = startTime;
        this.endTime = endTime;
        setSelected(selected);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public RoomChoiceVo getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only types above 2 can be clicked, so the section titles (1, 2) and type 0 are not
        // selectable.
        return rooms.get(position).getType() > 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a fresh one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        RoomChoiceVo room = rooms.get(position);
        switch (room.getType()) {
            case 1:
                view.setText(R.string.meeting_room_free);
                break;
            case 2:
                view.setText(R.string.meeting_room_booked);
                break;
            // Every type other than 1 and 2 lands here, so such rows must carry a RoomVo.
            default:
                RoomVo vo = room.getRoomVo();
                // Devices are joined with "、", e.g. ["Projector", "TV"] gives "Projector、TV", and
                // passed with the name and capacity to the row format.
                String name = context.getString(R.string.meeting_room_row, vo.getName(), vo.getCapacity(), TextUtils.join("、", vo.getDevices()));
                view.setText(room.equals(selected) ? "✓ " + name : name);
                break;
        }
        return view;
    }
}
