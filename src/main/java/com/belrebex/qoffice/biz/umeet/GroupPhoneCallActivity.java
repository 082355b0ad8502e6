/*
 * Runs a multi-party phone meeting screen. Static starters filter the chosen members and launch
 * it, and handleIntent either starts a new call or restores a running one. A forward-only
 * callState field gates each step from calling to finished. User actions and lifecycle events
 * become messages on CallHandler, which calls the remote meeting API and reports back through
 * private methods such as onMeetIdAssigned, removeMembers and announceHostChange. Server status
 * pushes arrive through EventBus and update the host header and the member grid, whose adapter
 * shares the members list held here. Meeting id, members, start time and connection flags live in
 * PhoneMeetingPrefs, so FloatService, the notification or a phone-state broadcast can reopen the
 * screen in renewCall mode.
 */
package com.belrebex.qoffice.biz.umeet;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.NotificationUtils;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.core.widget.dialog.ActionDialog;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.floatwindow.FloatPermissionHelper;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.umeet.adapter.GridPagerAdapter;
import com.belrebex.qoffice.biz.umeet.data.PhoneRemoteApi;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.navigation.UmeetRouter;
import com.belrebex.router.model.IUserVo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Main screen for group phone meetings.
 */
public class GroupPhoneCallActivity extends SwipeBackActivity {

    /**
     * Request code passed to selectMembersForResult and matched in onActivityResult; results for
     * other request codes only reach the superclass call.
     */
    private final static int LAUNCH_SELECT_MEMBERS = 0x50;

    /** Meeting states; they only move forward. */
    private final static int MEETING_IDLE       = 0;
    private final static int MEETING_CALLING    = 1;
    /**
     * Reached when onMeetIdAssigned accepts a server meeting id while still calling.
     * handleStatusEvent only processes pushes from this state up to EXITING.
     */
    private final static int MEETING_CONNECTED  = 2;
    /**
     * Entered only when an already running meeting is restored in renewCall mode; on that path
     * transitionTo jumps straight here without passing CONNECTED.
     */
    private final static int MEETING_ONGOING    = 3;
    /**
     * Set once the user confirms closing. From here on onStop no longer starts FloatService,
     * because it checks callState < MEETING_EXITING.
     */
    private final static int MEETING_EXITING    = 4;
    /**
     * Terminal state. transitionTo ignores every later request, and finishLocally writes this
     * value directly without running the transition branch.
     */
    private final static int MEETING_FINISHED   = 5;

    /** Id of the notification shown while a meeting is running. */
    private final static int PHONE_NOTIFY_ID = 2147483640;


    /** Handler that runs the remote meeting commands. */
    private GroupPhoneCallActivity.CallHandler callHandler;
    /** Local meeting members list. */
    private final List<PhoneMemberVo> members = new ArrayList<>();
    /** Pending members to be added, usually when the meeting is not yet ready to accept new members. */
    private final List<PhoneMemberVo> pendingMembers = new ArrayList<>();
    /** Adapter for presenting members in grid pages. */
    private GridPagerAdapter memberAdapter;

    /** Member currently set as meeting host. */
    private PhoneMemberVo hostMember;
    /** Id of the current phone meeting. */
    private String meetId;

    /** Whether to lock the system back button */
    private boolean keyBlocked;
    /** Current finite-state machine state. */
    private int callState = MEETING_IDLE;

    /** Hint sound player. */
    private MediaPlayer hintPlayer;

    /** Status of the current user in the meeting. */
    private UserMeetingStatus hostStatus;
    /** Phone state receiver. */
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy. It stays null when onCreate
     * finishes early for lack of network, which is why onDestroy checks it.
     */
    private Unbinder unbinder;


    /** Dialog impl for selected members settings. */
    private ActionDialog actionDialog;
    /** Action button in selected member settings */
    private TextView hangupOrInviteTv, hostTv, muteTv, closeDialogTv;

    /** Network failure alert dialog. */
    private CommonDialog networkDialog;

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before
     * binding and after unbind in onDestroy.
     */
    @BindView(R.id.host_avatar_view)
    AvatarImageView hostAvatarView;
    @BindView(R.id.host_role_iv)
    ImageView  hostRoleIv;
    @BindView(R.id.host_name_tv)
    TextView   hostNameTv;
    @BindView(R.id.host_phone_state_tv)
    TextView   hostPhoneStateTv;
    @BindView(R.id.prompt_tv)
    TextView   promptTv;
    @BindView(R.id.close_iv)
    ImageView  closeIv;
    @BindView(R.id.viewpager)
    ViewPager  viewpager;
    @BindView(R.id.image_dot_view)
    ImageDotView imageDotView;
    @BindView(R.id.chronometerTextView)
    Chronometer chronometer;
    @BindView(R.id.minimize_iv)
    ImageView  minimizeIv;
    @BindView(R.id.connecting_tip_tv)
    TextView   connectingTipTv;
    @BindView(R.id.org_name_tv)
    TextView   orgNameTv;
    @BindView(R.id.progress_view)
    RingProgressView ringProgressView;

    /**
     * Converts router users to meeting members and takes the synced start path, which puts
     * callSyncOrder 1 into the intent.
     */
    public static void startWithUsers(Context context, List<IUserVo> users) {
        startWithMembers(context, PhoneMeetingUtils.toPhoneMembers(users));
    }

    /**
     * Same conversion, but the started intent carries no callSyncOrder, so onCreate falls back to
     * the default of 2.
     */
    public static void startWithUsersNoSync(Context context, List<IUserVo> users) {
        startWithMembersNoSync(context, PhoneMeetingUtils.toPhoneMembers(users));
    }

    /** The users picked in the selector that startWithMembersNoSync opens. */
    public static void startCall(Context context, List<IUserVo> users) {
        startWithUsersNoSync(context, users);
    }

    /** The users picked in the selector that startWithMembers opens. */
    public static void inviteToCall(Context context, List<IUserVo> users) {
        startWithUsers(context, users);
    }

    /**
     * Only one meeting at a time: while FloatService runs, a toast is shown and nothing starts.
     * The caller's list is filtered in place, so it loses invalid entries too.
     */
    public static void startWithMembers(Context context, List<PhoneMemberVo> members) {
        if (FloatService.isRunning(context)) {
            ToastUtils.showToast(context, context.getString(R.string.in_meeting_tips));
        } else {
            filterValidMembers(members);
            // When PhoneMeetingUtils.hasOtherMembers reports false, the member selector is opened
            // instead of a call. Its numeric arguments are passed through unchanged.
            if (!PhoneMeetingUtils.hasOtherMembers(members)) {
                UmeetRouter.selectMembers(context,
                        7,
                        128,
                        20,
                        2,
                        AppUtils.getOpenPlatformType());
                return;
            }

            Intent intent = new Intent(context, GroupPhoneCallActivity.class);
            Bundle bundle = new Bundle();
            // The list must be Serializable, as ArrayList is, for this cast to succeed;
            // handleIntent reads it back as an ArrayList.
            bundle.putSerializable("callMembers", (Serializable) members);
            bundle.putString("typeMode", "createCall");
            // onCreate reads this extra with a default of 2 and hands it to CallHandler, which
            // sends it with the initial member request.
            bundle.putInt("callSyncOrder", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /** Removes members that have neither a phone number nor a user id. */
    public static List<PhoneMemberVo> filterValidMembers(List<PhoneMemberVo> originMembers){
        // Null or empty input is returned as is.
        if (CollectionUtils.isEmpty(originMembers)){
            return originMembers;
        }

        // Removal goes through the iterator so the list can shrink while it is walked. Example: [A
        // with phone, null, B with neither phone nor id] leaves [A]. The same list object is
        // returned.
        Iterator<PhoneMemberVo> it = originMembers.iterator();
        while(it.hasNext()){
            PhoneMemberVo x = it.next();
            if (x == null || (TextUtils.isEmpty(x.getPhone()) && TextUtils.isEmpty(x.getUserId()))) {
                it.remove();
            }
        }
        return originMembers;
    }

    /**
     * Unsynced variant of startWithMembers: same guard and filtering, but no callSyncOrder extra,
     * and the selector gets 6 instead of 7 as its first number.
     */
    public static void startWithMembersNoSync(Context context, List<PhoneMemberVo> members) {
        if (FloatService.isRunning(context)) {
            ToastUtils.showToast(context, context.getString(R.string.in_meeting_tips));
        } else {
            filterValidMembers(members);
            if (!PhoneMeetingUtils.hasOtherMembers(members)) {
                UmeetRouter.selectMembers(context, 6, 128, 20, 2, AppUtils.getOpenPlatformType());
                return;
            }

            Intent intent = new Intent(context, GroupPhoneCallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("callMembers", (Serializable) members);
            bundle.putString("typeMode", "createCall");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Reopens a running meeting; used by the notification PendingIntent and by PhoneStateReceiver.
     * NEW_TASK allows starting it from a non-activity context.
     */
    public static Intent createRenewIntent(Context context) {
        Intent intent = new Intent(context, GroupPhoneCallActivity.class);
        intent.putExtra("underCalling", true);
        intent.putExtra("typeMode", "renewCall");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LogUtils.logInfo("Float-oncreat", System.currentTimeMillis()+"");
        super.onCreate(savedInstanceState);
        // Without network only createCall is refused, so a renewCall still opens and can show the
        // running meeting. Every intent built in this class carries a typeMode extra, so
        // getExtras() is non-null for those.
        if (!NetworkUtils.isNetworkAvailable(this) &&
                "createCall".equals(getIntent().getExtras().getString("typeMode"))) {
            ToastUtils.showToastRes(this, R.string.net_error);
            // Returning right after finish skips layout, receiver registration and binding;
            // onDestroy guards the receiver and unbinder with null checks for this case.
            finish();
            return;
        }

        setContentView(R.layout.activity_groupcalling);
        // Registered for the whole activity life so an off-hook broadcast can bring the screen
        // back; onDestroy unregisters it.
        registerPhoneReceiver();

        unbinder = ButterKnife.bind(this);

        //init data
        EventBus.getDefault().register(this);

        // The default of 2 applies to every start that did not come through startWithMembers,
        // including renewCall and finishAll intents.
        int syncOrder = getIntent().getIntExtra("callSyncOrder", 2);
        // The handler must exist before setupViews, which gives it to the adapter, and before
        // handleIntent, which posts messages to it.
        callHandler = new CallHandler(this, syncOrder);

        //UI setup
        setupViews();
        //kick off
        handleIntent(getIntent());

        // The prompt appears only when the user has not opted out under the float_not_ask key and
        // the floating window permission is not granted; the second callback requests the
        // permission.
        if (!FloatPermissionHelper.isNotAskAgain("float_not_ask") && !FloatPermissionHelper.hasPermission(this)) {
            FloatPermissionHelper.showPermissionDialog(this, "float_not_ask", "请开启悬浮窗权限，以便随时进入电话会议面板",
                    null,
                    () -> {
                        requestFloatPermission();
                    });
        }
        LogUtils.logInfo("Float-oncreat-end", System.currentTimeMillis()+"");
    }

    /** Requests the floating window permission. */
    private void requestFloatPermission() {
        FloatPermissionHelper.requestPermission(this);
    }

    @Override
    protected int getBackgroundColor() {
        // Dark background color supplied to the swipe-back base class.
        return getResources().getColor(R.color.c_dark);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //make sure the float service is stopped
        stopFloatService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Members are saved under the meeting id so a later renewCall can rebuild the grid through
        // getGroupPhoneMembers. Nothing is saved before a meeting id exists.
        if (!TextUtils.isEmpty(meetId) && !CollectionUtils.isEmpty(members)) {
            PhoneMeetingPrefs.saveGroupPhoneMembers(meetId, members);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.logInfo("Float-onNewIntent", System.currentTimeMillis()+"");
        super.onNewIntent(intent);
        // Relaunches that reach this existing instance, such as renewCall or finishAll, land here.
        // Already loaded members are kept, because renewCall only reloads an empty list.
        handleIntent(intent);
        LogUtils.logInfo("Float-onNewIntent-end", System.currentTimeMillis()+"");
    }

    /** Register the broadcast receiver for incoming Calls */
    private void registerPhoneReceiver(){
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter=new IntentFilter();
        // This is the platform phone-state change action; receiving it needs the phone-state
        // permission.
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneStateReceiver, filter);
    }

    @SuppressWarnings("unchecked")
    private void handleIntent(Intent intent) {
        // extras are read without a null check; each intent built in this class sets typeMode.
        Bundle extras = intent.getExtras();
        String typeMode = extras.getString("typeMode");
        if ("createCall".equals(typeMode)) {
            // createCall records the organization and start time in prefs before any server call,
            // so a later renewCall can show the same organization.
            PhoneMeetingPrefs.setSelectedOrg(OrderMemberHelper.getCurrentOrgName2());
            PhoneMeetingPrefs.setStartTime(System.currentTimeMillis() + "");
            orgNameTv.setText(getString(R.string.phone_org_pay, OrderMemberHelper.getCurrentOrgName2()));
            List<PhoneMemberVo> callerList = (ArrayList<PhoneMemberVo>) extras.getSerializable("callMembers");
            if (callerList != null && !callerList.isEmpty()) {
                // resetMemberStates is applied before the members join the list the adapter
                // shares.
                members.addAll(PhoneMeetingUtils.resetMemberStates(callerList));
                // The current user, matched by user id, is taken out of the grid list because the
                // header shows them.
                for(int i = 0; i < members.size(); i++){
                    PhoneMemberVo member = members.get(i);
                    if ((!TextUtils.isEmpty(member.getUserId())) && UserSession.getInstance().getUserId().equals(member.getUserId())) {
                        members.remove(i);
                    }
                }
            }
            // transitionTo ignores this if the state is already CALLING or later, so a repeated
            // createCall on the same instance does not call twice.
            transitionTo(MEETING_CALLING);
        } else if ("renewCall".equals(typeMode)) {
            // renewCall shows the organization stored by createCall.
            orgNameTv.setText(getString(R.string.phone_org_pay, PhoneMeetingPrefs.getSelectedOrg()));
            // An empty stored id means no server meeting is known, for example right after the
            // CALLING transition cleared it.
            meetId = PhoneMeetingPrefs.getMeetId();
            // The list is only reloaded when empty. The list saved by onPause is preferred when an
            // id exists; otherwise the repository's members are used.
            if (members.isEmpty()) {
                if (!TextUtils.isEmpty(meetId)) {
                    List<PhoneMemberVo> groupMembers = PhoneMeetingPrefs.getGroupPhoneMembers(meetId);
                    members.addAll(PhoneMeetingUtils.resetMemberStates(groupMembers));
                } else {
                    List<PhoneMemberVo> storedMembers = PhoneMeetingRepository
                            .getInstance().getMembers();
                    members.addAll(PhoneMeetingUtils.resetMemberStates(storedMembers));
                }
            }

            // Only an intent flagged underCalling, as createRenewIntent builds, resumes the timer
            // and the state machine.
            if (extras.getBoolean("underCalling", false)) {
                // Resume the chronometer from the running meeting
                chronometer.setBase(PhoneMeetingUtils.getMeetingElapsedTime());
                chronometer.start();
                if (!TextUtils.isEmpty(meetId)) {
                    // With an id the state jumps straight to ONGOING, and the handler asks the
                    // server whether the meeting ended in the meantime.
                    transitionTo(MEETING_ONGOING);
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.CHECK_NETWORK));
                } else if (callState != MEETING_CALLING) {
                    transitionTo(MEETING_FINISHED);
                }
            }
        } else if ("finishAll".equals(typeMode)) {
            // finishAll is what relaunchToFinish sends.
            finish();
        }
    }

    private void setupViews() {
        // Host layout
        hostAvatarView.setUserAvatar(UserSession.getInstance().getName(), UserSession.getInstance().getUserId());
        hostAvatarView.setRadius(0);
        promptTv.setVisibility(View.INVISIBLE);

        // Member layouts
        memberAdapter = new GridPagerAdapter(this, callHandler, members);
        memberAdapter.setItemClickListener(new GridPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int row, int column) {
                // The first grid item is "add member" button
                if (row == 0 && column == 0) {
                    Analytics.onEvent(AnalyticsEvents.GROUP_CALL_ADD_MEMBER);
                    // With 19 or more members the add tile does nothing, so the selector does not
                    // open.
                    if (members.size() >= 19)  return;

                    // Already added members are passed to the selector; its result comes back to
                    // onActivityResult under LAUNCH_SELECT_MEMBERS.
                    ArrayList<IUserVo> addedUsers = PhoneMeetingUtils.toUserVos(members);
                    UmeetRouter.selectMembersForResult(GroupPhoneCallActivity.this, 1, 128, 20, 2,
                            AppUtils.getOpenPlatformType(), addedUsers,
                            0, LAUNCH_SELECT_MEMBERS);

                } else {
                    // Other cells map to a member by row and column. getMemberByPosition may
                    // return null, which showMemberActions reports with a toast.
                    showMemberActions(PhoneMeetingUtils.getMemberByPosition(members, row, column));
                }
            }
        });
        viewpager.setAdapter(memberAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageId) {
                // Keeps the page dots in step with the visible page.
                imageDotView.setSelection(pageId);
            }

            @Override
            public void onPageScrollStateChanged(int pageId) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        imageDotView.setSelectBitmap(R.drawable.group_call_selected_dot);
        imageDotView.setmNormalBitmap(R.drawable.group_call_unselected_dot);
    }



    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the member selector result is handled, and the result code is not checked, so any
        // returned data is used.
        if (requestCode == LAUNCH_SELECT_MEMBERS && data != null) {
            // ret_data holds the chosen users as router user objects, converted here to meeting
            // members.
            List<PhoneMemberVo> newMembers = PhoneMeetingUtils.toPhoneMembers((List<IUserVo>) IntentWrapper.getExtra(data, "ret_data"));
            if (newMembers == null || newMembers.isEmpty()) return;

            //Remove existing members
            newMembers.removeAll(members);
            //Add at the beginning of the member list
            if (members.size() <= 19) {
                // removeAll relies on PhoneMemberVo.equals to drop people already present. The
                // remaining new members go to index 0, ahead of existing ones.
                members.addAll(0, newMembers);
                memberAdapter.notifyDataSetChanged();
                // The dot count follows the adapter page count, which can grow as members are
                // added.
                imageDotView.setImageCount(memberAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());

                //Sync member list to the server, if the meeting is being setup, queue them first
                if (TextUtils.isEmpty(meetId)) {
                    // Before a meeting id exists the additions wait in pendingMembers;
                    // onMeetIdAssigned sends them later as ADD_INVITED.
                    pendingMembers.addAll(newMembers);
                } else {
                    // ADD_INVITED as arg1 lets clearPendingMembers empty the queue when the server
                    // answers.
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.ADD_MEMBERS, CallHandler.ADD_INVITED, 0, newMembers));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /** Show actions that can be applied to the specified member. */
    private void showMemberActions(final PhoneMemberVo member) {
        Analytics.onEvent(AnalyticsEvents.GROUP_CALL_MEMBER_ACTIONS);

        // A null member, such as a cell with no member behind it, only shows an unknown-result
        // toast.
        if (member == null) {
            showToast(getString(R.string.RET_UNKNOWN));
            return;
        }

        // Status 3: the member is being rung
        if (member.getState() == 3) {
            return;
        }

        // The dialog and its four buttons are created once and reused. The listeners are set again
        // on each call so they capture the current member.
        if (actionDialog == null)
            createActionDialog();

        // Click the background area to close
        actionDialog.findViewById(R.id.dialog_background).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                actionDialog.dismiss();
            }
        });
        //Click close button to close
        closeDialogTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        //Mute or unmute the member
        muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.GROUP_CALL_MUTE);

                // The button text decides the action: the mute label sends MUTE_MEMBER, anything
                // else sends UNMUTE_MEMBER. The label is set from member.isForbidden() further
                // down.
                if (getString(R.string.call_action_slient).equals(muteTv.getText().toString())) {
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.MUTE_MEMBER,  member));
                } else {
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.UNMUTE_MEMBER, member));
                }
                actionDialog.dismiss();
            }
        });
        //Set or cancel the host
        hostTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.GROUP_CALL_HOST);

                // Setting a host when hostMember is already known only shows a prompt, since one
                // host is tracked locally. The cancel label sends HOST_OFF.
                if (getString(R.string.call_action_sethost).equals(hostTv.getText().toString())) {
                    //Check host is already set or not
                    if (hostMember != null) {
                        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, getString(R.string.call_action_already_havehost)));
                    } else {
                        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SET_HOST, CallHandler.HOST_ON, 0,  member));
                    }
                } else {
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SET_HOST, CallHandler.HOST_OFF, 0,  member));
                }
                actionDialog.dismiss();
            }
        });
        //Call the member again, or hang up the member
        hangupOrInviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.GROUP_CALL_HANGUP_OR_INVITE);

                // The call label means the member is out of the meeting and is called again. The
                // other label hangs them up through KICK_MEMBER.
                if (getString(R.string.umeeting_phone_tip).equals(hangupOrInviteTv.getText().toString())) {
                    // If the chosen member is the current user, the header status is switched to
                    // ringing (3) locally. Otherwise the member's cell is marked ringing before
                    // the server answers.
                    if (PhoneMeetingUtils.isSamePhone(member.getPhone(), UserSession.getInstance().getPhone())) {
                        hostStatus.setConnectStatus(3);
                        applyHostStatus(hostStatus);
                    } else {
                        member.setState(3);
                        memberAdapter.notifyDataSetChanged();
                    }
                    // A one-element list sent with ADD_RECALL as arg1; clearPendingMembers leaves
                    // the pending queue alone for recalls.
                    ArrayList<PhoneMemberVo> retryMembers = new ArrayList<>(1);
                    retryMembers.add(member);
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.ADD_MEMBERS, CallHandler.ADD_RECALL, 0, retryMembers));
                } else {
                    // The member stays in the list; when the server confirms, only the host marker
                    // is cleared.
                    callHandler.sendMessage(callHandler.obtainMessage(CallHandler.KICK_MEMBER, member));
                }
                actionDialog.dismiss();
            }
        });

        // Both buttons are reset to enabled with their normal icons first, then the rules below
        // disable some of them.
        if (!member.isForbidden()) {
            muteTv.setText(R.string.call_action_slient);
        } else {
            muteTv.setText(R.string.call_action_slient_cancel);
        }
        Drawable topDrawable;
        topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.uslient_btn_selector);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        muteTv.setCompoundDrawables(null, topDrawable, null, null);
        muteTv.setClickable(true);

        topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.uhost_btn_selector);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        hostTv.setCompoundDrawables(null, topDrawable, null, null);
        hostTv.setClickable(true);

        // Role 2: host
        if (member.getRole() == 2 || (hostMember != null
                && hostMember.getPhone().equals(member.getPhone()))) {
            hostTv.setText(getString(R.string.call_action_canclehost));
            topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.dfth_thmb_jy_unpress);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            muteTv.setCompoundDrawables(null, topDrawable, null, null);
            muteTv.setText(R.string.call_action_slient);
            muteTv.setClickable(false);
        } else {
            hostTv.setText(getString(R.string.call_action_sethost));
            // When someone else is host, the set-host button is disabled for this member.
            if (null != hostMember) {
                topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.dfth_thmb_swzcr_unpress);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                hostTv.setCompoundDrawables(null, topDrawable, null, null);
                hostTv.setClickable(false);
            }
        }

        // States 0 and 1 count as out of the meeting, as in refreshHostStatus: the button offers a
        // new call, and mute and host are both disabled. Any other state offers hang up.
        if (member.getState() != 1 && member.getState() != 0) {
            hangupOrInviteTv.setText(getString(R.string.call_action_finish));
            topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.uclose_phone_btn_selector);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            hangupOrInviteTv.setCompoundDrawables(null, topDrawable, null, null);
        } else {
            hangupOrInviteTv.setText(getString(R.string.umeeting_phone_tip));
            topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.call_bg_selector);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            hangupOrInviteTv.setCompoundDrawables(null, topDrawable, null, null);
            topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.dfth_thmb_jy_unpress);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            muteTv.setCompoundDrawables(null, topDrawable, null, null);
            muteTv.setText(R.string.call_action_slient);
            muteTv.setClickable(false);
            topDrawable = ContextCompat.getDrawable(GroupPhoneCallActivity.this, R.drawable.dfth_thmb_swzcr_unpress);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            hostTv.setCompoundDrawables(null, topDrawable, null, null);
            hostTv.setText(getString(R.string.call_action_sethost));
            hostTv.setClickable(false);
        }
        actionDialog.show();
    }



    private void createActionDialog() {
        // Created lazily on first use with the PedometerMore style and the group-call action
        // layout.
        actionDialog = new ActionDialog(this, R.style.PedometerMore);
        actionDialog.setContentView(R.layout.dialog_view_group_call_action);
        hangupOrInviteTv   = (TextView) actionDialog.findViewById(R.id.hangup_or_invite_tv);
        hostTv             = (TextView) actionDialog.findViewById(R.id.host_tv);
        muteTv             = (TextView) actionDialog.findViewById(R.id.mute_tv);
        closeDialogTv      = (TextView) actionDialog.findViewById(R.id.close_dialog_tv);
    }



    /** Show the text as an animated prompt, then ask the user to click the avatar for more operations. */
    private void showPrompt(String text) {
        // Empty text is ignored, and so is a null promptTv after unbind, since delayed SHOW_PROMPT
        // messages can arrive late.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if(promptTv == null){
            return;
        }
        promptTv.setText(text);
        //set animation to promptTv
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -80);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 0.6f, 1.2f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(800);
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // disabled the click on the view when animation begin until animation stop
                promptTv.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After every prompt the text falls back to the hint about tapping an avatar for
                // more actions.
                promptTv.setClickable(true);
                promptTv.setText(getString(R.string.click_head_more_operation));
            }
        });
        promptTv.startAnimation(animationSet);
    }

    /** launch the background floating service when the main screen is not visible. */
    @Override
    protected void onStop() {
        super.onStop();

        // While the meeting is anywhere from IDLE to ONGOING, leaving the screen starts the
        // floating service; onResume stops it again.
        if (callState < MEETING_EXITING) {
            FloatService.start(this);
        }

        // The player is only stopped and released while still playing; a finished player already
        // released itself in its completion listener. The catch covers IllegalStateException from
        // a player in an unusable state.
        try {
            if (hintPlayer != null && hintPlayer.isPlaying()) {
                hintPlayer.stop();
                hintPlayer.release();
            }
        } catch (RuntimeException ex) {
        }
    }

    /** Play a sound prompt before connection is established. */
    private void playHintSound() {
        // MediaPlayer.create returns a prepared player. It is released on completion, or in onStop
        // if still playing.
        hintPlayer = MediaPlayer.create(this, R.raw.group_meet_voice_hint);
        hintPlayer.start();

        hintPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /** Stop background service if running. */
    private void stopFloatService() {
        try {
            // Exceptions from the running check or stopService are printed and otherwise ignored.
            if (FloatService.isRunning(this)) {
                stopService(new Intent(this, FloatService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.close_iv, R.id.minimize_iv, R.id.host_avatar_layout})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                Analytics.onEvent(AnalyticsEvents.GROUP_CALL_CLOSE);

                // A connected or ongoing meeting needs confirmation, which moves to EXITING and
                // asks the server to close it.
                if (callState == MEETING_CONNECTED
                        || callState == MEETING_ONGOING) {
                    showCloseConfirm();

                } else {
                    // In IDLE or CALLING, the MEETING_CALL still waiting out its 3 s delay is
                    // removed, so no call request goes out. If it already went out, its result
                    // sees FINISHED and sends CLOSE_MEETING.
                    if (callState <= MEETING_CALLING)
                        callHandler.removeMessages(CallHandler.MEETING_CALL);

                    transitionTo(MEETING_FINISHED);
                }
                break;
            case R.id.minimize_iv:
                Analytics.onEvent(AnalyticsEvents.GROUP_CALL_MINIMIZE);

                // Minimizing starts the floating service before finishing; the meeting keeps
                // running.
                FloatService.start(this);
                finish();
                break;
            case R.id.host_avatar_layout:
                // Tapping the header opens the same action dialog for the current user.
                showMemberActions(buildHostMember());
                break;
        }
    }

    /** Build a member item for the current user from the latest host status. */
    private PhoneMemberVo buildHostMember() {
        // Without a status yet, the current user is shown as ringing (3), with role 1 and not
        // muted.
        PhoneMemberVo host = new PhoneMemberVo(UserSession.getInstance().getPhone());
        host.setUserId(UserSession.getInstance().getUserId());
        host.setName(UserSession.getInstance().getName());

        if (hostStatus == null) {
            host.setState(3);
            host.setRole(1);
            host.setisForbidden(false);
        } else {
            host.setState(hostStatus.getConnectStatus());
            host.setRole(hostStatus.getRole());
            host.setisForbidden(hostStatus.getIsForbidden());
        }
        return host;
    }

    private void showCloseConfirm() {
        // Confirming moves to EXITING; the dialog is not kept in a field.
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                transitionTo(MEETING_EXITING);
            }
        });
        dialog.setTitle(getString(R.string.close_meeting_tips));
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        tv.setText(getString(R.string.close_meeting_details));
        dialog.setConfirmText(getString(R.string.close_meeting_dialog));
        dialog.setCustomView(tv);
        dialog.show();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keyBlocked is set, from CALLING until FINISHED, back is swallowed. Otherwise
        // finish() is called and the key is still passed to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(keyBlocked){
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped.
        if (phoneStateReceiver != null) {
            try {
                unregisterReceiver(phoneStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The transition of the meeting finite-state machine. States can only be advanced
     * forward. This prevents repetitive execution of the same state transition
     * which may happen in asynchronous multi-operation transitions.
     */
    private void transitionTo(int state) {
        // Example: with callState 3 (ONGOING), a request for 2 (CONNECTED) returns here because 3
        // >= 2, while a request for 5 runs the FINISHED branch exactly once.
        if (callState >= state)
            return;

        // The state is written before the side effects, so a transition triggered from inside them
        // cannot rerun the same branch.
        callState = state;
        switch (callState) {

            case MEETING_CALLING:
                // Prefs are reset for a new meeting: not connected, in progress, no id and no
                // cached status event.
                PhoneMeetingPrefs.setConnected(false);
                PhoneMeetingPrefs.setInProgress(true);
                PhoneMeetingPrefs.setMeetId("");
                PhoneMeetingPrefs.setStatusEvent((PhoneStatusVoEvent) null);

                // Back is blocked and the minimize button hidden until the meeting ends or the
                // user connects.
                keyBlocked = true;
                promptTv.setVisibility(View.INVISIBLE);
                minimizeIv.setVisibility(View.GONE);

                // Member statuses stay hidden until applyHostStatus first sees the current user
                // connected.
                memberAdapter.setHideStatus(true);
                memberAdapter.notifyDataSetChanged();
                imageDotView.setImageCount(memberAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());
                // Start call prompt
                chronometer.start();
                // A hint sound plays while the call request waits out its delay.
                playHintSound();

                //do meeting actions
                Message msg = callHandler.obtainMessage(CallHandler.MEETING_CALL, members);
                // The call request is posted 3000 ms later; pressing close during this delay
                // removes it.
                callHandler.sendMessageDelayed(msg, 3000);
                break;
            case MEETING_ONGOING: //resume a meeting already in progress
                // Resuming rebuilds the header and the grid from the last status event cached in
                // prefs.
                refreshHostStatus();
                imageDotView.setImageCount(memberAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());
                break;
            case MEETING_EXITING:
                // Only the timer stops here. The real end comes from endMeeting calling hangUp, or
                // on failure from finishLocally or the retry dialog.
                chronometer.stop();
                minimizeIv.setVisibility(View.GONE);
                //Send close request.
                callHandler.sendMessage(callHandler.obtainMessage(CallHandler.CLOSE_MEETING));
                break;
            case MEETING_FINISHED:
                // Clears the local id and the prefs flags, shows the end prompt, marks every
                // member out (1) and unblocks back.
                meetId = "";
                PhoneMeetingPrefs.setInProgress(false);
                PhoneMeetingPrefs.setConnected(false);
                callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, getString(R.string.call_end)));
                for (PhoneMemberVo member : members) {
                    member.setState(1);
                }
                memberAdapter.notifyDataSetChanged();
                keyBlocked = false;

                NotificationUtils.getManager().cancel(PHONE_NOTIFY_ID);

                // delayed so that the end prompt can still be shown
                MainThread.postDelayed(this::relaunchToFinish, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Relaunches this activity with CLEAR_TOP so that it finishes itself.
     */
    private void relaunchToFinish() {
        // CLEAR_TOP removes activities above this one. Whether the instance is reused or
        // recreated, handleIntent sees finishAll and finishes it.
        Intent intent = new Intent(getBaseContext(), GroupPhoneCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("typeMode", "finishAll");
        startActivity(intent);
    }

    /**
     * Terminate the current meeting immediately. This is the fall-back mechanism when server error occurs.
     */
    private void finishLocally() {
        // Same cleanup as the FINISHED branch, but callState is written directly and the activity
        // finishes at once instead of relaunching.
        callState = MEETING_FINISHED;
        meetId = "";
        PhoneMeetingPrefs.setInProgress(false);
        PhoneMeetingPrefs.setConnected(false);
        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, getString(R.string.call_end)));
        for (PhoneMemberVo member : members) {
            member.setState(1);
        }
        memberAdapter.notifyDataSetChanged();
        keyBlocked = false;

        NotificationUtils.getManager().cancel(PHONE_NOTIFY_ID);

        finish();
    }

    /** Refresh current host and group members status. */
    private void refreshHostStatus() {
        PhoneStatusVoEvent vo = PhoneMeetingPrefs.getStatusEvent();
        // Without a cached event, or with one for another meeting, only the grid is redrawn.
        if (vo == null || vo.statusList == null) {
            memberAdapter.notifyDataSetChanged();
            return;
        }
        if (!TextUtils.equals(vo.meetId, meetId)) {
            memberAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<UserMeetingStatus> statusList = vo.statusList;
        for (UserMeetingStatus status : statusList) {
            // The current user's row is matched by phone and becomes hostStatus. The header is
            // only restyled when prefs say the user is connected.
            if (PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getPhone(), status.getMobile())) {
                hostStatus = status;
                if (PhoneMeetingPrefs.isConnected()) {
                    memberAdapter.setHideStatus(false);
                    promptTv.setVisibility(View.VISIBLE);
                    connectingTipTv.setVisibility(View.GONE);
                    minimizeIv.setVisibility(View.VISIBLE);
                    ringProgressView.setAlpha(1.0f);
                    // Connect status 0 and 1 show call over, 2 shows the dimmed ring, and 3 shows
                    // ringing; other values leave the header unchanged.
                    switch (hostStatus.getConnectStatus()) {
                        case 0:
                        case 1: // not in the meeting
                            ringProgressView.setVisibility(View.GONE);
                            hostPhoneStateTv.setVisibility(View.VISIBLE);
                            hostPhoneStateTv.setText(R.string.call_over);
                            hostNameTv.setTextColor(getResources().getColor(R.color.c_gray5));
                            break;
                        case 2: // connected
                            ringProgressView.setVisibility(View.VISIBLE);
                            ringProgressView.setAlpha(0.8f);
                            hostPhoneStateTv.setVisibility(View.GONE);
                            hostNameTv.setTextColor(getResources().getColor(R.color.c_gray3));
                            break;
                        case 3: // ringing
                            ringProgressView.setVisibility(View.GONE);
                            hostPhoneStateTv.setVisibility(View.VISIBLE);
                            hostPhoneStateTv.setText(R.string.ringing);
                            hostNameTv.setTextColor(getResources().getColor(R.color.c_gray5));
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
        }
        // The two-argument updateStatus form is used here, while live pushes in handleStatusEvent
        // use the one-argument form.
        memberAdapter.updateStatus(statusList, true);
    }

    /** Finish the meeting user interface when the server reports it as ended. */
    private void onMeetingEnded(int meetingStatus) {
        // Only status 0 from the server ends the meeting locally; any other value leaves it
        // running.
        if (meetingStatus == 0) {
            showToast(getString(R.string.umeet_has_finished));
            transitionTo(MEETING_FINISHED);
        }
    }

    /** Clear the pending members once newly invited members were sent. */
    private void clearPendingMembers(ArrayList<PhoneMemberVo> members, int operation) {
        // Only an ADD_INVITED result empties the queue; recall results keep it.
        if (operation == CallHandler.ADD_INVITED && !pendingMembers.isEmpty()) {
            pendingMembers.clear();
        }
    }

    /** Remove the specified user from the local member list, grid views included. */
    private void removeMembers(List<PhoneMemberVo> evictions) {
        if (CollectionUtils.isEmpty(evictions))
            return;
        // removeAll relies on PhoneMemberVo.equals, and one toast covers the whole batch.
        members.removeAll(evictions);
        showToast(getString(R.string.call_not_join_phone_meet_3));
        memberAdapter.notifyDataSetChanged();
        imageDotView.setImageCount(memberAdapter.getCount());
        imageDotView.setSelection(viewpager.getCurrentItem());
    }

    /** Remove the chairman status from the input member or do nothing if the input is not chairman. */
    private void clearHostIfMatch(PhoneMemberVo member) {
        // equals decides the match, so a member object rebuilt with equal data also clears the
        // host.
        if (hostMember != null && (member.equals(hostMember))) {
            hostMember = null;
        }
    }

    /**
     * Prompt user the specified member is now the new chairman.
     * @param target    the member to assign the chairman role
     * @param operation decide whether or not the target is added as the new chairman
     */
    private void announceHostChange(PhoneMemberVo target, int operation) {
        String content;
        // HOST_ON records the member as hostMember and any other value clears it; the prompt is
        // queued through the handler.
        if (operation == CallHandler.HOST_ON) {
            content = target.getDisplayName() + getString(R.string.call_action_sethost_success);
            this.hostMember = target;
        } else {
            content = target.getDisplayName() + getString(R.string.call_action_cancelhost_success);
            this.hostMember = null;
        }
        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, content));
    }

    /** Prompt that the member was muted. */
    private void announceMute(PhoneMemberVo target) {
        // The prompt is the display name plus a fixed suffix, shown through SHOW_PROMPT.
        String content = target.getDisplayName() + getString(R.string.call_action_mute);
        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, content));
    }

    /** Prompt that the member was unmuted. */
    private void announceUnmute(PhoneMemberVo target) {
        String content = target.getDisplayName() + getString(R.string.call_action_unmute);
        callHandler.sendMessage(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, content));
    }

    /** Exit current meeting immediately. */
    private void hangUp() {
        // Called after the server confirms the close; transitionTo ignores it if the meeting
        // already finished.
        transitionTo(MEETING_FINISHED);
    }

    /** Show a notification that reminds of the ongoing phone meeting. */
    private void showNotification() {
        // The notification reopens the screen through createRenewIntent. Request code 1 with
        // FLAG_UPDATE_CURRENT updates the extras of an earlier matching PendingIntent.
        Notification notification = NotificationUtils.buildNotification(
                PendingIntent.getActivity(this, 1, createRenewIntent(this), PendingIntent.FLAG_UPDATE_CURRENT),
                "chat",
                R.mipmap.logo,
                null, getString(R.string.app_name),
                getString(R.string.app_name), getString(R.string.call_notify_tip),
                true);
        // Shown under PHONE_NOTIFY_ID, which both end paths cancel.
        NotificationUtils.showNotification(PHONE_NOTIFY_ID, notification);
    }

    /** Transit to the state of valid meeting id available. */
    private void onMeetIdAssigned(String meetId) {
        // Only a meeting still in CALLING accepts the id. In any other state the handler is told
        // to close the new server meeting instead.
        if (callState == MEETING_CALLING) {
            this.meetId = meetId;
            transitionTo(MEETING_CONNECTED);
            showNotification();

            // A copy of the queue is sent, so clearPendingMembers later clearing pendingMembers
            // does not empty the list the request holds.
            if (!pendingMembers.isEmpty()) {
                callHandler.sendMessage(callHandler.obtainMessage(
                        CallHandler.ADD_MEMBERS, CallHandler.ADD_INVITED, 0, new ArrayList<>(pendingMembers)));
            }
        } else {
            callHandler.sendMessage(callHandler.obtainMessage(CallHandler.CLOSE_MEETING));
        }
    }

    /** Handle a failed task: a failed call ends the meeting, a failed close asks the user. */
    private void onFailureAction(int task) {
        // Only a failed initial call or a failed close changes the screen; the other task codes
        // are ignored here.
        switch (task) {
            case CallHandler.MEETING_CALL:
                transitionTo(MEETING_FINISHED);
                break;
            case CallHandler.CLOSE_MEETING:
                showRetryDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Show a dialog telling the user that closing the meeting failed;
     * confirming it ends the meeting locally.
     */
    private boolean isNetworkRetry() {
        // True while the network alert is visible; showRetryDialog then shows nothing, so the two
        // dialogs do not stack.
        return networkDialog != null && networkDialog.isShowing();
    }

    private void showRetryDialog() {
        if (isNetworkRetry())
            return;
        // Confirming ends the meeting locally through the FINISHED transition.
        CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                transitionTo(MEETING_FINISHED);
            }
        });
        dialog.setTitle(getString(R.string.wifi_notice));
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        tv.setText(getString(R.string.close_umeet_failure_content));
        dialog.setConfirmText(getString(R.string.close_note_title));
        dialog.setCustomView(tv);
        dialog.show();
    }

    /**
     * EventBus calls this on the main thread for each network change event.
     */
    public void onEventMainThread(EventNetworkChanged event) {
        updateNetworkState();
    }

    /** Inspect the network status and retry if it is reconnecting. */
    private void updateNetworkState() {
        // No network alert while the call is still being set up
        if (callState == MEETING_CALLING) {
            return;
        }
        // Losing the network shows a non-cancelable alert, at most one at a time. Its single
        // button runs onNetworkRetry.
        if (!AppUtils.isNetworkAvailable()) {
            if (networkDialog != null && networkDialog.isShowing()) {
                return;
            }
            networkDialog = new CommonDialog(this, () -> onNetworkRetry());
            networkDialog.hideCancel();
            networkDialog.setCancelable(false);
            TextView contentView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            contentView.setText(getString(R.string.umeet_no_network_long_text));
            networkDialog.setCustomView(contentView);
            networkDialog.show();
        } else if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
            // Check the meeting status again now that the network is back
            callHandler.sendMessage(callHandler.obtainMessage(CallHandler.CHECK_NETWORK));
        }
    }

    /**
     * The callback function when a retry is attempted on the network alert dialog.
     * The current activity is to be finished if the retry fails. Also dismiss the alert dialog.
     */
    private void onNetworkRetry() {
        // Retrying with network rechecks the meeting. Without network, the floating service takes
        // over and the screen closes.
        networkDialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(GroupPhoneCallActivity.this))
            callHandler.sendMessage(callHandler.obtainMessage(CallHandler.CHECK_NETWORK));
        else {
            FloatService.start(this);
            finish();
        }
    }

    public void onEventMainThread(PhoneStatusVoEvent event) {
        handleStatusEvent(event);
    }

    /** Test the event validity and update the meet user list. */
    private void handleStatusEvent(PhoneStatusVoEvent event) {
        if (event == null) {
            return;
        }

        // Events are handled only from CONNECTED through EXITING. The first event supplies the
        // meeting id if none is known, and later events for other ids are dropped.
        if (callState < MEETING_FINISHED && callState > MEETING_CALLING) {
            if (TextUtils.isEmpty(meetId)) {
                meetId = event.meetId;
            } else if (!meetId.equals(event.meetId)) {
                return;
            }
            // meetingStatus 0 means ended, as in onMeetingEnded.
            if (event.meetingStatus == 0) {
                transitionTo(MEETING_FINISHED);
                showToast(getString(R.string.umeet_has_finished));
                return;
            }
            if (event.statusList == null || event.statusList.isEmpty()) {
                return;
            }
            // Only non-empty events are cached, for refreshHostStatus on a later resume.
            PhoneMeetingPrefs.setStatusEvent(event);
            //find the status of the current user
            for (UserMeetingStatus status : event.statusList) {
                if (PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getPhone(), status.getMobile())) {
                    applyHostStatus(status);
                    break;
                }
            }
            memberAdapter.updateStatus(event.statusList);
        }
    }

    /** Redraw the host status views with the new status. */
    private void applyHostStatus(UserMeetingStatus newStatus) {
        // stateChosen marks the step where the current user reaches connected (2). That plays the
        // fade-out instead of the plain restyle.
        boolean stateChosen = false;
        // Status 2: connected
        if (!PhoneMeetingPrefs.isConnected()
                && (newStatus.getConnectStatus() == 2
                || (hostStatus != null && hostStatus.getConnectStatus() == 2))) {
            // The first time either the new or the previous status is 2, prefs mark the meeting
            // connected and the member statuses and controls appear. The CALLING transition resets
            // this flag for the next meeting.
            PhoneMeetingPrefs.setConnected(true);
            memberAdapter.setHideStatus(false);
            promptTv.setVisibility(View.VISIBLE);
            connectingTipTv.setVisibility(View.GONE);
            minimizeIv.setVisibility(View.VISIBLE);
        }

        // With no earlier status, the new one is taken and announced; it counts as chosen if it is
        // already connected.
        if (hostStatus == null) {
            hostStatus = newStatus;
            stateChosen = hostStatus.getConnectStatus() == 2;
            announceHostState();
        } else {
            // Example: previous 3 (ringing) and new 2 give stateChosen true and an announcement.
            // Previous 2 and new 2 only replace the stored object.
            boolean stateTransitionCompleted = newStatus.getConnectStatus() == 2
                    && hostStatus.getConnectStatus() != 2;
            if (stateTransitionCompleted) {
                stateChosen = true;
            }
            if (hostStatus.getConnectStatus() != newStatus.getConnectStatus()) {
                hostStatus = newStatus;
                announceHostState();
            } else {
                hostStatus = newStatus;
            }
        }

        ringProgressView.setAlpha(1.0f);
        if (stateChosen) {
            PhoneMeetingUtils.animateProgressFadeOut(ringProgressView, hostPhoneStateTv);
            hostNameTv.setTextColor(getResources().getColor(R.color.c_gray3));
        } else {
            // Without a fresh connection the header is styled by status as in refreshHostStatus,
            // but only once prefs mark the meeting connected.
            if (PhoneMeetingPrefs.isConnected()) {
                switch (hostStatus.getConnectStatus()) {
                    case 0:
                    case 1: // not in the meeting
                        ringProgressView.setVisibility(View.GONE);
                        hostPhoneStateTv.setVisibility(View.VISIBLE);
                        hostPhoneStateTv.setText(R.string.call_over);
                        hostNameTv.setTextColor(getResources().getColor(R.color.c_gray5));
                        break;
                    case 2: // connected
                        ringProgressView.setAlpha(0.8f);
                        ringProgressView.setVisibility(View.VISIBLE);
                        hostPhoneStateTv.setVisibility(View.GONE);
                        hostNameTv.setTextColor(getResources().getColor(R.color.c_gray3));
                        break;
                    case 3: // ringing
                        ringProgressView.setVisibility(View.GONE);
                        hostPhoneStateTv.setVisibility(View.VISIBLE);
                        hostPhoneStateTv.setText(R.string.ringing);
                        hostNameTv.setTextColor(getResources().getColor(R.color.c_gray5));
                        break;
                    default:
                        break;
                }
            }
        }

        // Role 2: host
        if (2 == hostStatus.getRole()
                && 2 == hostStatus.getConnectStatus()) {
            // The host badge needs role 2 and a connected status; a muted connected user gets the
            // muted badge; in every other case no badge shows.
            hostRoleIv.setImageResource(R.drawable.dfth_thmb_zcr);
            hostRoleIv.setVisibility(View.VISIBLE);
        } else if(hostStatus.getIsForbidden() && 2 == hostStatus.getConnectStatus()) {
            hostRoleIv.setImageResource(R.drawable.dfth_thmb_yjy);
            hostRoleIv.setVisibility(View.VISIBLE);
        } else {
            hostRoleIv.setVisibility(View.GONE);
        }
    }

    /** Show a prompt of the specified host status. */
    private void announceHostState() {
        // The announcement uses the state copied from hostStatus: 0 and 1 announce leaving, 2
        // announces joining, and ringing or other states announce nothing.
        PhoneMemberVo currentUser = buildHostMember();
        StringBuilder announcement = new StringBuilder();
        switch (currentUser.getState()) {
            case 0:
            case 1:
                announcement.append(currentUser.getDisplayName() + getString(R.string.call_action_exit_metting));
                break;
            case 2:
                announcement.append(currentUser.getDisplayName() + getString(R.string.call_action_join_in_metting));
                break;
            default:
                break;
        }
        if (!announcement.toString().isEmpty()) {
            // Posted with a 1000 ms delay through SHOW_PROMPT.
            callHandler.sendMessageDelayed(callHandler.obtainMessage(CallHandler.SHOW_PROMPT, announcement.toString()), 1000);
        }
    }

    /** Brings the meeting screen back when the device goes off-hook. */
    class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive (Context context, Intent intent){
            // The filter only admits this action; the check repeats it before the call state is
            // read.
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                handleCallState(context, intent);
            }
        }

        public void handleCallState (Context context, Intent intent){
            TelephonyManager telephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any such broadcast while the device is off-hook reopens the screen with a renew
            // intent; ringing and idle states do nothing.
            switch (telephony.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK: //Device call state: Off-hook. At least one call exists that is dialing, active,
                    //  or on hold, and no calls are ringing or waiting.
                    Intent phoneService = GroupPhoneCallActivity.createRenewIntent(GroupPhoneCallActivity.this);
                    GroupPhoneCallActivity.this.startActivity(phoneService);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Dispatches meeting commands to the remote service and reports the results
     * to the activity. The activity is only held weakly so that it is not leaked.
     */
    public static class CallHandler extends Handler {
        /** Message codes; they are also passed to onFailureAction. */
        public final static int SHOW_PROMPT           =  0;
        /**
         * Each value also names the task passed to onFailureAction, which only acts on
         * MEETING_CALL and CLOSE_MEETING.
         */
        public final static int MEETING_CALL          =  1;
        public final static int CLOSE_MEETING         =  2;
        public final static int MUTE_MEMBER           =  3;
        public final static int UNMUTE_MEMBER         =  4;
        public final static int SET_HOST              =  5;
        public final static int KICK_MEMBER           =  6;
        public final static int CHECK_NETWORK         =  7;
        public final static int ADD_MEMBERS           =  8;

        /** arg1 of ADD_MEMBERS: newly invited members, or members called again. */
        public final static int ADD_INVITED           =  1;
        public final static int ADD_RECALL            =  2;

        /** arg1 of SET_HOST: make the member host, or cancel it. */
        public final static int HOST_ON               =  2;
        /**
         * The chosen value is sent to requestMemberUpdate unchanged and compared again in
         * announceHostChange.
         */
        public final static int HOST_OFF              =  0;


        /** Repository for the remote API. */
        private PhoneRemoteApi dataService;
        /** Id of the current organization. */
        private long orgId;
        /** The current meeting id. */
        private String currentMeetId;
        /** Sync order sent with the initial call request. */
        private int syncOrder;

        /** Weak reference gateway to the Activity target. */
        private WeakReference<GroupPhoneCallActivity> activityRef;


        /**
         * @param update sync order sent with the initial call request
         */
        private CallHandler(GroupPhoneCallActivity activity, int update) {
            // Organization id and meeting id are read once here; currentMeetId is replaced by the
            // id returned for the initial call.
            activityRef = new WeakReference<GroupPhoneCallActivity>(activity);
            dataService = PhoneMeetingRepository.getInstance();
            orgId = OrderMemberHelper.getCurrentOrgId2();
            currentMeetId = PhoneMeetingPrefs.getMeetId();
            syncOrder = update;
        }


        /* Starts the meeting; the result holds the meeting id and the members that joined. */
        private void syncMembers(final List<PhoneMemberVo> members) {
            // Each request method returns early if the activity is gone, and each callback checks
            // again, since the activity can go away while a request runs.
            if (activityRef.get() == null) {
                return;
            }

            dataService.requestMemberList(orgId, syncOrder, members, new DataCallback<Pair2<String, List<PhoneMemberVo>>>() {
                @Override
                public void onDataReceived(Pair2<String, List<PhoneMemberVo>> target) {
                    syncMembers(target);
                }

                public void syncMembers(Pair2<String, List<PhoneMemberVo>> target){
                    // The returned id is stored before the activity check, so later commands on
                    // this handler target the new meeting.
                    currentMeetId = target.getFirst();
                    GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null)return;
                    // If the user left before the answer came, the new server meeting is closed at
                    // once.
                    if (activity.callState != MEETING_EXITING && activity.callState != MEETING_FINISHED) {
                        activity.onMeetIdAssigned(currentMeetId);
                        List<PhoneMemberVo> remoteMembers = target.getSecond();
                        //get all dropped members
                        List<PhoneMemberVo> droppedMembers = new ArrayList<PhoneMemberVo>();
                        // Sent members missing from the answer are dropped unless still pending or
                        // the current user. Example: sent [A, B, me], returned [A], none pending:
                        // B leaves the grid.
                        for (PhoneMemberVo member : members) {
                            if (!remoteMembers.contains(member) && !activity.pendingMembers.contains(member) && !PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getPhone(), member.getPhone())) {
                                droppedMembers.add(member);
                            }
                        }
                        activity.removeMembers(droppedMembers);
                    } else {
                        sendMessage(obtainMessage(CallHandler.CLOSE_MEETING));
                    }
                }

                @Override
                public void onException(final int errorCode, final String errorMessage) {
                    final GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    // Error 910 on a team-type organization gets the team-specific text; other
                    // errors keep the server message.
                    String msg = (errorCode == 910 && OrgTypeManager.getInstance().isTeamType()) ?
                            activity.getString(R.string.MEETING_TIME_NOT_ENOUGH_TEAM) : errorMessage;

                    // checkAndShowAdminDialog gets two fallbacks: one ends the screen locally, the
                    // other routes to onFailureAction with this task's code.
                    PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, msg,
                            () -> activity.finishLocally(), () -> activity.onFailureAction(MEETING_CALL));
                }

            });
        }

        private void endMeeting() {
            if (activityRef.get() == null) {
                return;
            }

            // The repository is cleared before the close request is sent, whatever its result.
            dataService.clear();
            dataService.requestMemberRemoval(orgId, currentMeetId, new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void target) {
                    endMeeting(target);
                }

                public void endMeeting(Void a){
                    GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) return;
                    // Success finishes the screen through hangUp and the FINISHED transition.
                    activity.hangUp();
                }

                @Override
                public void onException(final int errorCode, final String errorMessage) {
                    final GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                            () -> activity.finishLocally(), () -> activity.onFailureAction(CLOSE_MEETING));
                }

            });
        }

        private void muteMember(final PhoneMemberVo member) {
            if (activityRef.get() == null) {
                return;
            }

            // The sync API takes lists, so the phone and user id are wrapped in one-element lists.
            ArrayList<String> mobiles = new ArrayList<>(1);
            mobiles.add(member.getPhone());

            ArrayList<String> userIds = new ArrayList<>(1);
            userIds.add(member.getUserId());

            dataService.requestMemberSync(orgId, currentMeetId, mobiles, userIds,
                    new DataCallback<ArrayList<String>>() {
                        @Override
                        public void onDataReceived(ArrayList<String> target) {
                            muteMember(target);
                        }

                        public void muteMember(ArrayList<String> target){
                            GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) return;
                            // Success only shows the mute prompt.
                            activity.announceMute(member);
                        }

                        @Override
                        public void onException(final int errorCode, final String errorMessage) {
                            final GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                                    () -> activity.finishLocally(), () -> activity.onFailureAction(MUTE_MEMBER));
                        }

            });
        }

        private void unmuteMember(final PhoneMemberVo member) {
            if (activityRef.get() == null) {
                return;
            }

            ArrayList<String> mobiles = new ArrayList<>(1);
            mobiles.add(member.getPhone());

            ArrayList<String> userIds = new ArrayList<>(1);
            userIds.add(member.getUserId());

            // Unmute calls requestMeetingSync with the same arguments that mute passes to
            // requestMemberSync.
            dataService.requestMeetingSync(orgId, currentMeetId, mobiles, userIds,
                    new DataCallback<ArrayList<String>>() {
                        @Override
                        public void onDataReceived(ArrayList<String> target) {
                            unmuteMember(target);
                        }

                        public void unmuteMember(ArrayList<String> target){
                            GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) return;
                            activity.announceUnmute(member);
                        }

                        @Override
                        public void onException(final int errorCode, final String errorMessage) {
                            final GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                                    () -> activity.finishLocally(), () -> activity.onFailureAction(UNMUTE_MEMBER));
                        }

            });
        }

        private void setHost(final PhoneMemberVo member, final int operation) {
            if (activityRef.get() == null) {
                return;
            }

            // operation is HOST_ON or HOST_OFF from arg1 and is sent along with the member's phone
            // and user id.
            dataService.requestMemberUpdate(orgId, currentMeetId, member.getPhone(), operation,
                    member.getUserId(), new DataCallback<Void>() {
                        @Override
                        public void onDataReceived(Void target) {
                            setHost(target);
                        }

                        public void setHost(Void target){
                            GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) return;
                            activity.announceHostChange(member, operation);
                        }

                        @Override
                        public void onException(final int errorCode, final String errorMessage) {
                            final GroupPhoneCallActivity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                                    () -> activity.finishLocally(), () -> activity.onFailureAction(SET_HOST));
                        }

                    });
        }

        private void kickMember(final PhoneMemberVo member) {
            if (activityRef.get() == null) {
                return;
            }

            // Sent for KICK_MEMBER; on success only the local host marker is touched.
            dataService.requestMemberNote(orgId, currentMeetId, member.getPhone(), member.getUserId(), new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void target) {
                    kickMember(target);
                }

                public void kickMember(Void target){
                    GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) return;
                    // A member that was hung up can no longer be host
                    activity.clearHostIfMatch(member);
                }

                @Override
                public void onException(final int errorCode, final String errorMessage) {
                    final GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                            () -> activity.finishLocally(), () -> activity.onFailureAction(KICK_MEMBER));
                }
            });
        }

        private void updateMembers(final ArrayList<PhoneMemberVo> targets, final int operation) {
            if (activityRef.get() == null) {
                return;
            }

            // targets are queued or recalled members; the answer lists the members the server
            // kept.
            dataService.requestMemberAdd(orgId, currentMeetId, targets, new DataCallback<List<PhoneMemberVo>>() {
                @Override
                public void onDataReceived(List<PhoneMemberVo> target) {
                    updateMembers(target);
                }

                public void updateMembers(List<PhoneMemberVo> members){
                    GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) return;
                    activity.clearPendingMembers(targets, operation);
                    //get all dropped members
                    List<PhoneMemberVo> droplets = new ArrayList<PhoneMemberVo>();
                    // Targets missing from the answer, other than the current user, leave the
                    // grid. Example: a recall of [B] answered with [] removes B.
                    for (PhoneMemberVo member : targets) {
                        if (!members.contains(member) && !PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getPhone(), member.getPhone())) {
                            droplets.add(member);
                        }
                    }
                    activity.removeMembers(droplets);
                }

                @Override
                public void onException(final int errorCode, final String errorMessage) {
                    final GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                            () -> activity.finishLocally(), () -> activity.onFailureAction(ADD_MEMBERS));
                }

            });
        }

        private void checkMeetingStatus() {
            if (activityRef.get() == null) {
                return;
            }
            // Asks for the status of currentMeetId; the integer goes to onMeetingEnded.
            dataService.requestUserStatus(currentMeetId, new DataCallback<Integer>() {
                @Override
                public void onDataReceived(Integer target) {
                    checkMeetingStatus(target);
                }

                public void checkMeetingStatus(Integer target){
                    GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) return;
                    activity.onMeetingEnded(target.intValue());
                }

                @Override
                public void onException(final int errorCode, final String errorMessage) {
                    final GroupPhoneCallActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    // This error is ignored.
                    if(errorCode == -90001){
                        return;
                    }

                    PhoneMeetingUtils.checkAndShowAdminDialog(activity, orgId, errorCode, errorMessage,
                            () -> activity.finishLocally(), () -> activity.onFailureAction(CHECK_NETWORK));
                }


            });
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Messages arriving after the activity is gone are dropped.
            GroupPhoneCallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Handler.handleMessage does nothing by default.
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROMPT: {
                    String promptText = (String) msg.obj;
                    activity.showPrompt(promptText);
                    break;
                }
                case MEETING_CALL: {
                    // MEETING_CALL carries the members list itself, so the request sees the list
                    // as it stands when the delayed message fires.
                    List<PhoneMemberVo> synchedMembers = (List) msg.obj;
                    syncMembers(synchedMembers);
                    break;
                }
                case CLOSE_MEETING: {
                    endMeeting();
                    break;
                }
                case MUTE_MEMBER:
                    PhoneMemberVo member = (PhoneMemberVo) msg.obj;
                    muteMember(member);
                    break;
                case UNMUTE_MEMBER:
                    PhoneMemberVo unmuted = (PhoneMemberVo) msg.obj;
                    unmuteMember(unmuted);
                    break;
                case SET_HOST:
                    PhoneMemberVo setMember = (PhoneMemberVo) msg.obj;
                    setHost(setMember, msg.arg1);
                    break;
                case KICK_MEMBER:
                    PhoneMemberVo dropped = (PhoneMemberVo) msg.obj;
                    kickMember(dropped);
                    break;
                case CHECK_NETWORK:
                    checkMeetingStatus();
                    break;
                case ADD_MEMBERS:
                    // arg1 is ADD_INVITED or ADD_RECALL and is handed to clearPendingMembers after
                    // the answer.
                    ArrayList<PhoneMemberVo> retryMembers = (ArrayList<PhoneMemberVo>) msg.obj;
                    updateMembers(retryMembers, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
}
