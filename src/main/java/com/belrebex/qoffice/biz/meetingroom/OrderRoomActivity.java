/*
 * Builds its screen in code and asks MeetInviteRoomPresenter for one room's bookings on one day.
 * showBookedRooms turns the answer into one row per hour. The hours list and the adapter rows are
 * filled together in the same order, so a tapped position finds its BookRoomVo, which pick then
 * checks and returns through setResult. The date field remembers the day last asked for, and the
 * next-day button adds a day to it.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.MeetInviteRoomPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.MeetInviteRoomView;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's day in hours, each free or booked (by whom, for what); picking a free hour that has not
 * passed hands it back as "bookRoomVo". The next-day button moves on a day.
 */
public class OrderRoomActivity extends SwipeBackActivity implements MeetInviteRoomView {

    /**
     * One hour in milliseconds; 24 of these make a day.
     */
    private static final long HOUR = 3600000L;

    private final List<BookRoomVo> hours = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private MeetInviteRoomPresenter presenter;
    private RoomVo room;
    private long date;

    public static void startForResult(Activity activity, RoomVo room, long date, int requestCode) {
        Intent intent = new Intent(activity, OrderRoomActivity.class);
        IntentWrapper.putExtra(intent, "room", room);
        intent.putExtra("date", date);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button nextDay = new Button(this);
        nextDay.setText(R.string.meeting_room_next_day);
        // Adds to the day last requested, not the one last shown, so quick taps each move on a
        // day.
        nextDay.setOnClickListener(v -> load(date + 24 * HOUR));
        root.addView(nextDay);
        ListView list = new ListView(this);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>()));
        list.setOnItemClickListener((parent, view, position, id) -> pick(hours.get(position)));
        root.addView(list);
        setContentView(root);
        presenter = new MeetInviteRoomPresenter();
        presenter.attachView(this);
        room = IntentWrapper.getExtra(getIntent(), "room");
        // Without a date extra, the day asked for is the one that contains time 0.
        load(getIntent().getLongExtra("date", 0));
    }

    private void load(long day) {
        // Set before the request, so the next-day button counts from this day even before the
        // answer arrives.
        date = day;
        presenter.loadBookedRooms(room, day);
    }

    private void pick(BookRoomVo hour) {
        // Any row with a non-zero bid is a booking, so picking it is refused.
        if (hour.getBid() != 0) {
            showToast(getString(R.string.meeting_room_book_time_clash));
        } else if (hour.getEndTime() <= System.currentTimeMillis()) {
            showToast(getString(R.string.begin_time_overdue));
        } else {
            Intent data = new Intent();
            // The whole BookRoomVo is sent back; RoomIndexActivity reads its begin and end times.
            data.putExtra("bookRoomVo", hour);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Each hour of the day, the booking that meets it standing in for it. */
    @Override
    public void showBookedRooms(long date, List<BookRoomVo> bookRoomVos) {
        hours.clear();
        adapter.clear();
        // Starting from the day start that DateUtils gives, begin steps by an hour while it is
        // before that start plus 24 hours.
        for (long begin = DateUtils.getDayStart(date); begin < DateUtils.getDayStart(date) + 24 * HOUR; begin += HOUR) {
            BookRoomVo hour = new BookRoomVo();
            hour.setOrgId(room.getOrgId());
            hour.setRoomId(room.getRoomId());
            hour.setRoomName(room.getName());
            hour.setBeginTime(begin);
            hour.setEndTime(begin + HOUR);
            for (BookRoomVo booking : bookRoomVos) {
                // This is an overlap test. A booking from 9:30 to 10:30 meets the 9:00 hour (9:30
                // < 10:00 and 10:30 > 9:00) and also the 10:00 hour, so both rows show it. When
                // several bookings meet the same hour, the last one in the list wins.
                if (booking.getBeginTime() < begin + HOUR && booking.getEndTime() > begin) {
                    hour = booking;
                }
            }
            hours.add(hour);
            String window = DateUtils.formatDate(begin) + " " + DateUtils.formatHourMinute(begin) + "-" + DateUtils.formatHourMinute(begin + HOUR);
            // Free and booked rows differ only by bid, the same test that pick uses.
            adapter.add(hour.getBid() == 0 ? getString(R.string.meeting_room_hour_free, window)
                    : getString(R.string.meeting_room_hour_booked, window, hour.getUserName(), hour.getSubject()));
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

    @Override
    protected void onDestroy() {
        // Detached so the presenter has no view to call back once the screen is gone.
        presenter.detachView();
        super.onDestroy();
    }
}
