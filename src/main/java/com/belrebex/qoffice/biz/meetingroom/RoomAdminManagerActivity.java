/*
 * Reuses RoomIndexActivity's screen and adds an edit form above its room list, plus a long-press
 * menu. save either fills a new RoomVo or writes into the room picked with Edit, then hands it to
 * RoomEditPresenter. Disable, restore and delete go through the inherited list presenter, whose
 * callbacks in the parent reload the list. editing holds the room being edited from the menu until
 * a successful save, and clearForm ends that state.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomEditContract;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomEditPresenter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rooms of an organization for its admin (without an organization, the current one): the form
 * above the list adds a room (name, seats, devices split by commas), or saves the one picked to
 * edit; a long press on a room edits, disables or restores, or deletes it.
 */
public class RoomAdminManagerActivity extends RoomIndexActivity implements RoomEditContract.RoomEditView {

    private EditText nameEt;
    private EditText capacityEt;
    private EditText devicesEt;
    private Button saveBtn;
    private RoomEditPresenter editPresenter;
    private RoomVo editing;

    public static void start(Context context) {
        // With no organization given, the current account's organization is used.
        start(context, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void start(Context context, long orgId) {
        context.startActivity(createIntent(context, RoomAdminManagerActivity.class, orgId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orgId is set by the parent's onCreate, so this line must come after super.onCreate.
        editPresenter = new RoomEditPresenter(this, orgId);
        // The form takes two rows (name and seats; devices and the button); of the rest, the rooms
        // list takes three fifths and the bookings under it (a list that scrolls) two.
        ((LinearLayout.LayoutParams) list.getLayoutParams()).weight = 1.5f;
        // The parent's root holds the title, the history button, the list and the bookings at
        // indexes 0 to 3. Inserting at 2 and then at 3 puts both form rows after the history
        // button and above the list.
        LinearLayout names = row(2);
        LinearLayout devices = row(3);
        nameEt = field(names, R.string.meeting_room_name_hint);
        capacityEt = field(names, R.string.meeting_room_capacity_hint);
        capacityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        devicesEt = field(devices, R.string.meeting_room_devices_hint);
        saveBtn = new Button(this);
        saveBtn.setText(R.string.meeting_room_add);
        saveBtn.setOnClickListener(v -> save());
        devices.addView(saveBtn);
        // Returning true consumes the long press, so the parent's click handler does not also open
        // the room's day.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showActions(rooms.get(position));
            return true;
        });
        // The title bar (RoomIndexActivity's) heads the form; its '<' closes the screen.
        ((TitleTopBar) findViewById(R.id.title_bar)).setTitle(R.string.meeting_room_footer_manager);
    }

    @Override
    protected void onDestroy() {
        editPresenter.destroy();
        super.onDestroy();
    }

    private LinearLayout row(int index) {
        LinearLayout row = new LinearLayout(this);
        root.addView(row, index);
        return row;
    }

    private EditText field(LinearLayout row, int hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        // Zero width with weight 1 splits the row evenly between its fields, while the button
        // added later keeps its own width.
        row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.meeting_room_name_hint));
            return;
        }
        // When editing, the fields are written into the room taken from the list, which is the
        // same object the list shows.
        RoomVo room = editing != null ? editing : new RoomVo();
        room.setOrgId(orgId);
        room.setName(name);
        String capacity = capacityEt.getText().toString().trim();
        int seats;
        try {
            // An empty seats field counts as 0 seats, while text that is not a whole number stops
            // the save.
            seats = capacity.isEmpty() ? 0 : Integer.parseInt(capacity);
        } catch (NumberFormatException e) {
            showToast(getString(R.string.meeting_room_capacity_hint));
            return;
        }
        room.setCapacity(seats);
        String devices = devicesEt.getText().toString().trim();
        // Splits on an ASCII, full-width or enumeration comma with any spaces around it, so three
        // names separated by such commas become three devices. The empty check is needed because
        // splitting an empty string yields one empty entry, and copying into an ArrayList gives a
        // list that can grow.
        room.setDevices(devices.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(devices.split("\\s*[,，、]\\s*"))));
        if (editing != null) {
            editPresenter.editRoom(room);
        } else {
            editPresenter.addRoom(room);
        }
    }

    private void showActions(RoomVo room) {
        // A room with disable info counts as disabled, so the second menu item offers restore
        // instead of disable.
        boolean disabled = room.getDisableInfo() != null;
        String[] actions = {getString(R.string.meeting_room_edit), getString(disabled ? R.string.meeting_room_restore
                : R.string.meeting_room_disable), getString(R.string.meeting_room_delete)};
        new AlertDialog.Builder(this).setTitle(room.getName()).setItems(actions, (dialog, which) -> {
            // which is the position in actions: 0 is edit, 1 is restore or disable, and anything
            // else is delete.
            if (which == 0) {
                // Edit only fills the form and relabels the button; nothing is sent until save.
                editing = room;
                nameEt.setText(room.getName());
                capacityEt.setText(String.valueOf(room.getCapacity()));
                devicesEt.setText(TextUtils.join(",", room.getDevices()));
                saveBtn.setText(R.string.meeting_room_save);
            } else if (which == 1 && disabled) {
                // Restore needs only the organization and the room id, while disable and delete
                // take the whole room.
                presenter.restoreRoom(orgId, room.getRoomId());
            } else if (which == 1) {
                presenter.disableRoom(room);
            } else {
                presenter.deleteRoom(room);
            }
        }).show();
    }

    /**
     * Called after a successful add or edit. Resetting editing makes the next save add a new room,
     * and the reload shows the change.
     */
    private void clearForm() {
        editing = null;
        nameEt.setText("");
        capacityEt.setText("");
        devicesEt.setText("");
        saveBtn.setText(R.string.meeting_room_add);
        presenter.loadRooms(0, 0, 0);
    }

    @Override
    public void onRoomAdded(RoomVo roomVo) {
        clearForm();
    }

    @Override
    public void onRoomEdited(RoomVo roomVo) {
        clearForm();
    }
}
