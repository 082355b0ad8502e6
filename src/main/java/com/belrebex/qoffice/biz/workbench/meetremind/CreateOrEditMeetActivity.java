/*
 * Edits one MeetInviteVo held in meetInvite. onCreate takes it from the intent or builds a new
 * one, each picker result and tap writes into it, and the show methods render the times, reminds
 * and invitees from it. Opened with the edit flag, the screen also keeps originMeet, a copy taken
 * at open, so sending can pass both versions to the presenter. Picker answers come back through
 * onActivityResult by request code. Sending goes through the presenter, whose callbacks close the
 * screen with the begin time on success.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.ChooseRoomActivity;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetInvitePresenter;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetRemindContract;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleUtils;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a meeting invite, a copy of one, or a change to one: its content and the invitees picked
 * from the contacts (or by tag), its room or address (ChooseRoomActivity), when and how it reminds
 * and its attachments. Sending it goes through MeetInvitePresenter (checking a booked room), and the
 * screen answers RESULT_OK.
 */
public class CreateOrEditMeetActivity extends BaseUploadAttachmentActivity implements MeetRemindContract.View2 {

    FontIcon backFi;
    TextView titleTv;
    RecordProgressView recordView;
    SmileEditText contentEt;
    TextView textLimitTv;
    TextView startTimeTv;
    LinearLayout startTimeLayout;
    TextView endTimeTv;
    LinearLayout endTimeLayout;
    TextView remindTimeTv;
    RelativeLayout remindTimeLayout;
    AvatarImageView member1AvatarView;
    AvatarImageView member2AvatarView;
    AvatarImageView member3AvatarView;
    TextView membersCountTv;
    LinearLayout membersLayout;
    ChooseType chooseType;
    CustomScrollView scrollView;
    SwitchButton mailSbtn;
    RelativeLayout mailLayout;
    TextView endTimeTitleTv;
    TextView startTimeTitleTv;
    FontIcon addMemberFi;
    TextView appRemindTv;
    TextView msgRemindTv;
    TextView phoneRemindTv;
    RelativeLayout timeLayout;
    RelativeLayout addressLayout;
    TextView addressTv;
    TextView selectPersonTitleTv;
    SelectMemberView recorderView;
    CommonItemView needMoreView;
    TextView memberTagTv;
    View remindTimeArrowIv;

    /** The contacts picker's answer: the invitees. */
    private static final int REQUEST_MEMBERS = 30010;
    /** ChooseRoomActivity's answer: the room, or a typed address, and the times. */
    private static final int REQUEST_ROOM = 30011;

    /**
     * Created in onCreate and destroyed in onDestroy; it reports back through the View2 callbacks
     * below.
     */
    private MeetInvitePresenter presenter;
    /**
     * Built on the first remind-time tap and reused after that.
     */
    private DatePickerDialog remindTimePicker;
    private MeetInviteVo meetInvite;
    /**
     * Set only when the screen is opened with the edit flag, from a JSON round trip of meetInvite
     * taken before anything on screen changes it; null for new meetings and copies.
     */
    private MeetInviteVo originMeet;

    /**
     * Opens a new meeting (WorkbenchNavigator.openMeetEdit from the schedule tab's add menu, a web
     * page's link): createTime is the picked day and hour it begins at, 0 for none.
     */
    public static void start(Context context, long createTime, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditMeetActivity.class);
        // There is no meetInvite extra, so onCreate builds a fresh one that begins at createTime.
        intent.putExtra("createTime", createTime);
        launch(context, intent, requestCode);
    }

    public static void startCopy(Activity activity, MeetInviteVo meetInvite, int requestCode) {
        // A copy opens like startForResult, without the edit flag, so it is sent as a new meeting
        // with the given fields already filled in.
        startForResult(activity, meetInvite, requestCode);
    }

    public static void startForResult(Activity activity, MeetInviteVo meetInvite, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditMeetActivity.class);
        intent.putExtra("meetInvite", meetInvite);
        launch(activity, intent, requestCode);
    }

    public static void startEdit(Activity activity, MeetInviteVo meetInvite, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditMeetActivity.class);
        intent.putExtra("meetInvite", meetInvite);
        // The edit flag makes onCreate keep originMeet and makes send go through remindMeetings.
        intent.putExtra("edit", true);
        launch(activity, intent, requestCode);
    }

    private static void launch(Context context, Intent intent, int requestCode) {
        // Only an Activity gets the result back. From any other context the request code goes
        // unused, and NEW_TASK is needed to start an activity outside an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_create_meet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MeetInvitePresenter(this);
        meetInvite = (MeetInviteVo) getIntent().getSerializableExtra("meetInvite");
        if (meetInvite == null) {
            meetInvite = new MeetInviteVo();
            // A createTime of 0 leaves the begin time at 0, and the times and remind then show
            // empty.
            meetInvite.setBeginTime(getIntent().getLongExtra("createTime", 0));
            // like a new calendar entry, a new meeting lasts two hours
            if (meetInvite.getBeginTime() > 0) {
                // 7200000 ms is two hours, so a 9:00 begin gives an 11:00 end.
                meetInvite.setEndTime(meetInvite.getBeginTime() + 7200000L);
            }
        }
        // The copy is taken here, before the views are filled or anything is picked, so it holds
        // the meeting as it was passed in.
        if (getIntent().getBooleanExtra("edit", false)) {
            // The meeting as it was, apart from the one this screen changes.
            originMeet = AppUtils.fromJson2(AppUtils.toJson2(meetInvite), MeetInviteVo.class);
        }
        contentEt.setText(meetInvite.getContent());
        addressTv.setText(meetInvite.getRoomName());
        showMembers();
        showRemind();
        getAttachmentsView();
    }

    /** Its times, when it reminds (minutes before it begins) and the ways it reminds. */
    private void showRemind() {
        startTimeTv.setText(meetInvite.getBeginTime() > 0 ? DateUtils.formatDateTime(meetInvite.getBeginTime()) : "");
        endTimeTv.setText(meetInvite.getEndTime() > 0 ? DateUtils.formatDateTime(meetInvite.getEndTime()) : "");
        // The remind time is shown only once there is a begin time, since it is derived from it.
        remindTimeTv.setText(meetInvite.getBeginTime() > 0 ? DateUtils.formatDateTime(remindTime()) : "");
        // remindType is a set of bits, 1 for message and 2 for phone, which the two remind taps
        // toggle.
        MeetRemindUtils.showRemindWay(msgRemindTv, meetInvite.getRemindType(), 1);
        MeetRemindUtils.showRemindWay(phoneRemindTv, meetInvite.getRemindType(), 2);
    }

    private long remindTime() {
        // The remind is stored as minutes before the begin time: a 10:00 begin with remindMin 15
        // gives 9:45. The 1000L makes the result a long in milliseconds.
        return meetInvite.getBeginTime() - meetInvite.getRemindMin() * 60 * 1000L;
    }

    /** The picker answers with formatted text; an empty one leaves the remind time. */
    private void onRemindTimeSelected(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Storing minutes rather than the picked time means that a later change of begin time,
            // such as one from the room picker, moves the remind with it.
            meetInvite.setRemindMin(TeamScheduleUtils.minutesBetween(meetInvite.getBeginTime(), DateUtils.parseTime(time)));
            showRemind();
        }
    }

    private void showMembers() {
        membersCountTv.setText(String.valueOf(meetInvite.getMembers() == null ? 0 : meetInvite.getMembers().size()));
        MeetRemindUtils.showAvatars(meetInvite.getMembers(), member1AvatarView, member2AvatarView, member3AvatarView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ROOM && resultCode == RESULT_OK && data != null) {
            RoomChoiceVo choice = (RoomChoiceVo) data.getSerializableExtra("roomChoiceVo");
            RoomVo room = choice == null ? null : choice.getRoomVo();
            String address = data.getStringExtra("addressString");
            // In an edit the picker lists the held room as taken (its own booking) and answers no
            // room and no address when it is confirmed again: the meeting keeps its room then.
            if (room != null || !TextUtils.isEmpty(address) || meetInvite.getMeetingId() == 0
                    || meetInvite.getMeetingRoomId() == 0) {
                // A room sets the id, org and name; an address alone sets id and org to 0 and uses
                // the address as the name. The rest of the screen tells the two apart this way: an
                // id above 0 is a room, and id 0 with a name is an address.
                meetInvite.setMeetingRoomId(room == null ? 0 : room.getRoomId());
                meetInvite.setRoomOrgId(room == null ? 0 : room.getOrgId());
                meetInvite.setRoomName(room == null ? address : room.getName());
            }
            // Times missing from the answer keep their current values.
            meetInvite.setBeginTime(data.getLongExtra("beginTime", meetInvite.getBeginTime()));
            meetInvite.setEndTime(data.getLongExtra("endTime", meetInvite.getEndTime()));
            addressTv.setText(meetInvite.getRoomName());
            // showRemind redraws the remind too, since it moves with the begin time.
            showRemind();
            // Returns so a room answer never reaches the invitee handling below.
            return;
        }
        if (requestCode != REQUEST_MEMBERS || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<MeetInviteMemberVo> members = new ArrayList<>();
        // The picked users become invitees, each with its uid as a string and its name, replacing
        // the whole previous list.
        for (UserVo user : MeetRemindUtils.pickedOthers(data)) {
            members.add(new MeetInviteMemberVo(String.valueOf(user.uid), user.name));
        }
        meetInvite.setMembers(members);
        showMembers();
    }

    @Override
    protected List<AttachmentVO> getAttachments() {
        // Attachments live on the meeting itself, so what the base class adds travels with it when
        // it is sent.
        return meetInvite.getAttachments();
    }

    @Override
    protected void setAttachments(List list) {
        meetInvite.setAttachments(list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belrebex.didi.R.id.back) {
            finish();
        } else if (id == com.belrebex.hbcy.R.id.right_tv) {
            send();
        } else if (id == com.belrebex.hbcy.R.id.members_layout) {
            // The current invitees are passed along; the contacts picker and the tag picker both
            // answer under REQUEST_MEMBERS, so their results are handled alike.
            MeetRemindUtils.pickMembers(this, meetInvite.getMembers(), REQUEST_MEMBERS);
        } else if (id == com.belrebex.hbcy.R.id.address_layout) {
            // A booked room (id above 0) is passed as the current choice. With no room, a saved
            // name is a typed address and reopens the picker with that text; otherwise the picker
            // opens with no choice.
            RoomChoiceVo chosen = meetInvite.getMeetingRoomId() > 0 ? new RoomChoiceVo(3, chosenRoom()) : null;
            if (chosen == null && !TextUtils.isEmpty(meetInvite.getRoomName())) {
                ChooseRoomActivity.startWithAddress(this, orgId(), meetInvite.getBeginTime(), meetInvite.getEndTime(),
                        meetInvite.getRoomName(), REQUEST_ROOM);
            } else {
                ChooseRoomActivity.start(this, orgId(), meetInvite.getBeginTime(), meetInvite.getEndTime(), chosen, REQUEST_ROOM);
            }
        } else if (id == com.belrebex.hbcy.R.id.remind_time_layout) {
            if (remindTimePicker == null) {
                remindTimePicker = new DatePickerDialog(this, this::onRemindTimeSelected);
            }
            remindTimePicker.show();
            // Set to the current remind time on every open.
            remindTimePicker.setTime(remindTime());
        } else if (id == com.belrebex.hbcy.R.id.app_remind_tv) {
            // The app remind is not a toggle; tapping it only shows a hint.
            ToastUtils.show(this, getString(com.belrebex.hbcy.R.string.meet_app_remind_hint));
        } else if (id == com.belrebex.hbcy.R.id.msg_remind_tv || id == com.belrebex.hbcy.R.id.phone_remind_tv) {
            // XOR flips one bit and leaves the other: type 3 (both) becomes 2 (phone only) after a
            // message tap, and a second tap restores 3.
            meetInvite.setRemindType(meetInvite.getRemindType() ^ (id == com.belrebex.hbcy.R.id.msg_remind_tv ? 1 : 2));
            showRemind();
        } else if (id == com.belrebex.hbcy.R.id.member_tag_tv) {
            MeetRemindUtils.pickByTag(this, meetInvite.getMembers(), REQUEST_MEMBERS);
        } else if (id == com.belrebex.hbcy.R.id.input_layout) {
            contentEt.requestFocus();
            showKeyboard(this, contentEt);
        } else if (id == com.belrebex.hbcy.R.id.add_attach_tv) {
            onAddAttachClicked();
        }
    }

    private long orgId() {
        // The room's own org when one is set, else the account's current org.
        return meetInvite.getRoomOrgId() > 0 ? meetInvite.getRoomOrgId() : AccountManager.getInstance().getCurrentOrgId();
    }

    /** The room the meeting has, as the room choice marks it. */
    private RoomVo chosenRoom() {
        // Rebuilt from the meeting's fields, since only the id, org and name of its room are kept.
        RoomVo room = new RoomVo();
        room.setRoomId(meetInvite.getMeetingRoomId());
        room.setOrgId(meetInvite.getRoomOrgId());
        room.setName(meetInvite.getRoomName());
        return room;
    }

    private void send() {
        String content = contentEt.getText().toString().trim();
        // Content is trimmed first, so text of only spaces counts as empty; a voice recording
        // alone is enough to send.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(meetInvite.getVoiceUrl())) {
            ToastUtils.show(this, com.belrebex.hbcy.R.string.remind_content_empty);
            return;
        }
        meetInvite.setContent(content);
        // In an edit, the room-check flag is true only when the room id changed: keeping room 12
        // sends false, while moving to another room or to a typed address (id 0) sends true.
        if (originMeet != null) {
            // The change is sent; the room it keeps is its own booking, so only another room is checked.
            presenter.remindMeetings(meetInvite, originMeet, meetInvite.getMeetingRoomId() != originMeet.getMeetingRoomId());
        } else {
            presenter.remind(meetInvite, true);
        }
    }

    @Override
    public void onRoomBooked() {
        // The screen stays open so that another room or time can be picked.
        showToast(getString(com.belrebex.hbcy.R.string.meet_room_booked));
    }

    @Override
    public void onRemindSent(boolean success) {
        // A failed send leaves the screen open with everything as entered.
        if (success) {
            // The schedule tab goes to the meeting's day, read under "createTime".
            setResult(RESULT_OK, new Intent().putExtra("createTime", meetInvite.getBeginTime()));
            finish();
        }
    }

    @Override
    public void onRemindDone(boolean success) {
        onRemindSent(success);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
