/*
 * Lets the user pick a meeting room, or type a free-form address, for a time range, and returns
 * the choice to the calling screen as an activity result. The two static starters pass the range
 * and an optional preselected room or address; onCreate validates them and asks
 * RoomChoicePresenter for rooms. The presenter answers through showRoomChoices, which fills the
 * shared room list and switches between the room list and the no-room address form. Time pickers,
 * list clicks, the address field and the confirm button all read and write the same search range,
 * selection and address buffer. Booking a room through OrderRoomActivity ends the screen with the
 * booked times.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.eventbus.DropMeetInviteEvent;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.meetingroom.adapter.ChooseRoomAdapter;
import com.belrebex.qoffice.biz.meetingroom.adapter.ChooseRoomFoot;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomChoicePresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomChoiceView;
import com.belrebex.qoffice.biz.open.OrgTypeManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseRoomActivity extends SwipeBackActivity implements RoomChoiceView {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.time_title_tv)
    TextView timeTitleTv;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;

    @BindView(R.id.end_time_title_tv)
    TextView endTimeTitleTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.start_time_title_tv)
    TextView startTimeTitleTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;

    @BindView(com.belrebex.base.R.id.recycler_view)
    ListView listView;

    @BindView(R.id.address_et)
    SmileEditText addressEt;
    @BindView(R.id.delete_fi)
    FontIcon deleteFi;

    @BindView(R.id.no_room_layout)
    LinearLayout noRoomLayout;
    @BindView(R.id.no_room_hint_tv)
    TextView noRoomHintTv;
    @BindView(R.id.no_room_hint_layout)
    LinearLayout noRoomHintLayout;

    private ChooseRoomAdapter mAdapter;
    private ChooseRoomFoot footer;
    /**
     * The list instance handed to ChooseRoomAdapter; list click positions are looked up in it, and
     * showRoomChoices clears and refills it.
     */
    private List<RoomChoiceVo> rooms = new ArrayList<>();

    private RoomChoicePresenter presenter;

    private long searchBeginTime;
    private long searchEndTime;
    private long orgId;

    /**
     * Holds the address text for the custom choice. It is filled from the "address" extra, kept
     * equal to the edit field by its watcher, and passed to ChooseRoomFoot.
     */
    private final StringBuilder addressBuilder = new StringBuilder();
    /**
     * Current choice: a room from the list, ChooseRoomAdapter.CUSTOM_ROOM for a typed address, or
     * null.
     */
    private RoomChoiceVo selectedRoom;
    /**
     * Room whose booking screen is open; onActivityResult reads it when that screen returns.
     */
    private RoomChoiceVo pendingRoom;

    public static void start(Activity context, long orgId, long searchBeginTime, long searchEndTime, RoomChoiceVo room,
                             int requestCode) {
        Intent i = new Intent(context, ChooseRoomActivity.class);
        // Begin and end are swapped if given in the wrong order, so begin 500 with end 200 is sent
        // as begin 200 and end 500.
        i.putExtra("SearchBeginTime", searchBeginTime <= searchEndTime ? searchBeginTime : searchEndTime);
        i.putExtra("SearchEndTime", searchEndTime >= searchBeginTime ? searchEndTime : searchBeginTime);
        i.putExtra("roomChoiceVo", room);
        i.putExtra("orgId", orgId);
        context.startActivityForResult(i, requestCode);
    }

    public static void startWithAddress(Activity context, long orgId, long startTime, long endTime,
                                        String address, int requestCode) {
        Intent i = new Intent(context, ChooseRoomActivity.class);
        i.putExtra("SearchBeginTime", startTime <= endTime ? startTime : endTime);
        i.putExtra("SearchEndTime", endTime >= startTime ? endTime : startTime);
        i.putExtra("orgId", orgId);
        i.putExtra("address", address);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // Each time block is half the screen width plus 8 dp.
        int width = AppUtils.getScreenWidth(this) / 2 + AppUtils.dipToPx(this, 8.0F);
        startTimeLayout.getLayoutParams().width = width;
        endTimeLayout.getLayoutParams().width = width;

        orgId = getIntent().getLongExtra("orgId", -1);
        presenter = new RoomChoicePresenter(orgId);
        presenter.attachView(this);

        // Both times default to -1 when missing, which the range check below rejects.
        searchBeginTime = getIntent().getLongExtra("SearchBeginTime", -1);
        searchEndTime = getIntent().getLongExtra("SearchEndTime", -1);
        selectedRoom = (RoomChoiceVo) getIntent().getSerializableExtra("roomChoiceVo");
        String address = getIntent().getStringExtra("address");
        // A non-empty address preselects the custom choice over any room extra.
        if (!TextUtils.isEmpty(address)) {
            addressBuilder.append(address);
            selectedRoom = ChooseRoomAdapter.CUSTOM_ROOM;
        }

        titleTv.setText(R.string.meet_invite_address_hint);
        rightTv.setText(com.belrebex.base.R.string.confirm);

        bindListeners();

        // Closes the screen when either time is missing or begin is after end. EventBus and the
        // presenter are already set up here, so onDestroy can still detach and unregister them.
        if (searchBeginTime < 0 || searchEndTime < 0 || searchBeginTime > searchEndTime) {
            finish();
            return;
        }

        refreshTimeText();

        listView.setAdapter(mAdapter = new ChooseRoomAdapter(this, rooms, orgId));

        View customRoomItem = LayoutInflater.from(this).inflate(R.layout.item_custom_room, listView, false);
        listView.addFooterView(customRoomItem);
        mAdapter.setSelected(selectedRoom);
        listView.setOnItemClickListener((parent, view, position, id) -> onRoomItemClick(parent, view, position, id));
        footer = new ChooseRoomFoot(this, customRoomItem, addressBuilder, this :: onCustomRoomClick);
        footer.setSelected(selectedRoom);

        // Every section stays hidden until showRoomChoices calls updateViewVisibility.
        timeTitleTv.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noRoomLayout.setVisibility(View.GONE);
        noRoomHintLayout.setVisibility(View.GONE);

        presenter.loadRoomChoices(searchBeginTime, searchEndTime);
    }

    /**
     * Clicking the selected room clears the selection, and clicking another room selects it. A
     * type 4 room opens OrderRoomActivity with request code 30000 instead and is kept in
     * pendingRoom.
     */
    private void onRoomItemClick(AdapterView parent, View view, int position, long id) {
        RoomChoiceVo room = rooms.get(position);
        if (room.getType() == 4) {
            pendingRoom = room;
            OrderRoomActivity.startForResult(this, room.getRoomVo(), searchBeginTime, 30000);
            return;
        }

        if (room.equals(selectedRoom)) {
            selectedRoom = null;
        } else {
            selectedRoom = room;
        }
        updateViewVisibility();
        mAdapter.setSelected(selectedRoom);
        footer.setSelected(selectedRoom);
    }

    /**
     * Toggles the custom address choice on and off in the same way as list rows, keeping the
     * adapter and footer in step.
     */
    private void onCustomRoomClick(View view) {
        if (ChooseRoomAdapter.CUSTOM_ROOM.equals(selectedRoom)) {
            selectedRoom = null;
        } else {
            selectedRoom = ChooseRoomAdapter.CUSTOM_ROOM;
        }
        updateViewVisibility();
        mAdapter.setSelected(selectedRoom);
        footer.setSelected(selectedRoom);
    }

    /**
     * With no rooms, only the no-room form is shown, and the address field is refilled from
     * addressBuilder with the cursor at its end. Otherwise the time bar and list are shown and the
     * form is hidden.
     */
    private void updateViewVisibility() {
        if (CollectionUtils.isEmpty(rooms)) {
            timeTitleTv.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noRoomLayout.setVisibility(View.VISIBLE);
            addressEt.setText(addressBuilder.toString());
            addressEt.setSelection(addressBuilder.toString().length());
            noRoomHintLayout.setVisibility(View.VISIBLE);
        } else {
            timeTitleTv.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            noRoomLayout.setVisibility(View.GONE);
            noRoomHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every result carries beginTime and endTime. With rooms listed, a selected room whose type is
     * not 0 is returned as roomChoiceVo. A type 0 selection returns the typed address, and no
     * selection returns an empty addressString. With no rooms at all, the typed address is always
     * returned.
     */
    private void confirmSelection() {
        Intent data = new Intent();
        if (CollectionUtils.isNotEmpty(rooms)) {
            if (selectedRoom != null) {
                if (selectedRoom.getType() != 0) {
                    data.putExtra("roomChoiceVo", selectedRoom);
                    data.putExtra("beginTime", searchBeginTime);
                    data.putExtra("endTime", searchEndTime);
                } else {
                    data.putExtra("addressString", addressBuilder.toString());
                    data.putExtra("beginTime", searchBeginTime);
                    data.putExtra("endTime", searchEndTime);
                }
            } else {
                data.putExtra("addressString", "");
                data.putExtra("beginTime", searchBeginTime);
                data.putExtra("endTime", searchEndTime);
            }
        } else {
            data.putExtra("addressString", addressBuilder.toString());
            data.putExtra("beginTime", searchBeginTime);
            data.putExtra("endTime", searchEndTime);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void bindListeners() {
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Refuses to confirm a room whose type is not 0 when DateUtils.daysBetween reports
                // more than 3 days. An address or empty choice confirms with no such limit.
                if (selectedRoom != null && selectedRoom.getType() != 0
                        && DateUtils.daysBetween(searchBeginTime, searchEndTime) > 3) {
                    showToast(getString(R.string.meeting_room_max_order_3_days));
                   return;
                }
                confirmSelection();
            }
        });

        // throttleFirst lets the first tap open the picker and drops further taps within 500 ms,
        // so a double tap opens one dialog.
        com.jakewharton.rxbinding2.view.RxView.clicks(startTimeLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this :: showStartTimePicker);

        com.jakewharton.rxbinding2.view.RxView.clicks(endTimeLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this :: showEndTimePicker);

        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit the address to 100 characters
                if (s.length() > 100) {
                    // Setting the cut text runs this watcher again with 100 characters, and that
                    // pass takes the else branch. The buffer matches the field either way.
                    String text = s.subSequence(0, 100).toString();
                    addressEt.setText(text);
                    addressEt.setSelection(text.length());
                    addressBuilder.setLength(0);
                    addressBuilder.append(text);

                } else {
                    addressBuilder.setLength(0);
                    addressBuilder.append(s.toString());
                }
                // The clear icon is shown only while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    deleteFi.setVisibility(View.VISIBLE);
                } else {
                    deleteFi.setVisibility(View.GONE);
                }
            }
        });

        addressEt.setOnFocusChangeListener((v, hasFocus) -> onAddressFocusChange(v, hasFocus));

        addressEt.setOnEditorActionListener((v, actionId, event) -> isEnterKey(v, actionId, event));

        bindClick(deleteFi, this:: clearAddress);

        bindClick(noRoomHintTv, this :: onDropInviteClick);
    }

    /**
     * The start labels take the brand colour while the dialog is open; onStartPickerDismiss puts
     * the usual colours back.
     */
    private void showStartTimePicker(Object o) throws Exception {
        DateTimePickerDialog numberPicker = new DateTimePickerDialog(this, this :: onStartTimeSelected);
        numberPicker.setOnDismissListener(dialog -> onStartPickerDismiss(dialog));

        startTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
        startTimeTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));

        numberPicker.show();
        numberPicker.setSelectedTime(searchBeginTime);
    }

    /**
     * Rejects a past start, and a start before the end that spans more than 3 days. An unchanged
     * start returns without reloading.
     */
    private void onStartTimeSelected(String time) {
        long startTime = DateUtils.parseTime(time);
        if (TimeUtils.isPast(startTime)) {
            showToast(getString(R.string.begin_time_overdue));
            return;
        }

        if (startTime < searchEndTime && DateUtils.daysBetween(startTime, searchEndTime) > 3) {
            showToast(getString(R.string.meeting_room_max_order_3_days));
            return;
        }

        if (startTime == searchBeginTime) {
            return;
        }

        searchBeginTime = startTime;
        startTimeTv.setText(time);
        // Move the end two hours past the new start
        if (searchBeginTime > searchEndTime) {
            searchEndTime = searchBeginTime + 7200000L;
            endTimeTv.setText(DateUtils.formatDateTime(searchEndTime));
        }
        refreshTimeText();

        // The list is hidden until showRoomChoices answers for the new range.
        listView.setVisibility(View.GONE);
        presenter.loadRoomChoices(searchBeginTime, searchEndTime);
    }

    private void onStartPickerDismiss(DialogInterface dialog) {
        startTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        startTimeTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
    }

    /**
     * Mirrors showStartTimePicker for the end time, highlighting the end labels until dismissal.
     */
    private void showEndTimePicker(Object o) throws Exception {
        DateTimePickerDialog wheelTimePicker = new DateTimePickerDialog(this, this :: onEndTimeSelected);

        wheelTimePicker.setOnDismissListener(dialog -> onEndPickerDismiss(dialog));

        endTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
        endTimeTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));

        wheelTimePicker.show();
        wheelTimePicker.setSelectedTime(searchEndTime);
    }

    /**
     * Rejects a past end, an end before the begin, and a range over 3 days. An end equal to the
     * begin is accepted, and an unchanged end returns without reloading.
     */
    private void onEndTimeSelected(String time) {
        long endTime = DateUtils.parseTime(time);
        if (TimeUtils.isPast(endTime)) {
            showToast(getString(R.string.end_time_overdue));
            return;
        }

        if (endTime < searchBeginTime) {
            showToast(getString(R.string.end_time_smaller));
            return;
        }

        if (DateUtils.daysBetween(searchBeginTime, endTime) > 3) {
            showToast(getString(R.string.meeting_room_max_order_3_days));
            return;
        }

        if (endTime == searchEndTime) {
            return;
        }

        searchEndTime = endTime;
        endTimeTv.setText(time);
        refreshTimeText();

        listView.setVisibility(View.GONE);
        presenter.loadRoomChoices(searchBeginTime, searchEndTime);
    }

    private void onEndPickerDismiss(DialogInterface dialog) {
        endTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        endTimeTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
    }

    private void onAddressFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AppUtils.showKeyboard(this, addressEt);
        }
    }

    /**
     * Returning true for Enter key events consumes them, so the address field does not act on
     * Enter.
     */
    private static boolean isEnterKey(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }

    private void clearAddress(View v) {
        addressEt.setText("");
    }

    /**
     * Asks for confirmation first; dropInvite runs only if the user confirms.
     */
    private void onDropInviteClick(View v) {
        DialogUtils.showConfirmDialog(this, getString(R.string.meeting_room_drop_invite), () -> dropInvite());
    }

    /**
     * The posted event also reaches this activity's onEventMainThread, which finishes it after
     * RoomIndexActivity is started.
     */
    private void dropInvite() {
        EventBus.getDefault().post(new DropMeetInviteEvent());
        RoomIndexActivity.start(this, orgId);
    }

    /**
     * Dates are shown as month and day when both times fall in the same year, and as full dates
     * when they do not. The weekday is added to each title, and the time views get hour and
     * minute.
     */
    private void refreshTimeText() {
        String day1, day2;
        if (DateUtils.isSameYear(searchBeginTime, searchEndTime)) {
            day1 = DateUtils.formatMonthDay(searchBeginTime);
            day2 = DateUtils.formatMonthDay(searchEndTime);
        } else {
            day1 = DateUtils.formatFullDate(searchBeginTime);
            day2 = DateUtils.formatFullDate(searchEndTime);
        }

        String time1 = TimeUtils.formatWeekday(searchBeginTime);
        String time2 = TimeUtils.formatWeekday(searchEndTime);

        startTimeTitleTv.setText(getString(R.string.start_time_label, day1 + " " + time1));
        endTimeTitleTv.setText(getString(R.string.end_time_label, day2 + " " + time2));

        String startTime = DateUtils.formatHourMinute(searchBeginTime);
        String endTime = DateUtils.formatHourMinute(searchEndTime);

        startTimeTv.setText(startTime);
        endTimeTv.setText(endTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only a result from the booking screen opened by onRoomItemClick is handled. If
                // no BookRoomVo came back, or no room is pending, the screen stays open.
                case 30000:
                    BookRoomVo ordered = (BookRoomVo) data.getSerializableExtra("bookRoomVo");
                    if (ordered != null && pendingRoom != null) {
                        // Returns the booked room as a type 3 choice with the times from the
                        // booking, not the search range.
                        selectedRoom = new RoomChoiceVo(3, pendingRoom.getRoomVo());
                        Intent i = new Intent();
                        i.putExtra("roomChoiceVo", selectedRoom);
                        i.putExtra("beginTime", ordered.getBeginTime());
                        i.putExtra("endTime", ordered.getEndTime());
                        setResult(RESULT_OK, i);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EventBus calls this method on the main thread whenever a DropMeetInviteEvent is posted,
     * including the one from dropInvite.
     */
    public void onEventMainThread(DropMeetInviteEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showRoomChoices(long start, long end, List<RoomChoiceVo> roomChoices) {
        // Ignore results for a time range that is no longer selected
        if (searchBeginTime != start || searchEndTime != end) {
            return;
        }

        rooms.clear();

        if (!CollectionUtils.isEmpty(roomChoices)) {
            if (!OrgTypeManager.getInstance().isRoomBookingDisabled()) {
                rooms.addAll(roomChoices);

                if (selectedRoom != null && !ChooseRoomAdapter.CUSTOM_ROOM.equals(selectedRoom)) {
                    if (!rooms.contains(selectedRoom)) {
                        selectedRoom = null;
                    }
                }
            }
        }

        updateViewVisibility();
        // The adapter and footer get the same range and selection, so both highlight the same
        // choice.
        mAdapter.refresh(searchBeginTime, searchEndTime, selectedRoom);
        footer.setSelected(selectedRoom);
    }
}
