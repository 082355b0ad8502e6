/*
 * Builds its screen in code: a title bar, a history button, the room list and a frame holding the
 * bookings fragment, with the last two sharing the remaining height equally. RoomListPresenter
 * fills the list through showRooms, and rooms and the adapter rows stay in the same order, so a
 * tapped position maps to its room. A room tap keeps the room in ordering and opens
 * OrderRoomActivity for a result. onActivityResult books the returned window for that room through
 * the meeting-room repository and swaps in a new bookings fragment.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.meetingroom.fragment.FragmentBookList;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListContract;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting rooms of an organization and the current user's bookings in progress. Tapping a
 * room opens its day (OrderRoomActivity); the window picked there is booked. tab picks the history
 * type that the history button opens (1 when none is given).
 */
public class RoomIndexActivity extends SwipeBackActivity implements RoomListContract.RoomListView {

    /**
     * Tells this screen's booking result apart from the result of any other request.
     */
    private static final int REQUEST_ORDER = 30001;

    protected long orgId;
    protected RoomListPresenter presenter;
    protected final List<RoomVo> rooms = new ArrayList<>();
    protected LinearLayout root;
    protected ListView list;
    private ArrayAdapter<String> adapter;
    /**
     * The room whose day is open, kept only in memory between the tap and the result.
     */
    private RoomVo ordering;

    public static void start(Context context, long orgId) {
        start(context, orgId, 1);
    }

    public static void start(Context context, long orgId, int tab) {
        // createIntent always sets the orgId extra; the tab extra picks the history type and is
        // passed to the bookings fragment.
        context.startActivity(createIntent(context, RoomIndexActivity.class, orgId).putExtra("tab", tab));
    }

    static Intent createIntent(Context context, Class<?> screen, long orgId) {
        return new Intent(context, screen).putExtra("orgId", orgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the organization id is 0.
        orgId = getIntent().getLongExtra("orgId", 0);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title bar heads the screen; its '<' closes it.
        root.addView(getLayoutInflater().inflate(R.layout.room_title, root, false));
        Button history = new Button(this);
        history.setText(R.string.meeting_room_history);
        history.setOnClickListener(v -> HistoryActivity.start(this, getIntent().getIntExtra("tab", 1)));
        root.addView(history);
        list = new ListView(this);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>()));
        list.setOnItemClickListener((parent, view, position, id) -> onRoomClick(rooms.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout bookings = new FrameLayout(this);
        // This id lets the fragment transaction in showBookings find the frame, which is why
        // showBookings runs only after setContentView.
        bookings.setId(R.id.layout_content);
        root.addView(bookings, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showBookings();
        presenter = new RoomListPresenter(this, orgId);
        presenter.loadRooms(0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /** The current user's bookings in progress, fetched anew. */
    private void showBookings() {
        // replace drops the previous fragment, so after a booking the old list does not stay
        // beside the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, FragmentBookList.newInstance(getIntent().getIntExtra("tab", 1), false)).commit();
    }

    /** A room in use opens its day to pick a window to book. */
    protected void onRoomClick(RoomVo room) {
        // A disabled room cannot be booked, so the tap ends with a toast.
        if (room.getDisableInfo() != null) {
            showToast(getString(R.string.meeting_room_disabled));
            return;
        }
        ordering = room;
        // The day that opens is today, taken from the current time.
        OrderRoomActivity.startForResult(this, room, System.currentTimeMillis(), REQUEST_ORDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for this request counts. ordering is null if the
        // screen was recreated after the tap, and in that case the result is dropped.
        if (requestCode != REQUEST_ORDER || resultCode != RESULT_OK || data == null || ordering == null) {
            return;
        }
        BookRoomVo window = (BookRoomVo) data.getSerializableExtra("bookRoomVo");
        // The booking is added to the screen's disposables, and its result arrives on the main
        // thread, where the toast and the fragment swap need it. Failures go through the
        // meeting-room error handler, which passes its message to showError.
        disposables.add(DataRegistry.getInstance().getMeetingRoomRepository()
                .bookRoom(ordering, ordering.getName(), window.getBeginTime(), window.getEndTime())
                .compose(RxSchedulers.observableToMain())
                .subscribe(bookingId -> {
                    showToast(getString(R.string.meeting_room_book_success));
                    showBookings();
                }, e -> ErrorHandlers.handleMeetingRoomError(e, (code, msg) -> showError(msg))));
    }

    /** A room's row: its name, how many it seats, its devices, and whether it is disabled. */
    protected String describe(RoomVo room) {
        // Devices are joined with an enumeration comma, and a disabled room gets the disabled text
        // appended.
        String row = getString(R.string.meeting_room_row, room.getName(), room.getCapacity(), TextUtils.join("、", room.getDevices()));
        return room.getDisableInfo() == null ? row : row + getString(R.string.meeting_room_disabled);
    }

    @Override
    public void showRooms(int requestId, List<RoomVo> roomList, boolean isLoadMore) {
        // A first page replaces the rooms and a further page appends to them. The adapter is then
        // rebuilt from the whole list, so its rows stay aligned with rooms.
        if (!isLoadMore) {
            rooms.clear();
        }
        rooms.addAll(roomList);
        adapter.clear();
        for (RoomVo room : rooms) {
            adapter.add(describe(room));
        }
    }

    @Override
    public void onRoomDisabled(RoomVo roomVo) {
        // Each of these callbacks reloads the list with the same request that onCreate first
        // makes.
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
