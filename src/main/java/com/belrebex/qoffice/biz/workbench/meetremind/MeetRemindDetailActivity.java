package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.comment.activity.AddCommentActivity;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.comment.model.CommentObject;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImScheduleVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetCommentContract;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetInviteDetailPresenter2;
import com.belrebex.qoffice.biz.workbench.meetremind.adapter.MeetDetailAdapter;
import com.belrebex.qoffice.biz.workbench.meetremind.dialog.SignCodeDialog;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting detail screen: shows one meeting with its comment list, the sign-in controls and a
 * bottom bar whose buttons depend on whether the user is a member or the creator. Server work goes
 * through MeetInviteDetailPresenter2, which calls back through the View2 methods below.
 */
public class MeetRemindDetailActivity extends SwipeBackActivity implements MeetCommentContract.View2 {
    @BindView(R.id.back)
    FontIcon backFi;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(com.belrebex.hbcy.R.id.more_fi)
    FontIcon moreFi;
    private MeetDetailAdapter detailAdapter;
    @BindView(com.belrebex.hbcy.R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(com.belrebex.hbcy.R.id.bottom_top_line)
    View bottomTopLine;
    @BindView(com.belrebex.hbcy.R.id.staff_mark_tv)
    View staffMarkTv;

    @BindView(com.belrebex.hbcy.R.id.comment_tv)
    TextView commentTv;

    @BindView(com.belrebex.hbcy.R.id.edit_vertical_line)
    View editVerticalLine;

    @BindView(com.belrebex.hbcy.R.id.edit_tv)
    TextView editTv;

    @BindView(com.belrebex.hbcy.R.id.cancel_vertical_line)
    View cancelVerticalLine;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @BindView(com.belrebex.hbcy.R.id.force_remind_vertical_line)
    View forceRemindVerticalLine;

    @BindView(com.belrebex.hbcy.R.id.force_remind_tv)
    TextView forceRemindTv;

    @BindView(com.belrebex.hbcy.R.id.sign_dialog_root_layout)
    LinearLayout signDialogRootLayout;

    @BindView(com.belrebex.hbcy.R.id.big_sign_tv)
    TextView bigSignTv;
    @BindView(com.belrebex.hbcy.R.id.small_sign_tv)
    TextView smallSignTv;

    @BindView(com.belrebex.hbcy.R.id.later_sign_tv)
    TextView laterSignTv;

    @BindView(com.belrebex.hbcy.R.id.refuse_tv)
    TextView refuseTv;

    @BindView(com.belrebex.hbcy.R.id.refuse_vertical_line)
    View refuseVerticalLine;

    @BindView(com.belrebex.hbcy.R.id.rv_comments)
    AutoLoadRecyclerView recyclerView;

    @BindView(R.id.ll_container)
    LinearLayout bottomContainer;

    private MeetInviteDetailPresenter2 presenter;
    private MeetInviteVo meetInvite;
    private Unbinder unbinder;
    private long meetingId;
    private long bookRoomId;//从会议室进入的详情页id
    private int signAction;// 0：无，1：选择签到方式，2：直接打开签到
    private ActionSheet moreMenu;
    private SignCodeDialog signCodeDialog;
    private List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
    /**
     * Set when this screen changed the meeting; both back paths then return RESULT_OK to the
     * caller.
     */
    private boolean dataChanged = false;
    /**
     * Passed to AddCommentActivity and replaced by the object it returns. showCommentsLoading
     * swaps in a fresh one.
     */
    private CommentObject commentObject = new CommentObject();


    public static void start(Context context, long meetingId) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        context.startActivity(intent);
    }

    public static void startWithSign(Activity activity, long meetingId, int sign) {
        Intent intent = new Intent(activity, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        // This key must match the one read in onCreate, or the sign action is lost and falls back
        // to 0.
        intent.putExtra("sigh", sign);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, long meetingId, int requestCode) {
        Intent intent = new Intent(activity, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithSignCode(Context context, long meetingId, String code, boolean needEncode) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        // With needEncode the raw code is encoded together with the meeting id. Otherwise it is
        // passed on as given and reaches loadMeetDetail unchanged.
        code = needEncode ? MeetRemindUtils.encodeSignCode(meetingId + "", code) : code;
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("signCode", code);
        context.startActivity(intent);
    }

    public static void startWithBookRoom(Context context, long meetingId, long bookRoomId) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("bookRoomId", bookRoomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        // The unbinder and presenter are created before the meetingId check because onDestroy
        // still runs after finish() in onCreate and uses both.
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_meetremind_detail);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        presenter = new MeetInviteDetailPresenter2(this);
        // -1 marks a missing id. Every start method puts one, so -1 only appears when the extra is
        // absent.
        meetingId = getIntent().getLongExtra("meetingId", -1);
        // Stays -1 unless opened through startWithBookRoom. It is still sent in EventRoom posts
        // and in the delete result.
        bookRoomId = getIntent().getLongExtra("bookRoomId", -1);
        String signCode = getIntent().getStringExtra("signCode");
        signAction = getIntent().getIntExtra("sigh", 0);
        if (meetingId == -1) {
            showToast(getResources().getString(com.belrebex.base.R.string.resource_does_not_exist));
            finish();
            return;
        }

        // Placeholder so refreshView has an object before the presenter delivers the real one.
        // With no content and no voice URL, refreshView hides every control.
        if (meetInvite == null) {
            meetInvite = new MeetInviteVo();
        }
        meetInvite.setMeetingId(meetingId);
        titleTv.setText(getString(com.belrebex.hbcy.R.string.meet_remind));
        moreFi.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new MeetDetailAdapter(new ArrayList<>(0), presenter, this, meetingId);
        recyclerView.setAdapter(detailAdapter);
        recyclerView.setLoadMoreListener(this::loadMoreComments);
        // signCode may be null when the screen was not opened with a code.
        presenter.signInWithCode(meetingId, 20, signCode);
    }

    private void loadMoreComments() {
        presenter.loadComments(meetingId, -1, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws from the current invite each time the screen becomes visible, including after
        // returning from edit, sign or approval screens.
        refreshView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detailAdapter != null) detailAdapter.onPause();
    }

    private void showMoreMenu(View view) {
        // Rebuilt on every open because the options depend on the current invite. onMenuItemClick
        // looks entries up by the clicked view's tag, so that tag is an index into this list.
        menuItems.clear();
        if (meetInvite.showRemindOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(meetInvite.isPersonRemind() ? com.belrebex.hbcy.R.string.no_remind_meetinvite : com.belrebex.hbcy.R.string.remind_meetinvite)));
        if (meetInvite.showForwardOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.forward_meetinvite)));
        if (meetInvite.showCopyOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.copy_meetinvite)));
        if (meetInvite.showDeleteOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.delete), getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        if (CollectionUtils.isNotEmpty(menuItems)) {
            initMenu();
            moreMenu.show(view, MeetRemindDetailActivity.this);
        } else {
            refreshView();
        }
    }

    private void dismissMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }

    }

    public void initMenu() {
        if (moreMenu == null) {
            // The sheet is built only once, with this same list field and this click handler.
            moreMenu = new ActionSheet(this, menuItems, view -> onMenuItemClick(view));
        }
    }

    private void onMenuItemClick(View view) {
        int position = (int) view.getTag();
        String name = menuItems.get(position).text;
        // Items are told apart by their label text, so the remind, no-remind, forward, copy and
        // delete labels must stay distinct strings.
        if (name.equals(getString(com.belrebex.hbcy.R.string.no_remind_meetinvite))) {
            presenter.disableRemind(meetInvite);
            // 不提醒、取消不提醒
            if (meetInvite.belongMe()) {
                Analytics.onEvent(AnalyticsEvents.MEET_NO_REMIND_OWN);
            } else {
                Analytics.onEvent(AnalyticsEvents.MEET_NO_REMIND_RECEIVED);
            }

        } else if (name.equals(getString(com.belrebex.hbcy.R.string.remind_meetinvite))) {
            presenter.enableRemind(meetInvite);
        } else if (name.equals(getString(com.belrebex.hbcy.R.string.forward_meetinvite))) {
            if (meetInvite != null) {
                ForwardMessageVo messageVo = new ForwardMessageVo();
                ImScheduleVo scheduleVo = new ImScheduleVo();
                scheduleVo.setUid(meetInvite.getCreatorUid());
                scheduleVo.setName(meetInvite.getCreatorName());
                scheduleVo.setTime(meetInvite.getCreateTime());
                scheduleVo.setAudioUrl(meetInvite.getVoiceUrl());
                scheduleVo.setDuration(meetInvite.getVoiceLength());
                scheduleVo.setVoice(CollectionUtils.toArray(meetInvite.getVoiceWave()));
                scheduleVo.setBizName(getString(com.belrebex.base.R.string.invite_meeting));
                scheduleVo.setAction(AppUtils.buildOpenPageUrl(3, meetInvite.getMeetingId()));
                scheduleVo.setColor("#4E9AFA");
                scheduleVo.setTitle(meetInvite.getContent());
                List<String> contents = new ArrayList<>();
                contents.add(getString(com.belrebex.base.R.string.meet_time));
                contents.add(DateUtils.formatDateTime(meetInvite.getBeginTime()) + " - " + DateUtils.formatDateTime(meetInvite.getEndTime()));
                scheduleVo.setContent(contents);
                messageVo.setContent("[" + getString(com.belrebex.base.R.string.invite_meeting) + "]");
                messageVo.setType(27);
                messageVo.setScheduleVo(scheduleVo);
                SelectChatActivity.start(this, messageVo);
                // 转发、自己投递转发会议
                if (meetInvite.belongMe()) {
                    Analytics.onEvent(AnalyticsEvents.MEET_FORWARD_OWN);
                } else {
                    Analytics.onEvent(AnalyticsEvents.MEET_FORWARD_RECEIVED);
                }
            }
        } else if (name.equals(getString(com.belrebex.hbcy.R.string.copy_meetinvite))) {
            // Marked changed before the copy screen opens, so going back reports RESULT_OK even if
            // the copy is never saved.
            dataChanged = true;
            MeetInviteVo meetInviteVo = new MeetInviteVo();
            meetInviteVo.setContent(meetInvite.getContent());
            meetInviteVo.setVoiceUrl(meetInvite.getVoiceUrl());
            meetInviteVo.setVoiceLength(meetInvite.getVoiceLength());
            if (!CollectionUtils.isEmpty(meetInvite.getVoiceWave()))
                meetInviteVo.setVoiceWave(new ArrayList<>(meetInvite.getVoiceWave()));
            // New lists are made so changes on the copy screen do not alter the lists held by this
            // invite. The member objects themselves are shared.
            meetInviteVo.setMembers(new ArrayList<>(meetInvite.getMembers()));
            if (CollectionUtils.isNotEmpty(meetInvite.getRecorders()))
                meetInviteVo.setRecorders(new ArrayList<>(meetInvite.getRecorders()));
            CreateOrEditMeetActivity.startCopy(this, meetInviteVo, 20001);
        } else if (name.equals(getString(com.belrebex.base.R.string.delete))) {
            showDeleteDialog();
        }
        dismissMenu();
    }

    private void onMoreClick(View view) {
        if (moreMenu != null && moreMenu.isShowing()) {
            dismissMenu();
        } else {
            showMoreMenu(view);
        }
    }

    public void onEventMainThread(MeetChangeEvent event) {
        // Events for other meetings are ignored. Status 1 only updates the stored time and returns
        // without redrawing.
        if (event.meetId != meetInvite.getMeetingId()) return;
        switch (event.status) {
            case 1:
                meetInvite.setRemindAgainTime(event.remindAgainTime);
                return;
            case 2:
                meetInvite.setSignModel(event.signModel);
                break;
            case 3:
                meetInvite.setSign(event.isSign);
                break;
            case 4:
                meetInvite.setSignCode(event.signCode);
                break;
            default:
                break;
        }
        refreshView();
    }

    public void onEventMainThread(EventWorkDataChanged event) {
        // Only data id 41 causes a reload.
        if (event != null && event.getDataId() == 41) {
            presenter.loadMeetInvite(meetingId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(value = {R.id.back, com.belrebex.hbcy.R.id.edit_tv, com.belrebex.hbcy.R.id.comment_tv, R.id.cancel_tv,
            com.belrebex.hbcy.R.id.later_sign_tv, com.belrebex.hbcy.R.id.big_sign_tv, com.belrebex.hbcy.R.id.force_remind_tv,
            com.belrebex.hbcy.R.id.small_sign_tv, com.belrebex.hbcy.R.id.refuse_tv, com.belrebex.hbcy.R.id.more_fi})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (dataChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case com.belrebex.hbcy.R.id.big_sign_tv:
                // Sign type 1 asks for a code, 2 opens the QR scanner, and 0 signs in directly.
                if (meetInvite.getSignType() == 1) {
                    if (signCodeDialog == null) {
                        // The dialog is built once. Whichever of this path or showSignDialog
                        // builds it first fixes its callbacks for the rest of the screen's life.
                        // Confirming then calls onSignCodeConfirmed or confirmSignCode, and
                        // closing calls restoreSmallSign (which also calls signLater) or
                        // showSmallSign.
                        signCodeDialog = new SignCodeDialog(this, MeetRemindDetailActivity.this::onSignCodeConfirmed, MeetRemindDetailActivity.this::restoreSmallSign);
                    }
                    smallSignTv.setVisibility(View.GONE);
                    signDialogRootLayout.setVisibility(View.GONE);
                    signCodeDialog.show();
                    signCodeDialog.setTip(getString(com.belrebex.hbcy.R.string.meet_sign_code_hint), getResources().getColor(R.color.c_gray4), false);
                    signCodeDialog.showKeyboard();
                } else if (meetInvite.getSignType() == 2) {
                    QrcodeActivity.start(MeetRemindDetailActivity.this);
                } else if (meetInvite.getSignType() == 0) {
                    Analytics.onEvent(AnalyticsEvents.MEET_SIGN_DIRECT);//直接签到
                    presenter.signIn(meetInvite);
                }
                break;
            case com.belrebex.hbcy.R.id.edit_tv:
                CreateOrEditMeetActivity.startEdit(this, meetInvite, 20000);
                break;
            case com.belrebex.hbcy.R.id.comment_tv:
                // At 200 or more comments the comment screen is not opened.
                if (meetInvite.getComments() >= 200) {
                    showToast(getString(com.belrebex.hbcy.R.string.meet_max_attachment_hint));
                    return;
                }
                AddCommentActivity.startForResult(this, commentObject, 1000);
                break;
            case com.belrebex.hbcy.R.id.force_remind_tv:
                // Only members who have not refused are passed on; an empty list is passed if
                // there are none.
                List<PinyinMemberAble> notRefuseMembers = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(meetInvite.getMembers())) {
                    for (MeetInviteMemberVo ap : meetInvite.getMembers()) {
                        if (!ap.isRefuse()) {
                            notRefuseMembers.add(ap);
                        }
                    }
                }
                ForceRemindActivity.start(this, meetingId, notRefuseMembers, 0);
                break;
            case R.id.cancel_tv:
                showCancelDialog();
                break;
            case com.belrebex.hbcy.R.id.later_sign_tv:
                onLaterSignClick();
                break;
            case com.belrebex.hbcy.R.id.more_fi:
                onMoreClick(view);
                break;
            case com.belrebex.hbcy.R.id.refuse_tv:
                // The action follows the label that updateBottomButtons last set. Both approval
                // states open the same leave approval.
                if (getString(com.belrebex.hbcy.R.string.meet_cant_attend).equals(refuseTv.getText().toString())) {
                    showRefuseDialog();
                } else if (getString(com.belrebex.hbcy.R.string.refused_wait_approve).equals(refuseTv.getText().toString())) {
                    MeetRemindUtils.openLeaveApprove(this, meetInvite.leaveApproveId(), meetInvite.getOrgId());
                } else if (getString(com.belrebex.hbcy.R.string.refused_success_approve).equals(refuseTv.getText().toString())) {
                    MeetRemindUtils.openLeaveApprove(this, meetInvite.leaveApproveId(), meetInvite.getOrgId());
                }
                break;
            case com.belrebex.hbcy.R.id.small_sign_tv:
                showSignDialog();
                break;
            default:
                break;
        }
    }

    private void onSignCodeConfirmed(String code) {
        meetInvite.setSignCode(code);
        presenter.signIn(meetInvite);
    }

    private void restoreSmallSign() {
        presenter.markBigSignUp(meetInvite);
        smallSignTv.setVisibility(View.VISIBLE);
    }

    private void onLaterSignClick() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        laterSignTv.setVisibility(View.INVISIBLE);
        MeetRemindUtils.hideBigSign(bigSignTv, smallSignTv, signDialogRootLayout);
        presenter.markBigSignUp(meetInvite);
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void showCancelDialog() {
        DialogUtils.showInputDialog(this, getString(com.belrebex.base.R.string.dialog_cancel_meet_invite),
                null, getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_hint),
                null, 50, this::cancelMeet);
    }

    private void cancelMeet(String reason) {
        presenter.cancelMeet(meetInvite, reason);
        Analytics.onEvent(AnalyticsEvents.MEET_CANCEL);
    }


    private void showDeleteDialog() {
        TextView msgTv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        msgTv.setText(getText(com.belrebex.base.R.string.dialog_delete_team_invite));
        CommonDialog dialog = new CommonDialog(this, () -> deleteMeet());
        dialog.setCustomView(msgTv);
        dialog.show();
    }

    private void deleteMeet() {
        presenter.deleteMeet(meetInvite);
        if (meetInvite.belongMe()) {
            Analytics.onEvent(AnalyticsEvents.MEET_DELETE_OWN);//删除
        } else {
            Analytics.onEvent(AnalyticsEvents.MEET_DELETE_RECEIVED);//投递列表删除
        }
    }

    private void showRefuseDialog() {
        // Without leave approval the refusal goes straight to the presenter. With it, the reason
        // starts an approval flow, and the 20003 result reloads the meeting.
        if (!meetInvite.getOpenLeaveApprove()) {
            DialogUtils.showInputDialog(this, getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_title),
                    null, getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_hint),
                    null, 30, MeetRemindDetailActivity.this::refuseMeet);
        } else {
            DialogUtils.showInputDialog(this, getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_title_1),
                    null, getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_hint_1),
                    getString(com.belrebex.hbcy.R.string.meet_refuse_reason_dialog_hint_1), 30, MeetRemindDetailActivity.this::refuseWithApprove);
        }
    }

    private void refuseMeet(String reason) {
        presenter.confirmAttendance(meetInvite, reason);
        Analytics.onEvent(AnalyticsEvents.MEET_REFUSE);
    }

    private void refuseWithApprove(String reason) {
        MeetRemindUtils.startLeaveApprove(this, meetInvite.getMeetingId(), meetInvite.getOrgId(), reason, 20003);
        Analytics.onEvent(AnalyticsEvents.MEET_REFUSE);
    }

    @Override
    public void showMeetInvite(MeetInviteVo meet) {
        meetInvite = meet;
        refreshView();
    }

    @Override
    public void onCommentsSaved() {
        refreshView();
        if (detailAdapter != null) {
            detailAdapter.onSignOpened();
        }
        showToast(getString(com.belrebex.hbcy.R.string.meet_sign_be_opened));
    }

    @Override
    public void showEditor() {
        // Called after a successful sign-in, so a code dialog still open is closed first.
        if (meetInvite.getSignType() == 1 && signCodeDialog != null) {
            signCodeDialog.dismiss();
        }
        refreshView();
        showToast(getString(com.belrebex.hbcy.R.string.meet_sign_success));
    }

    @Override
    public void showCommentText(String text, boolean isSuccess) {
        if (meetInvite.getSignType() == 1) {
            if (signCodeDialog != null) {
                // A failed code keeps the dialog open with an error tip and the keyboard shown, so
                // the user can retry. Success closes it.
                if (isSuccess) {
                    signCodeDialog.dismiss();
                    showMessage(text);
                } else {
                    signCodeDialog.setTip(getString(com.belrebex.hbcy.R.string.meet_sign_code_error_hint), getResources().getColor(R.color.c_caution), true);
                    signCodeDialog.showKeyboard();
                }
            } else {
                showMessage(text);
            }
        } else {
            showMessage(text);
        }
    }

    private void updateSignViews() {
        // The large sign prompt is held back while signAction is non-zero. showMeetComments resets
        // signAction to 0 once it has been handled.
        if (meetInvite.shouldShowBigSign() && signAction == 0) {
            smallSignTv.setVisibility(View.INVISIBLE);
            signDialogRootLayout.setVisibility(View.VISIBLE);
        } else {
            if (meetInvite.shouldShowSmallSign()) {
                smallSignTv.setVisibility(View.VISIBLE);
            } else {
                smallSignTv.setVisibility(View.GONE);
            }
            signDialogRootLayout.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // This also covers the placeholder created in onCreate, so nothing is shown until details
        // arrive.
        if (StringUtils.isEmpty(meetInvite.getContent()) && StringUtils.isEmpty(meetInvite.getVoiceUrl())) {
            // 会议内容为空时隐藏所有操作
            staffMarkTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            smallSignTv.setVisibility(View.GONE);
            signDialogRootLayout.setVisibility(View.GONE);
            return;
        }

        if (meetInvite.isStaff()) {
            staffMarkTv.setVisibility(View.VISIBLE);
        } else {
            staffMarkTv.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);

        // detailAdapter is set in onCreate. It is only missing when onCreate finished early, and
        // then onStart never runs.
        detailAdapter.setMeetInvite(meetInvite);
        updateSignViews();
        updateBottomButtons();
        if (meetInvite.showRemindOp() || meetInvite.showForwardOp() || meetInvite.showCopyOp() || meetInvite.showDeleteOp())
            moreFi.setVisibility(View.VISIBLE);
        else moreFi.setVisibility(View.GONE);
    }

    private void updateBottomButtons() {
        // Users not included in the meeting get no bottom bar.
        if (!meetInvite.includeMe()) {
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
            // A member sees only comment and refuse. If neither this branch nor the creator branch
            // applies, the edit, cancel, force-remind and refuse buttons keep their previous
            // visibility.
            if (meetInvite.isInMember()) {//参会列表
                cancelTv.setVisibility(View.GONE);
                cancelVerticalLine.setVisibility(View.GONE);
                editTv.setVisibility(View.GONE);
                editVerticalLine.setVisibility(View.GONE);
                forceRemindTv.setVisibility(View.GONE);
                forceRemindVerticalLine.setVisibility(View.GONE);
                refuseTv.setVisibility(View.VISIBLE);
                refuseVerticalLine.setVisibility(View.VISIBLE);
                // Pending or approved leave shows a clickable status label that opens the
                // approval. If an earlier approval was refused or cancelled, the "can't attend"
                // action is offered again.
                if (meetInvite.getOpenLeaveApprove()) {
                    if (meetInvite.isRefusedMeetApproveIng()) {
                        refuseTv.setText(com.belrebex.hbcy.R.string.refused_wait_approve);
                        refuseTv.setTextColor(getResources().getColor(R.color.c_dark));
                        refuseTv.setClickable(true);
                    } else if (meetInvite.isRefusedMeetApproveSuccess()) {
                        refuseTv.setText(com.belrebex.hbcy.R.string.refused_success_approve);
                        refuseTv.setTextColor(getResources().getColor(R.color.c_dark));
                        refuseTv.setClickable(true);
                    } else if (meetInvite.isCancel() || meetInvite.isSign() ||
                            (!meetInvite.notRefuseAndAccept() && !meetInvite.isRefusedMeetApproveRefused() && !meetInvite.isRefusedMeetApproveCancel())) {
                        refuseTv.setVisibility(View.GONE);
                        refuseVerticalLine.setVisibility(View.GONE);
                    } else {
                        refuseTv.setText(com.belrebex.hbcy.R.string.meet_cant_attend);
                        refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
                        refuseTv.setClickable(true);
                    }
                } else {
                    if (meetInvite.isRefusedMeetWithoutApply()) {
                        refuseTv.setText(com.belrebex.hbcy.R.string.refused);
                        refuseTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark_50));
                        refuseTv.setClickable(false);
                    } else if (!meetInvite.isCancel() && meetInvite.notDealWithoutApply() && !meetInvite.isSign()) {
                        refuseTv.setText(com.belrebex.hbcy.R.string.meet_cant_attend);
                        refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
                        refuseTv.setClickable(true);
                    } else {
                        refuseTv.setVisibility(View.GONE);
                        refuseVerticalLine.setVisibility(View.GONE);
                    }
                }
            } else if (meetInvite.belongMe()) {// 创建人
                cancelTv.setVisibility(View.VISIBLE);
                cancelVerticalLine.setVisibility(View.VISIBLE);
                editTv.setVisibility(View.VISIBLE);
                editVerticalLine.setVisibility(View.VISIBLE);
                forceRemindTv.setVisibility(View.VISIBLE);
                forceRemindVerticalLine.setVisibility(View.VISIBLE);
                refuseTv.setVisibility(View.GONE);
                refuseVerticalLine.setVisibility(View.GONE);

                // Editing stops at the begin time, while cancelling, checked below, stays possible
                // until the end time.
                if (meetInvite.isPersonDelete() || meetInvite.getStatus() == 2 || TimeUtils.isPast(meetInvite.getBeginTime())) {
                    editTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark_50));
                    editTv.setClickable(false);
                } else {
                    editTv.setTextColor(getResources().getColor(R.color.c_dark));
                    editTv.setClickable(true);
                }
                if (meetInvite.isPersonDelete() || meetInvite.getStatus() == 2 || TimeUtils.isPast(meetInvite.getEndTime())) {
                    cancelTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark_50));
                    cancelTv.setClickable(false);
                } else {
                    cancelTv.setTextColor(getResources().getColor(R.color.c_dark));
                    cancelTv.setClickable(true);
                }
                // Force remind is disabled when the meeting is cancelled or when every member has
                // refused.
                if (meetInvite.isCancel() || !hasMembersNotRefused()) {
                    forceRemindTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark_50));
                    forceRemindTv.setClickable(false);
                } else {
                    forceRemindTv.setTextColor(getResources().getColor(R.color.c_dark));
                    forceRemindTv.setClickable(true);
                }
            }
        }
    }

    private boolean hasMembersNotRefused() {
        if (CollectionUtils.isEmpty(meetInvite.getMembers())) return false;
        for (MeetInviteMemberVo member : meetInvite.getMembers()) {
            if (!member.isRefuse()) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // data is read without a null check, so this result must come back with the
                    // "commentObject" extra.
                    commentObject = ((CommentObject) data.getSerializableExtra("commentObject"));
                    if (commentObject.isSendComment()) {
                        CommentVO commentVO = CommentMapper.INSTANCE.convertToMeetComment(commentObject);
                        // The meeting id goes in the task id field to tie the comment to this
                        // meeting.
                        commentVO.setTaskId(meetingId);
                        presenter.addComment(commentVO);
                    }
                    break;
                case 1001:
                    presenter.loadMeetInvite(meetingId);
                    break;
                case 20000:
                    presenter.loadMeetInvite(meetingId);
                    dataChanged = true;
                    break;
                case 20002:
                    // The returned invite replaces the shown one only when present.
                    MeetInviteVo meetInviteVo = (MeetInviteVo) IntentWrapper.getExtra(data, "meetInviteVo");
                    if (meetInviteVo != null) {
                        meetInvite = meetInviteVo;
                        refreshView();
                    }
                    break;
                case 20003:
                    presenter.loadMeetInvite(meetingId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called after a successful cancel: marks the meeting changed, tells room listeners with type
     * 8 and reloads.
     */
    @Override
    public void showNoComments() {
        showToast("取消成功");
        dataChanged = true;
        refreshView();
        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 8;
        eventRoom.bId = bookRoomId;
        EventBus.getDefault().post(eventRoom);
        presenter.loadMeetInvite(meetInvite.getMeetingId());
    }

    /**
     * Finishes the screen, returning the book room id as "del_bookId" and posting EventRoom type 6
     * with the same id.
     */
    @Override
    public void hideNoComments() {
        Intent intent = new Intent();
        intent.putExtra("del_bookId", bookRoomId);
        setResult(RESULT_OK, intent);
        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 6;
        eventRoom.bId = bookRoomId;
        EventBus.getDefault().post(eventRoom);
        finish();
    }

    @Override
    public void showShareMenu() {
        dataChanged = true;
        refreshView();
    }

    @Override
    public void dismissShareMenu() {
        refreshView();
    }

    @Override
    public void showAddButton() {
        refreshView();
    }

    @Override
    public void hideAddButton() {
        refreshView();
    }

    @Override
    public void showCommentList(List<MeetCommentListVo> list, boolean scrollEnd, boolean hasMore) {
        // Each call replaces the comment list with the full list given.
        detailAdapter.setComments(list);
        if (scrollEnd && !CollectionUtils.isEmpty(list)) {
            recyclerView.scrollToPosition(1);
        }
        // Loading stays enabled only while more pages exist.
        recyclerView.setLoading(hasMore);
    }

    @Override
    public void showMeetComments(MeetInviteVo meetInviteVo, List<MeetCommentListVo> list, boolean isFirstLoadPage) {
        meetInvite = meetInviteVo;
        // Users not included in the meeting see no comments. The caller's list is cleared in
        // place.
        if (!meetInvite.includeMe() && !CollectionUtils.isEmpty(list))
            list.clear();

        // 为未开启签到的会议选择签到方式
        if (signAction == 1) {
            signAction = 0;
            if (meetInvite.isSignUnopen()) {
                ListDialog dialog = new ListDialog(this, getResources().getStringArray(com.belrebex.base.R.array.meetSignType));
                dialog.setOnItemClickListener((parent, view, position, id) -> {
                    // Position 0 selects QR sign-in (type 2) and position 1 selects code sign-in
                    // (type 1). Any other position keeps the current type.
                    switch (position) {
                        case 0:
                            Analytics.onEvent(AnalyticsEvents.MEET_SIGN_TYPE_QRCODE);//二维码签到
                            meetInvite.setSignType(2);
                            break;
                        case 1:
                            Analytics.onEvent(AnalyticsEvents.MEET_SIGN_TYPE_CODE);//口令签到
                            meetInvite.setSignType(1);
                            break;
                    }

                    // 86400000 ms is 24 h. A meeting starting 24 h or more from now needs a
                    // confirmation before sign-in opens; an earlier one opens it at once.
                    if (meetInvite.getBeginTime() - AccountManager.getInstance().getServerTime() >= 86400000L) {
                        DialogUtils.showConfirmDialog(this, getText(com.belrebex.hbcy.R.string.meet_open_sign_tip), MeetRemindDetailActivity.this::openSign);
                    } else {
                        dataChanged = true;
                        presenter.openSign(meetInvite);
                    }

                    dialog.dismiss();
                });
                dialog.show();
            }
        } else if (signAction == 2) { // 直接打开签到
            signAction = 0;
            showSignDialog();
        }

        // The view is redrawn before the comments are set, so the adapter already holds the new
        // invite.
        refreshView();
        detailAdapter.setComments(list);
        recyclerView.setLoading(isFirstLoadPage);
        // Jumps to the last item once comments exist.
        if (!CollectionUtils.isEmpty(list)) {
            recyclerView.scrollToPosition(detailAdapter.getItemCount() - 1);
        }

        // 自己投递自己会议详情曝光
        if (meetInvite.belongMe()) {
            Analytics.onEvent(AnalyticsEvents.MEET_DETAIL_OWN);
        }
    }

    private void openSign() {
        dataChanged = true;
        presenter.openSign(meetInvite);
    }

    private void showSignDialog() {
        if (meetInvite.getSignType() == 1) {
            if (signCodeDialog == null) {
                // Shares the single signCodeDialog field with the big-sign path in onClick; see
                // the note there.
                signCodeDialog = new SignCodeDialog(this, MeetRemindDetailActivity.this::confirmSignCode, MeetRemindDetailActivity.this::showSmallSign);
            }
            signCodeDialog.show();
            smallSignTv.setVisibility(View.GONE);
            signCodeDialog.setTip(getString(com.belrebex.hbcy.R.string.meet_sign_code_hint), getResources().getColor(R.color.c_gray4), false);
            signCodeDialog.showKeyboard();
        } else if (meetInvite.getSignType() == 2) {
            QrcodeActivity.start(this);
        } else if (meetInvite.getSignType() == 0) {
            TextView msgTv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            msgTv.setText(getText(com.belrebex.hbcy.R.string.meet_sign_confirm));
            CommonDialog dialog = new CommonDialog(this,
                    () -> confirmSign());
            dialog.setCustomView(msgTv);
            dialog.show();
        }
    }

    private void confirmSignCode(String code) {
        meetInvite.setSignCode(code);
        presenter.signIn(meetInvite);
    }

    private void showSmallSign() {
        smallSignTv.setVisibility(View.VISIBLE);
    }

    private void confirmSign() {
        Analytics.onEvent(AnalyticsEvents.MEET_SIGN_DIRECT);//直接签到
        presenter.signIn(meetInvite);
    }

    @Override
    public void setCommentCount(int success) {
        // Called after a comment is removed. It decrements the stored count and removes the
        // adapter item given by the argument.
        meetInvite.setComments(meetInvite.getComments() - 1);
        detailAdapter.removeComment(success);
    }

    @Override
    public void showMessage(String msg) {
        refreshView();
        showToast(msg);
    }

    @Override
    public void showCancelVerticalLine() {
        // Same result as hideNoComments: the screen closes with the book room id as the result.
        hideNoComments();
    }

    @Override
    public void setLikeCount(int offset) {
        ToastUtils.show(this, offset);
    }

    @Override
    public void showCommentsLoading() {
        // A fresh object is used so the next comment starts empty.
        commentObject = new CommentObject();
        presenter.signInWithCode(meetingId, 1000, null);
    }

    @Override
    public void hideCommentsLoading() {
        showToast("已生成新签到口令");
        refreshView();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }
}
