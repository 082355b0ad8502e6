package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.MeetInviteRoomPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.MeetInviteRoomView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookings of a room on a day; picking one hands it back as "bookRoomVo".
 */
public class OrderRoomActivity extends SwipeBackActivity implements MeetInviteRoomView {

    private final List<BookRoomVo> bookings = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startForResult(Activity activity, RoomVo room, long date, int requestCode) {
        Intent intent = new Intent(activity, OrderRoomActivity.class);
        IntentWrapper.putExtra(intent, "room", room);
        intent.putExtra("date", date);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>()));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("bookRoomVo", bookings.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
        MeetInviteRoomPresenter presenter = new MeetInviteRoomPresenter();
        presenter.attachView(this);
        presenter.loadBookedRooms(IntentWrapper.getExtra(getIntent(), "room"), getIntent().getLongExtra("date", 0));
    }

    @Override
    public void showBookedRooms(long date, List<BookRoomVo> bookRoomVos) {
        bookings.clear();
        bookings.addAll(bookRoomVos);
        adapter.clear();
        for (BookRoomVo booking : bookRoomVos) {
            adapter.add(booking.getBeginTime() + " - " + booking.getEndTime());
        }
    }

    @Override
    public void showRoomNotFound() {
        finish();
    }

    @Override
    public void showConflictWarning() {
    }

    @Override
    public void showRoomBusyError() {
    }

    @Override
    public void showCheckResult(boolean isHave) {
    }
}
