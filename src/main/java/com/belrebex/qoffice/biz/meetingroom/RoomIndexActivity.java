package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListContract;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting rooms of an organization, and the way to the booking history. tab picks the history
 * type that the history button opens (1 when none is given).
 */
public class RoomIndexActivity extends SwipeBackActivity implements RoomListContract.RoomListView {

    protected long orgId;
    protected RoomListPresenter presenter;
    protected final List<RoomVo> rooms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, long orgId) {
        start(context, orgId, 1);
    }

    public static void start(Context context, long orgId, int tab) {
        context.startActivity(createIntent(context, RoomIndexActivity.class, orgId).putExtra("tab", tab));
    }

    static Intent createIntent(Context context, Class<?> screen, long orgId) {
        return new Intent(context, screen).putExtra("orgId", orgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button history = new Button(this);
        history.setText(R.string.meeting_room_history);
        history.setOnClickListener(v -> HistoryActivity.start(this, getIntent().getIntExtra("tab", 1)));
        root.addView(history);
        ListView list = new ListView(this);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>()));
        root.addView(list);
        setContentView(root);
        presenter = new RoomListPresenter(this, orgId);
        presenter.loadRooms(0, 0, 0);
    }

    @Override
    public void showRooms(int requestId, List<RoomVo> roomList, boolean isLoadMore) {
        if (!isLoadMore) {
            rooms.clear();
        }
        rooms.addAll(roomList);
        adapter.clear();
        for (RoomVo room : rooms) {
            adapter.add(getString(R.string.meeting_room_name, room.getRoomId()));
        }
    }

    @Override
    public void onRoomDisabled(RoomVo roomVo) {
        presenter.loadRooms(0, 0, 0);
    }

    @Override
    public void onRoomDeleted(long roomId) {
        presenter.loadRooms(0, 0, 0);
    }

    @Override
    public void onRoomRestored(long roomId) {
        presenter.loadRooms(0, 0, 0);
    }
}
