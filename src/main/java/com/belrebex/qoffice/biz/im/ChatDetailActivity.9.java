package com.belrebex.qoffice.biz.im;

import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.EncMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.selector.SinglePictureActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.PhoneService;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    /**
     * The value stored under this key is the last picture path shown, not a time.
     */
    private static final String SHOW_IMAGE_TIME = "picLastSave";
    public static int sPendingId = -1;

    @BindView(com.belrebex.hbcy.R.id.im_chat_detail_pic_shortcut)
    SimpleDraweeView im_pic_shortcut;
    @BindView(com.belrebex.hbcy.R.id.ll_chat_detail_pic_shortcut)
    LinearLayout ll_pic_shortcut;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private MessageVo selectedMessage;
    private OpenAccountVo mOpenAccountVo;
    private UserVo contactUser;
    private UserVo chatUser;
    private String chatName;
    private String cid;
    private int chatType;
    private int mPendingType;
    private String chatTitle;
    private boolean isAdmin;
    private boolean hasGroupDetail;
    private GroupVo group;
    private String lastPicturePath;
    private AudioManager audioManager;
    private boolean isEarPhone;
    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;
    private View emojiLayout;
    private TextView mUnreadView;
    private boolean isVoiceMode;// 判断是否为语音模式
    private EditText inputEdit;// 输入框edittext
    private AudioRecorderButton mRecorderButton;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;
    @BindView(com.belrebex.hbcy.R.id.chat_smile_layout)
    View mFaceLayout;
    private View bottomBarView;
    private View emojiLayout2;
    private View mAddButton;
    private Button sendButton;
    private ListView listView;
    private MessageDataSource chatData;// 数据源
    private boolean isUpdating;
    private boolean inputLocked;
    private boolean isInitialized;
    private ZanIconfont mZanIcon;
    private int counter;
    private int mRetryCount;
    private boolean isInputLocked;
    private View mInputLayout;
    private InputFragment inputFragment;
    private int mSelectedPosition = -1;
    private List<ChatMessageItem> atItems = new ArrayList<>();

    /**
     * Big smiles without an image URL are sent as plain smile messages.
     */
    private EmojBigSmileFragment.OnBigSmileClickListener mBigSmileListener = new EmojBigSmileFragment.OnBigSmileClickListener() {
        @Override
        public void onBigSmileClick(String smileName, String iconUrl, String iconId, int size) {
            // 没有图片地址时按普通表情发送
            if (TextUtils.isEmpty(iconUrl)) {
                ChatDetailActivity.this.sendSmileMessage(smileName);
            } else {
                ChatDetailActivity.this.sendCustomSmile(smileName, iconUrl, iconId, size);
            }
        }
    };

    private EmojSmileFragment.OnSmileClickListener mSmileListener = new EmojSmileFragment.OnSmileClickListener() {
        @Override
        public void onSmileClick(String smile) {
            EmojiUtil.insertSmile(smile, ChatDetailActivity.this.inputEdit);
        }

        @Override
        public void onDeleteClick() {
            // A synthetic DEL key-down lets the EditText apply its normal backspace at the cursor.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            ChatDetailActivity.this.inputEdit.dispatchKeyEvent(event);
        }
    };

    /**
     * Creates a group chat made of the current peer. When chatUser is null, a placeholder user is
     * built from cid, so cid must then parse as a long or Long.valueOf throws.
     */
    private void sendShareMessage(final int type) {
        ArrayList<IUserVo> list = new ArrayList<>();
        if (chatUser != null) {
            list.add(chatUser);
        }else {
            UserVo userVo = new UserVo();
            userVo.setUid(Long.valueOf(cid));
            userVo.setName(chatData.getSessionId());
            list.add(userVo);
        }
        showLoading();
        // The group name is the current phone, "&", then the session id.
        String name= AccountManager.getInstance().getPhone()+"&"+chatData.getSessionId();
        DataRegistry.getInstance().getImRepository().createGroupChat(list,name,type,0L, new DataCallback2(this){
            @Override
            public void onDataSuccess(Object object) {
                onSendSuccess((String) object);
            }

            public void onSendSuccess(String groupCid) {
                dismissProgress();
                // On success the new group is opened with type 2, the same value chatType uses for
                // group chats here.
                startChatById(ChatDetailActivity.this, groupCid, 2);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                dismissProgress();
                // Error 631 gets a dialog instead of the default handling; confirming it puts a
                // reminder text with the share link into the input box.
                if (errorCode == 631) {
                    DialogUtils.showTwoTextDialogWithConfirm(ChatDetailActivity.this, getString(com.belrebex.base.R.string.schedule_remind),
                            getString(com.belrebex.base.R.string.version_old), getString(com.belrebex.base.R.string.confirm),
                            new CommonDialog.OnConfirmListener() {
                                @Override
                        public void onConfirm() {
                            inputEdit.setText(getString(com.belrebex.base.R.string.version_old_remind, UrlConfig.shareHomeUrl));
                        }
                    });
                } else {
                    super.onException(errorCode,errorMsg);
                }
            }
        });
    }

    /**
     * Returns 0 when cid is null or not numeric; callers treat 0 as "no user".
     */
    private long getChatUserId() {
        long uid = 0;
        try {
            uid = Long.valueOf(cid);
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * 选择打电话类型
     */
    private void showCallDialog() {

        if (contactUser != null) {
            if (!TextUtils.isEmpty(contactUser.mobile)) {
                AppHelper.callNumberWithTitle(this, contactUser.mobile, contactUser.name,
                        String.valueOf(contactUser.uid));
            }
            return;
        }

        long uid= getChatUserId();
        if (uid == 0) {
            return;
        }

        UserVo vo = CoreManager.getInstance().getContactService().getUserById(uid);
        boolean isUserService = false;
        boolean isfriend = false;
        if (vo == null) {
            FriendVo friendVo = DataRegistry.getInstance().getFriendRepository().getFriendById(String.valueOf(uid));
            if (friendVo != null) {
                vo = new UserVo();
                vo.setFromFriend(friendVo);
                isfriend = true;
            }
            if (vo == null) {
                vo = CoreManager.getInstance().getUserService().getUserById(uid);
                isUserService = true;
            }
        }

        if (vo != null) {
            final UserVo vo1=vo;
            if (isfriend && !TextUtils.isEmpty(vo1.mobile)) {
                AppHelper.callNumberWithTitle(this, vo1.mobile, vo1.name, String.valueOf(vo1.uid));
            }else {
                // A user found through the user service with a mobile number gets only "current
                // device"; a number that is outside the current org gets call_array; everyone else
                // gets business call only.
                String[] callArray ;
                if (isUserService && !TextUtils.isEmpty(vo1.mobile)) {
                    callArray = new String[] {getResources().getString(com.belrebex.base.R.string.current_device_to_call)};
                }else if (!(TextUtils.isEmpty(vo1.mobile))
                        && !DataRegistry.getInstance().getContactRepository().isOrgMember(AccountManager.getInstance().getCurrentOrgId(), String.valueOf(uid))) {
                    //not orgContact
                    callArray = getResources().getStringArray(com.belrebex.base.R.array.call_array);
                } else {
                    callArray = new String[] {getResources().getString(com.belrebex.base.R.string.binesscall)};
                }
                final String[] callArray1=callArray;
                ListDialog callDialog = new ListDialog(ChatDetailActivity.this, callArray);
                callDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Call options are told apart by comparing the label text with the string
                        // resources, so every entry in call_array must use exactly these strings
                        // to trigger an action; any other label only closes the dialog.
                        boolean isCurrentDeviceCall = callArray1[position]
                                .equals(ChatDetailActivity.this.getString(com.belrebex.base.R.string.current_device_to_call));
                        if (isCurrentDeviceCall) {
                            AppHelper.callNumberWithTitle(ChatDetailActivity.this, vo1.mobile, vo1.name, String.valueOf(vo1.uid));
                        } else if (callArray1[position]
                                .equals(ChatDetailActivity.this.getString(com.belrebex.base.R.string.binesscall))) {
                            PhoneService service=(PhoneService) Router.getService(PhoneService.class,"businesscall");
                            if (service != null) {
                                // A business call is refused while the floating call service is
                                // running, and the dialog still closes.
                                if (service.isFloatServiceRunning(ChatDetailActivity.this)) {
                                    ChatDetailActivity.this.showMessage(ChatDetailActivity.this.getString(com.belrebex.base.R.string.in_meeting_tips));
                                    callDialog.dismiss();
                                    return;
                                }
                                service.startSinglePhoneCallActivity(ChatDetailActivity.this, String.valueOf(vo1.uid), vo1.name, vo1.mobile);
                            }
                        }
                        callDialog.dismiss();
                    }
                });
                if (!callDialog.isShowing()) {
                    callDialog.show();
                }
            }
        }else {
            // Reached only when no source knows the uid.
            ToastUtils.showToast(this, com.belrebex.base.R.string.chat_not_friend);
        }
    }

    /**
     * 检查最近的图片，时间不超过600秒
     */
    private void checkRecentPicture() {
        long now= System.currentTimeMillis();
        String lastSavePath=PreferenceHelper.getInstance().getString(SHOW_IMAGE_TIME);
        String[] title= {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        String order= MediaStore.Images.Media.DATE_TAKEN+" desc";
        Cursor cursor= getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, title, null, null, order);
        if (null == cursor) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                    final long takenTime=cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    lastPicturePath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // 600000 ms is ten minutes. A photo taken 9 minutes ago shows the shortcut;
                    // one taken 11 minutes ago does not.
                    if ((now - takenTime) <= 600000) {
                        // The path is saved under SHOW_IMAGE_TIME below, so the same picture
                        // offers its shortcut only once, even across restarts.
                        if (!lastSavePath.equals(lastPicturePath)) {
                            ll_pic_shortcut.setVisibility(View.VISIBLE);
                            im_pic_shortcut.setImageURI(Uri.parse("file://" + lastPicturePath));
                            schedulePictureDismiss();
                            PreferenceHelper.getInstance().putString2(SHOW_IMAGE_TIME, lastPicturePath);
                            im_pic_shortcut.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    SinglePictureActivity.startPreview(ChatDetailActivity.this, ChatDetailActivity.this.lastPicturePath, 10002);
                                }
                            });
                        }
                    }
            }
        } finally {
            cursor.close();
        }
    }

    private void schedulePictureDismiss() {
        // Each call creates a new Timer thread; the shortcut hides after 10 seconds unless
        // hidePictureShortcut runs first.
        mTimer = new Timer("PictureDismiss");
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view change is posted to the
                // main handler, which is the thread views must be changed on.
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        hidePictureShortcut();
                    }
                });
            }
        };

        mTimer.schedule(mTimerTask, 10 * 1000);
    }

    private void hidePictureShortcut() {
        if (ll_pic_shortcut != null && ll_pic_shortcut.getVisibility() == View.VISIBLE) {
            ll_pic_shortcut.setVisibility(View.GONE);
            // The timer is cancelled only when the shortcut was actually visible.
            cancelPictureTimer();
        }
    }

    /**
     * Both the Timer and its task are cancelled and nulled, so calling this again does nothing.
     */
    private void cancelPictureTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideFaceLayout() {
        if (mFaceLayout != null) {
            mFaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加号布局
     */
    private void hideAddLayout() {
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.GONE);
        }
        // Closing the add panel also hides the recent picture shortcut.
        hidePictureShortcut();
    }

    private void hideSendIcon() {
        if (mZanIcon != null) {
            mZanIcon.setVisibility(View.GONE);
            // bottomBarView must be set whenever mZanIcon is.
            bottomBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Service chats and cid "19999" never show the zan icon. It is shown when the input is empty,
     * and the bottom bar is shown with it only when there is no group detail.
     */
    private void updateSendButtonState() {
        if (!DataRegistry.getInstance().getImRepository().isServiceChat(cid)
                && !cid.equals("19999")) {
            if (mZanIcon != null) {
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    mZanIcon.setVisibility(View.VISIBLE);
                    if (!hasGroupDetail) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                }else {
                    hideSendIcon();
                }

            }
        }
    }

    /**
     * 隐藏输入面板
     */
    private void hideKeyboardPanel() {
        if (mPanelLy != null) {
            cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLy);
        }
    }

    /**
     * The colour follows isVoiceMode, but the icon text always ends up set by isInputLocked,
     * because the second block overrides the text set in the first.
     */
    private void updateVoiceToggle() {
        if (isVoiceMode) {
            mUnreadView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
        } else {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_yuyin);
            mUnreadView.setTextColor(getResources().getColor(com.belrebex.base.R.color.s_text_sub_main_color));
        }
        if (isInputLocked) {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_jianpan);
        } else {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_yuyin);
        }
    }

    /**
     * 显示语音录制界面
     */
    private void showVoiceRecorder() {
        if (mRecorderButton == null) {
            return;
        }
        // The keyboard panel is closed before the recorder is shown so they do not overlap.
        hideKeyboardPanel();
        mRecorderButton.setVisibility(View.VISIBLE);
        emojiLayout2.setVisibility(View.GONE);
        setActiveTab(mRecorderButton.getId());
        sendButton.setVisibility(View.GONE);
        // Without an emoji layout, the add button takes its place.
        if(emojiLayout != null) {
            emojiLayout.setVisibility(View.VISIBLE);
        }else{
            mAddButton.setVisibility(View.VISIBLE);
        }

        updateVoiceToggle();
    }

    /**
     * 隐藏语音录制界面
     */
    private void hideVoiceRecorder() {
        // The flag is cleared before the null check so it is reset even when no recorder button
        // exists.
        isInputLocked = false;
        if (mRecorderButton == null) {
            return;
        }
        mRecorderButton.setVisibility(View.GONE);
        emojiLayout2.setVisibility(View.VISIBLE);
        updateVoiceToggle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 展示消息对应的菜单
     * @param sender
     */
    private void showMessageMenu(final View sender) {
        if (sender == null || sender.getTag() == null || !(sender.getTag() instanceof MessageVo)) {
            return;
        }
        final MessageVo vo = (MessageVo) sender.getTag();
        if (vo instanceof MailMessageVo) {
            MailMessageVo mailVo = (MailMessageVo) vo;
            if (mailVo.mMailVo.getIsShare() != 0) {
                return;
            }
        }
        if (vo instanceof EncMessageVo) {
            return;
        }
        selectedMessage = vo;
        final List<String> menuList = new ArrayList<>();
        // Service chats build a shorter menu of copy, recall, delete and the save actions. Type 35
        // joins type 2 for saving only in this branch.
        if (DataRegistry.getInstance().getImRepository().isServiceChat(cid)) {
            if (vo.type == 1) {
                menuList.add(getString(com.belrebex.base.R.string.copy));
            }
            long sendTime = AccountManager.getInstance().getServerTime() - vo.sendTime;
            if (sendTime > 0 && sendTime < 60 * 1000 && vo.sendId.equals(chatTitle) && vo.status == 0) {
                if (!(selectedMessage instanceof RedpacketMessageVo)) {
                    menuList.add(getString(com.belrebex.base.R.string.chat_back));
                }
            }

            menuList.add(getString(com.belrebex.base.R.string.delete));

            if (vo.type == 2 || vo.type == 35) {
                menuList.add(getString(com.belrebex.base.R.string.save_to_album));

                if (DataRegistry.getInstance().getBusinessRepository().isSaveToDiskEnabled("1")) {
                    menuList.add(getString(com.belrebex.base.R.string.save_to_disk));
                }
            }
        } else {
            if (chatType != 3) {
                if (chatType == 2 && group != null) {
                    // For department groups, any admin role other than -1 counts as admin; for
                    // other groups, only the creator does.
                    if (group.isDepartmentGroup()) {// 部门群按管理角色判断
                        if (AccountManager.getInstance().getAdminRoleType(group.orgId, group.departmentId, chatTitle)!=-1) {
                            isAdmin = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(group.createId) && group.createId.equals(chatTitle)) {
                            isAdmin = true;
                        }
                    }
                }
                long time = AccountManager.getInstance().getServerTime() - vo.sendTime;
                // A message can be recalled only within one minute of sending, and only if it is
                // the user's own and sent successfully (status 0). With server time 45 000 ms
                // after sendTime it qualifies; at 61 000 ms it does not. A non-positive age also
                // fails, which happens when the server time lags the send time.
                if (time > 0 && time < 60 * 1000 && vo.sendId.equals(chatTitle) && vo.status == 0) {
                    // 红包消息不可撤回
                    if (!(selectedMessage instanceof RedpacketMessageVo)) {
                        menuList.add(getString(com.belrebex.base.R.string.chat_back));
                    }
                }
                //如果此消息是发给自己的且消息发送成功
                if (vo.type == 1 && !vo.sendId.equals(chatTitle) && vo.status == 0) {
                    if (!DataRegistry.getInstance().getImRepository().isBlockedChat(cid)
                        && !hasGroupDetail && !(inputFragment.isReplyBlocked())) {
                        menuList.add(getString(com.belrebex.base.R.string.reply));//消息引用
                    }
                }
                if (!hasGroupDetail) {
                    if (vo.type == 3 && !vo.isBida) {
                        // Type 3 messages that are not bida are assumed to be AudioMessageVo; the
                        // menu toggles between converting to text and closing text depending on
                        // whether text exists.
                        AudioMessageVo audioVo = (AudioMessageVo) vo;
                        if (audioVo.audio != null) {
                            if (!TextUtils.isEmpty(audioVo.audio.text)) {
                                menuList.add(getString(com.belrebex.base.R.string.chat_voice_to_text_close));
                            } else {
                                menuList.add(getString(com.belrebex.base.R.string.chat_voice_to_text));
                            }
                        }
                    }
                    if (vo.type == 1) {
                        menuList.add(getString(com.belrebex.base.R.string.copy));
                    }
                    if (vo.status == 0) {
                        if (canForward(vo)) {
                            menuList.add(getString(com.belrebex.base.R.string.forward));
                        }
                        if (canCollect(vo)) {
                            menuList.add(getString(com.belrebex.base.R.string.chat_collect));
                        }
                    }
                }
            }
            boolean show=true;

            // Open-account chats hide delete when bit 0x40 (64) of the account's function flags is
            // set.
            if (chatType == 3&&null!=mOpenAccountVo && ((mOpenAccountVo.function & 0x40) == 64)) {
                show=false;
            }

            if (show) {
                menuList.add(getString(com.belrebex.base.R.string.delete));
            }

            if (chatType != 3) {
                if (!hasGroupDetail) {
                    if (vo.type == 1 && !OrgTypeManager.getInstance().hasOrgs()) {
                        menuList.add(getString(com.belrebex.base.R.string.operation_send_mail));
                    }

                    if (vo.type == 1) {
                        menuList.add(getString(com.belrebex.base.R.string.to_sch));
                    }
                }
                if (vo.type == 19) {
                    // Type 19 views must carry an Integer tag under multi_image_layout; if that
                    // tag is missing, unboxing null throws here.
                    mRetryCount = (Integer) sender.getTag(com.belrebex.hbcy.R.id.multi_image_layout);
                }
            }

            if (vo.type == 2 && !hasGroupDetail) {
                menuList.add(getString(com.belrebex.base.R.string.save_to_album));

                if (DataRegistry.getInstance().getBusinessRepository().isSaveToDiskEnabled("1")) {
                    menuList.add(getString(com.belrebex.base.R.string.save_to_disk));
                }
            }
            if (chatType != 3 && vo.type == 30 && vo instanceof CustomSmileMessageVo) {
                CustomSmileMessageVo smileMessageVo = (CustomSmileMessageVo) vo;
                if (smileMessageVo.customSmileVo != null && !DataRegistry.getInstance().getImMessageRepository().containsCustomSmile(smileMessageVo.customSmileVo.getIconId())) {
                    // Inserted at index 0 so that "add to custom smile" is the first entry, and
                    // only when the icon is not already saved.
                    menuList.add(0, getString(com.belrebex.base.R.string.add_to_customsmile));
                }
            }
            // Admins may recall other members' messages with no time limit, except when
            // chatData.isTop() holds or the message is a red packet.
            if (isAdmin && !vo.sendId.equals(AccountManager.getInstance().getUserId())
                    && !chatData.isTop() && !(selectedMessage instanceof RedpacketMessageVo)) {
                menuList.add(getString(com.belrebex.base.R.string.chat_back));
            }
            if (!hasGroupDetail && chatType != 3) {
                if (!DataRegistry.getInstance().getImRepository().isBlockedChat(cid)){
                    if (!(selectedMessage instanceof RedpacketMessageVo)) {
                        menuList.add(getString(com.belrebex.base.R.string.more));
                    }
                } else {
                    // In a blocked chat, only cid "19999" still gets "more".
                    if (cid.equals("19999")) {
                        menuList.add(getString(com.belrebex.base.R.string.more));
                    }
                }
            }
        }
            // An empty menu shows no dialog.
            if (menuList.size() > 0) {
                ListDialog listDialog = new ListDialog(this, menuList);
                listDialog.setItemClickListener((parent, view, position, id) -> {
                            onMenuItemSelected(listDialog, menuList, parent, view, position, id);
                        }
                );
                listDialog.show();
            }
    }

    /**
     * The chosen entry is passed on by its label text, not by position, so handleMenuItem must
     * compare against the same string resources used to build menuList.
     */
    private void onMenuItemSelected(ListDialog listDialog, List<String> menuList, AdapterView<?> parent, View view, int position, long id) {
        listDialog.dismiss();
        String menuStr = menuList.get(position);
        handleMenuItem(menuStr,selectedMessage,false);
    }

    private boolean canCollect(MessageVo vo) {
        return vo.type == 1 || vo.type == 2 || vo.type == 3
                || vo.type == 10 || vo.type == 26 || vo.type == 35;
    }

    /**
     * Everything collectable is also forwardable; the rest of this list is forward-only.
     */
    private boolean canForward(MessageVo vo) {
        if (canCollect(vo)) {
            return true;
        }

        return vo.type == 4 || vo.type == 5 || vo.type == 37
                || vo.type == 43 || vo.type == 6 || vo.type == 7
                || vo.type == 40 || vo.type == 11|| vo.type == 12
                || vo.type == 16 || vo.type == 8 || vo.type == 19
                || vo.type == 22 || vo.type == 29 || vo.type == 24
                || vo.type == 17 || vo.type == 27 || vo.type == 30
                || vo.type == 31 || vo.type == 17
                || vo.type == 42 || vo.type==41;
    }
}
