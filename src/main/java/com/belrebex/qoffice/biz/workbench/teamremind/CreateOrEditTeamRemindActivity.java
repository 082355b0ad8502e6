/*
 * Builds the screen for writing a team remind or changing one. The remind either comes whole in
 * the intent under "remindVo" or is loaded by "remindId", and only a loaded one gets a copy kept
 * in originRemind. Taps edit the working remindVo in place, and members come back from the
 * contacts picker. submit hands the remind to TeamRemindPresenter, either as a change against the
 * copy or as a new remind. On either presenter answer the screen returns RESULT_OK with the
 * remind's send time and closes.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a team remind, or changes one loaded by its id: its content and members, and whether it
 * goes out at once or at a set time (send_time_layout picks it), and the ways it reminds. The
 * presenter saves it, mails the members and answers here.
 */
public class CreateOrEditTeamRemindActivity extends BaseUploadAttachmentActivity implements TeamRemindContract.TeamRemindView {

    FontIcon backFi;
    TextView titleTv;
    TextView rightTv;
    RecordProgressView recordView;
    SmileEditText contentEt;
    TextView textLimitTv;
    LinearLayout textInputLayout;
    AvatarImageView member1AvatarView;
    AvatarImageView member2AvatarView;
    AvatarImageView member3AvatarView;
    TextView membersCountTv;
    FontIcon addMemberFi;
    LinearLayout membersLayout;
    TextView teamMsgRemindTv;
    TextView teamPhoneRemindTv;
    SwitchButton timingSendSbtn;
    RelativeLayout timingSendLayout;
    TextView sendTimeTv;
    FontIcon sendTimeArrowIv;
    RelativeLayout sendTimeLayout;
    CustomScrollView scrollView;
    LinearLayout teamPartLayout;
    SimpleDraweeView fromIconView;
    TextView fromTitleTv;
    FontIcon fromContentTv;
    RelativeLayout fromLayout;
    TextView teamAppRemindTv;
    TextView memberTagTv;

    /** The contacts picker's answer: the members the remind goes to. */
    private static final int REQUEST_MEMBERS = 30011;

    /**
     * Made in onCreate and disposed in onDestroy; it answers through the TeamRemindView callbacks
     * below.
     */
    private TeamRemindPresenter presenter;
    private DatePickerDialog sendTimePicker;
    /**
     * The remind being edited; every tap writes into it directly. It stays null while a remind
     * loaded by id is still on its way, which is why several handlers check it.
     */
    private TeamRemindVo remindVo;
    /**
     * Set only when the remind was loaded by id. Its being non-null is what makes submit send a
     * change instead of a new remind.
     */
    private TeamRemindVo originRemind;

    public static void start(Context context, TeamRemindVo remindVo) {
        // A request code of -1 makes launch use plain startActivity, so no result comes back.
        start(context, remindVo, -1);
    }

    public static void start(Context context, TeamRemindVo remindVo, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditTeamRemindActivity.class);
        intent.putExtra("remindVo", remindVo);
        launch(context, intent, requestCode);
    }

    /**
     * Opens a new team remind from the schedule tab's add menu (WorkbenchNavigator.openTeamRemindEdit):
     * createTime is the picked day and hour, the time it goes out when it is sent at a set time.
     */
    public static void start(Context context, long createTime, int requestCode) {
        TeamRemindVo remindVo = new TeamRemindVo();
        remindVo.setSendTime(createTime);
        start(context, remindVo, requestCode);
    }

    /** Changes the remind of this id, which the screen loads (a team remind's detail, 更多 → 编辑). */
    public static void startEdit(Activity activity, long remindId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateOrEditTeamRemindActivity.class).putExtra("remindId", remindId), requestCode);
    }

    private static void launch(Context context, Intent intent, int requestCode) {
        // A result is asked for only with a non-negative code and an Activity to receive it;
        // otherwise the start asks for no answer.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
            // there is no task to join.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_create_team_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TeamRemindPresenter(this);
        // The send time row is shown only while timed sending is switched on.
        timingSendSbtn.setOnCheckedChangeListener((button, checked) -> sendTimeLayout.setVisibility(checked ? View.VISIBLE : View.GONE));
        rightTv.setText(com.belrebex.base.R.string.complete);
        remindVo = (TeamRemindVo) getIntent().getSerializableExtra("remindVo");
        long remindId = getIntent().getLongExtra("remindId", 0);
        // A remind passed whole wins over an id. The id is used only when no remind came and it is
        // positive; an absent extra reads as 0.
        if (remindVo == null && remindId > 0) {
            titleTv.setText(com.belrebex.hbcy.R.string.team_remind_edit);
            disposables.add(DataRegistry.getInstance().getWorkbenchNoticeRepository().getTeamRemind(remindId)
                    .compose(RxSchedulers.io())
                    .subscribe(vo -> {
                        remindVo = vo;
                        // The copy is taken before anything on screen can change remindVo, so it
                        // holds the remind as loaded.
                        originRemind = copyOf(vo);
                        showRemind();
                    }, error -> showError(error.getMessage())));
        } else {
            titleTv.setText(com.belrebex.hbcy.R.string.team_remind_create);
            // Reached for a new remind with no remindVo extra and for an id of 0 or less; both
            // start from an empty TeamRemindVo.
            if (remindVo == null) {
                remindVo = new TeamRemindVo();
            }
            showRemind();
        }
    }

    /** A separate copy of the remind, so changes to the edited one leave it as it was. */
    private static TeamRemindVo copyOf(TeamRemindVo vo) {
        // Writing the object as a Serializable and reading it back yields a new object graph
        // rather than a shared reference. The parcel is recycled even when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeSerializable(vo);
            // Without rewinding, readSerializable would start after the written data.
            parcel.setDataPosition(0);
            return (TeamRemindVo) parcel.readSerializable();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    protected List<AttachmentVO> getAttachments() {
        // Before a loaded remind arrives there is nothing to show, so null is returned.
        return remindVo == null ? null : remindVo.getAttachments();
    }

    @Override
    protected void setAttachments(List list) {
        remindVo.setAttachments(list);
    }

    /**
     * Draws every part from remindVo; called once the remind is known, either at once or after
     * loading.
     */
    private void showRemind() {
        contentEt.setText(remindVo.getContent());
        timingSendSbtn.setChecked(remindVo.getIsTimingSend());
        showSendWays();
        showMembers();
        getAttachmentsView();
    }

    /** When it goes out if it is sent at a set time, and the ways it reminds. */
    private void showSendWays() {
        // A send time of 0 or less counts as unset and shows as empty text.
        sendTimeTv.setText(remindVo.getSendTime() > 0 ? DateUtils.formatDateTime(remindVo.getSendTime()) : "");
        // remindType is a bit set: bit 1 is the message remind and bit 2 the phone remind, each
        // drawn on its own view.
        MeetRemindUtils.showRemindWay(teamMsgRemindTv, remindVo.getRemindType(), 1);
        MeetRemindUtils.showRemindWay(teamPhoneRemindTv, remindVo.getRemindType(), 2);
    }

    /** The picker answers with formatted text; an empty one leaves the send time. */
    private void onSendTimeSelected(String time) {
        if (!TextUtils.isEmpty(time)) {
            // The picked text is parsed back into milliseconds before the row is redrawn.
            remindVo.setSendTime(DateUtils.parseTime(time));
            showSendWays();
        }
    }

    private void showMembers() {
        // A remind with no member list counts as 0 members.
        membersCountTv.setText(String.valueOf(remindVo.getMembers() == null ? 0 : remindVo.getMembers().size()));
        MeetRemindUtils.showAvatars(remindVo.getMembers(), member1AvatarView, member2AvatarView, member3AvatarView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belrebex.didi.R.id.back) {
            finish();
        } else if (id == com.belrebex.hbcy.R.id.right_tv) {
            submit();
        } else if (id == com.belrebex.hbcy.R.id.members_layout) {
            // The picker opens even before a remind has loaded, with no members preselected then.
            MeetRemindUtils.pickMembers(this, remindVo == null ? null : remindVo.getMembers(), REQUEST_MEMBERS);
        } else if (remindVo == null) {
            return;
        } else if (id == com.belrebex.hbcy.R.id.member_tag_tv) {
            MeetRemindUtils.pickByTag(this, remindVo.getMembers(), REQUEST_MEMBERS);
        } else if (id == com.belrebex.hbcy.R.id.send_time_layout) {
            if (sendTimePicker == null) {
                // The dialog is made once and reused on later taps.
                sendTimePicker = new DatePickerDialog(this, this::onSendTimeSelected);
            }
            sendTimePicker.show();
            // It opens on the remind's send time if one is set, else on the current time.
            sendTimePicker.setTime(remindVo.getSendTime() > 0 ? remindVo.getSendTime() : System.currentTimeMillis());
        } else if (id == com.belrebex.hbcy.R.id.team_app_remind_tv) {
            // Tapping the in-app remind way changes nothing; it only shows a hint.
            ToastUtils.show(this, getString(com.belrebex.hbcy.R.string.meet_app_remind_hint));
        } else if (id == com.belrebex.hbcy.R.id.team_msg_remind_tv || id == com.belrebex.hbcy.R.id.team_phone_remind_tv) {
            // XOR flips just the tapped way's bit. With remindType 3 (both), tapping phone gives 3
            // ^ 2 = 1, message only; tapping phone again gives 1 ^ 2 = 3.
            remindVo.setRemindType(remindVo.getRemindType() ^ (id == com.belrebex.hbcy.R.id.team_msg_remind_tv ? 1 : 2));
            showSendWays();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer with data from the members picker is handled; a cancelled pick
        // leaves the members unchanged.
        if (requestCode != REQUEST_MEMBERS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked users replace the whole member list, each uid turned into a string as
        // TeamRemindMemberVo takes it.
        List<TeamRemindMemberVo> members = new ArrayList<>();
        for (UserVo user : MeetRemindUtils.pickedOthers(data)) {
            members.add(new TeamRemindMemberVo(String.valueOf(user.uid), user.name));
        }
        remindVo.setMembers(members);
        showMembers();
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        // A remind needs text or a voice recording. Content of only spaces trims to "" and, with
        // no voice url, is refused with a toast.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(remindVo.getVoiceUrl())) {
            ToastUtils.show(this, com.belrebex.hbcy.R.string.remind_content_empty);
            return;
        }
        remindVo.setContent(content);
        // The switch is read only at this point, so its state at submit decides timed sending.
        remindVo.setIsTimingSend(timingSendSbtn.isChecked());
        if (originRemind != null) {
            presenter.submitChange(remindVo, originRemind);
        } else {
            presenter.submitRemind(remindVo);
        }
    }

    @Override
    public void onSubmitFinished() {
        // The schedule tab goes to the remind's day, read under "createTime".
        setResult(RESULT_OK, new Intent().putExtra("createTime", remindVo.getSendTime()));
        finish();
    }

    @Override
    public void onRemindCreated(long remindId) {
        // The new remind's id is not passed on; the caller gets the same send time as after a
        // change.
        setResult(RESULT_OK, new Intent().putExtra("createTime", remindVo.getSendTime()));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed first, so its work stops before the activity is torn down.
        presenter.dispose();
        super.onDestroy();
    }
}
