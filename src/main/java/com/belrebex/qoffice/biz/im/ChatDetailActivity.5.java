package com.belrebex.qoffice.biz.im;

import android.Manifest;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.util.GsonUtil;
import com.belrebex.component.util.ToastUtil;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.emailshare.EmailExtra;
import com.belrebex.protocol.emailshare.EmailInfo;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.SmileManagerVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    public static int sPendingId = -1;

    private boolean isVoiceMode = false;

    @BindView(R.id.chat_detail_gridview)
    View mAddLayout;
    //显示表情的viewPage
    @BindView(R.id.chat_smile_viewpage)
    ViewPager mFaceViewPage;
    //显示表情的viewPage的指示器
    @BindView(R.id.chv_smile)
    CommonHintView mHintSmile;

    //添加聊天更多选项的viewPage
    @BindView(R.id.chat_add_viewpage)
    ViewPager mAddViewPage;

    //添加聊天更多选项的viewPage的指示器
    @BindView(R.id.chv_hint)
    CommonHintView mHintView;

    private String cid;
    private int chatType;
    private String chatTitle;
    private UserVo chatUser;
    private UserVo contactUser;

    // 智能表情切换栏
    @BindView(R.id.smileBar)
    SmileBar          mSmileBar;

    private EmojAdapter mEmojAdapter;

    private MessageDataSource chatData;

    private Uri mImageUri;

    public List<CustomSmileEntity> mCustomSmiles;

    private View mRecordView;

    private ListView mListView;

    @BindView(R.id.set_icon)
    ImageView          setIcon;
    //更多选项
    private List<ChatMessageItem> atItems = new ArrayList<>();

    private boolean isInitialized;

    /**临时保存键盘高度,当键盘高度改变时刷新最右侧更多选项view*/
    private int keyboardHeight = 0;

    private long             locateTime;

    private boolean hasGroupDetail;
    /**
     * 表情栏图标资源集合
     */
    List<Integer> mSelectedPositions = new ArrayList<>();

    // 大表情点击：无地址时按普通表情发送
    private EmojBigSmileFragment.OnBigSmileClickListener bigSmileListener = new EmojBigSmileFragment.OnBigSmileClickListener() {
        @Override
        public void onBigSmileClick(String code, String url, String name, int type) {
            // A big smile with an empty url is sent as a plain smile by its code, and name and
            // type are dropped.
            if (TextUtils.isEmpty(url)) {
                sendSmileMessage(code);
            } else {
                sendBigSmileMessage(code, url, name, type);
            }
        }
    };

    // 普通表情点击插入输入框，删除键模拟退格
    private EmojSmileFragment.OnSmileClickListener smileListener = new EmojSmileFragment.OnSmileClickListener() {
        @Override
        public void onSmileClick(String smile) {
            EmojiUtil.insertSmile(smile, inputEdit);
        }

        @Override
        public void onDeleteClick() {
            // Sends a DEL key press to inputEdit, so deletion follows the edit text's own
            // backspace handling.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(event);
        }
    };

    private GroupVo group;
    private ChatAddAdapter mAddAdapter;

    private ZanIconfont mZanIcon;

    @BindView(R.id.mail_layout)
    View mailLayout;
    @BindView(R.id.tv_mail_subject)
    TextView mailSubjectTV;
    @BindView(R.id.tv_mail_content)
    TextView mailContentTV;
    private MailShareVO mMailShare;

    private View       emojiLayout2;

    private Timer mTimer;
    private TimerTask mTimerTask;


    /**
     * The order of mSelectedPositions defines the bar index that selectSmilePage looks up, so
     * icons must be added in bar order. The list is cleared first so repeated calls do not stack
     * icons.
     */
    private void initSmileBar() {
        //设置表情顶部栏
        mSelectedPositions.clear();

        //最近表情
        if (chatType == 3) {
            // Chat type 3 shows only the recent-smiles icon and hides setIcon.
            mSelectedPositions.add(R.drawable.smile_bar_1);
            mSmileBar.setResIds(mSelectedPositions);
            setIcon.setVisibility(View.GONE);
        } else {
            mSelectedPositions.add(R.drawable.smile_bar_1);

            //自定义表情
            mSelectedPositions.add(R.drawable.smile_bar_custom);

            //用户下载的表情包
            List<SmileManagerVo> saveList = EmojiUtil.getDownloadedSmiles();
            for(SmileManagerVo smileManagerVo : saveList){
                // Deleted packs are skipped, so bar indices count only packs still present.
                if(!smileManagerVo.isDelete){
                    mSelectedPositions.add(EmojiUtil.getSmileBarIcon(smileManagerVo.id,false));
                }
            }

            mSmileBar.setResIds(mSelectedPositions);
        }
    }

    /**
     * 显示智能表情 页面
     */
    private void initSmilePanel() {
        // Custom smiles and the bar icons are prepared first because both lists are passed to
        // EmojAdapter below.
        loadCustomSmiles();

        initSmileBar();
        mSmileBar.setSmileSelectListener(r -> selectSmilePage(r));
        mSmileBar.setCurSelectedItem(0);

        mEmojAdapter = new EmojAdapter(getSupportFragmentManager(), mSelectedPositions, smileListener,
                bigSmileListener,customSmileListener,cn.dreamtobe.kpswitch.util.KeyboardUtil.getValidPanelHeight(this), mCustomSmiles);
        mHintSmile.initView(4, 1);
        mHintSmile.setCurrent(0);
        mFaceViewPage.setAdapter(mEmojAdapter);
        mFaceViewPage.addOnPageChangeListener(new PagerListener());
    }

    /**
     * 选中表情栏某项时切换到对应页
     */
    private void selectSmilePage(int r) {
        // r is a smile bar index and must be below mSelectedPositions.size(). It is mapped through
        // its icon resource to the adapter's first page for that group.
        int newItem = mEmojAdapter.getPageOfIcon(mSelectedPositions.get(r));
        mFaceViewPage.setCurrentItem(newItem);
        mEmojAdapter.notifyDataSetChanged();
    }

    private void showAddPanel() {
        mAddLayout.setVisibility(View.VISIBLE);

        //初始化键盘初始高度
        if (keyboardHeight != cn.dreamtobe.kpswitch.util.KeyboardUtil.getValidPanelHeight(this) || mAddAdapter == null) {
            keyboardHeight = cn.dreamtobe.kpswitch.util.KeyboardUtil.getValidPanelHeight(this);
            mAddAdapter = new ChatAddAdapter(getSupportFragmentManager(), toolbarClickListener, atItems, keyboardHeight);
            mAddViewPage.setAdapter(mAddAdapter);
            mAddViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    if (mHintView != null) {
                        mHintView.setCurrent(i);
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Every time the panel opens it returns to page 0, and the hint is rebuilt from the
        // current adapter's page count.
        mAddViewPage.setCurrentItem(0, false);
        mHintView.initView(mAddAdapter.getCount(), 1);
        mHintView.setCurrent(0);
        showPanel(mAddLayout.getId());
        // The flag is set before the request and cleared in onStoragePermissionResult, whether or
        // not permission is granted.
        setRequestingPermission(true);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> onStoragePermissionResult(granted));

    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        setRequestingPermission(false);
        //有读取照片权限后再查
        if (granted) {
            // Denial only clears the flag. Recent pictures are checked only with storage
            // permission.
            checkRecentPicture();
        }
    }

    /**
     * 显示分享的邮件
     */
    private void initMailShare() {
        mMailShare = getIntent().getParcelableExtra("mail");
        if (mMailShare != null) {
            mailLayout.setVisibility(View.VISIBLE);
            mailSubjectTV.setText(mMailShare.subject);
            mailContentTV.setText(mMailShare.preview);
        } else {
            mailLayout.setVisibility(View.GONE);
        }
    }

    private void sendEmailInfo(EmailInfo emailInfo) {
        disposables.add(DataRegistry.getInstance().getFileRepository().shareEmail(emailInfo)
                .compose(RxSchedulers.mainTransformer())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // shareEmail's emitted value is cast to String and used as the mail key. A
                        // non-String value would throw ClassCastException here.
                        onMailShared((String) o);
                    }

                    public void onMailShared(String mailKey) {
                        hideProgressDialog();
                        // Builds the message from the mMailShare field, not from emailInfo. The
                        // key returned by the share call becomes the MailVo url.
                        sendMailMessage(mMailShare, mailKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandler.handle(e, (c, m) -> {
                            showError(c, m);
                        });
                    }

                    private void showError(Integer c, String m) {
                        ToastUtil.show(ChatDetailActivity.this, m);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @OnClick(R.id.send_btn)
    public void sendMail() {
        // Expects mMailShare to be non-null; it is set only by initMailShare from the "mail"
        // extra. Each image becomes one upload, and its URL is appended to extras as an attachment
        // named after the DiskVo file.
        ArrayList<DiskVo> images = mMailShare.images;
        final EmailInfo emailInfo = new EmailInfo();
        emailInfo.setBody(mMailShare.body);
        emailInfo.setEmailKey(mMailShare.emailKey);
        emailInfo.setFromAddress(mMailShare.fromAddress);
        emailInfo.setFromName(mMailShare.fromName);
        emailInfo.setSubject(mMailShare.subject);
        List<Observable<String>> observableList = new ArrayList<>();
        ArrayList<EmailExtra> extras = new ArrayList<>();
        emailInfo.setExtras(extras);
        if (images != null && images.size() > 0) {
            for (DiskVo disk : images) {
                observableList.add(DataRegistry.getInstance().getFileRepository()
                        .uploadFile(disk.getFilePath(), false)
                        .doOnNext((Consumer<String>) s -> addEmailAttachment(disk, extras, s))
                        .compose(RxSchedulers.ioTransformer()));
            }
        }
        // The share panel is hidden before uploading starts and is not shown again on failure.
        // After an error the user only sees the toast.
        mailLayout.setVisibility(View.GONE);
        showProgressDialog(getString(com.belrebex.base.R.string.share_process));

        // With no images there is nothing to wait for, so the mail is shared at once.
        if (observableList.size() > 0) {
            disposables.add(Observable.fromIterable(observableList)
                    .flatMap(io.reactivex.internal.functions.Functions.identity(), observableList.size())
                    .compose(RxSchedulers.mainTransformer())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            onFileUploaded(s);
                        }

                        public void onFileUploaded(String url) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ErrorHandler.handle(e, (c, m) -> {
                                showError(c, m);
                            });
                        }

                        private void showError(Integer c, String m) {
                            ToastUtil.show(ChatDetailActivity.this, m);
                        }

                        @Override
                        public void onComplete() {
                            // Runs only after every upload has completed without error, so the
                            // mail is shared once and with all attachments. If any upload fails,
                            // onError ends the flow and nothing is shared.
                            sendEmailInfo(emailInfo);
                        }
                    }));
        } else {
            sendEmailInfo(emailInfo);
        }
    }

    /**
     * s is the URL emitted by uploadFile for this disk. Entries are added in the order uploads
     * emit.
     */
    private static void addEmailAttachment(DiskVo disk, ArrayList<EmailExtra> extras, String s) throws Exception {
        EmailExtra extra = new EmailExtra();
        extra.setName(disk.getFileName());
        extra.setUrl(s);
        extras.add(extra);
    }

    private void sendMailMessage(MailShareVO mailShare, String mailData) {
        MailVo mailVo = new MailVo();
        mailVo.setUrl(mailData);
        mailVo.setContent(mailShare.preview);
        mailVo.setSendTime(mailShare.sendTime);
        mailVo.setSender(mailShare.fromName);
        chatData.sendMail(mailShare.subject, mailVo, isVoiceMode);
    }

    private void sendPosition(PositionVo positionVo) {
        // Always passes false, while mail and custom smile sends pass isVoiceMode.
        chatData.sendPosition(positionVo, false);
    }

    private void sendCustomSmile(CustomSmileEntity entity){
        chatData.sendSmile(entity, isVoiceMode);
    }

    @OnClick(R.id.btn_cancel)
    public void cancleShareMail() {
        mailLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_group_rank)
    public void goRank() {
        Analytics.onEvent(AnalyticsEvents.GROUP_RANK_CLICK);
        com.sankuai.waimai.router.b.b_2 uri = new com.sankuai.waimai.router.b.b_2(this, "/pedometer/main");
        uri.a("pageIndex", "1.0").a("fromUid", "").h();
    }

    /**
     * 初始化更多选项列表
     */
    private void initChatAddItems() {
        // Appends to atItems without clearing it, so a second call would duplicate every entry.
        // The order of the adds is the order of items in the add panel. Restricted chats get only
        // picture, camera and video.
        if (DataRegistry.getInstance().getImRepository().isRestrictedChat(cid)) {
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_picture), com.belrebex.base.R.drawable.mess_photo, com.belrebex.didi.R.color.c_a_green));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_camera), com.belrebex.base.R.drawable.mess_camera, com.belrebex.didi.R.color.c_a_blue));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vedio), com.belrebex.base.R.drawable.mess_video, com.belrebex.didi.R.color.c_a_blue));

        } else {
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_picture), com.belrebex.base.R.drawable.mess_photo, com.belrebex.didi.R.color.c_a_green));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_camera), com.belrebex.base.R.drawable.mess_camera, com.belrebex.didi.R.color.c_a_blue));

            // With group detail, the panel has picture, camera and reply only. Otherwise, chat
            // type 3 and cids starting with "oa" stop at picture and camera.
            if (hasGroupDetail) {
                atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.replay_content), com.belrebex.base.R.drawable.mess_feedback, com.belrebex.didi.R.color.c_a_green));
            } else {
                AppCacheManager appCacheManager = DataRegistry.getInstance().getBusinessRepository();
                // cid must be non-null here. Chat "19999" gets neither security chat, bida, vote
                // nor meeting. Bida and the app "1" item are hidden whenever the user has orgs.
                if (chatType != 3 && !cid.startsWith("oa")) {
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vedio), com.belrebex.base.R.drawable.mess_video, com.belrebex.didi.R.color.c_a_blue));
                    if (!cid.equals("19999")) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.security_chat), com.belrebex.base.R.drawable.mess_safe, com.belrebex.didi.R.color.c_a_green));
                    }
                    if (!cid.equals("19999") && !OrgTypeManager.getInstance().hasOrgs()) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_bida), com.belrebex.base.R.drawable.mess_mess, com.belrebex.base.R.color.c_a_red));
                    }
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_card), com.belrebex.base.R.drawable.mess_rolodex, com.belrebex.didi.R.color.c_a_blue));
                    if (appCacheManager.containsApp("1") && !OrgTypeManager.getInstance().hasOrgs()) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.my_disk1), com.belrebex.base.R.drawable.mess_yun, com.belrebex.didi.R.color.c_a_blue));
                    }
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_disk), com.belrebex.base.R.drawable.mess_file, com.belrebex.didi.R.color.c_a_green));
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.my_position), com.belrebex.base.R.drawable.mess_location, com.belrebex.didi.R.color.c_a_green));
                    atItems.add(new ChatMessageItem(getString(R.string.collection), com.belrebex.base.R.drawable.mess_collect, com.belrebex.didi.R.color.c_a_blue));
                    if (!cid.equals("19999")) {
                        if (appCacheManager.containsApp("6")) {
                            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vote), com.belrebex.base.R.drawable.mess_vote, com.belrebex.base.R.color.c_a_red));
                        }
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_meeting), com.belrebex.base.R.drawable.mess_meet, com.belrebex.didi.R.color.c_a_yellow));
                    }

                }
            }

        }
    }

    /**
     * 发送火箭消息，非群主或管理员且群内未开启时给出提示
     */
    private void sendBida() {
        boolean isManager;
        if (group.isDepartmentGroup()) {
            // For a department group, the user counts as a manager when getAdminType, queried with
            // chatTitle, is not -1. For other groups, only the creator counts.
            isManager = AccountManager.getInstance().getAdminType(group.orgId, group.departmentId, chatTitle) != -1;
        } else {
            isManager = !TextUtils.isEmpty(group.createId) && group.createId.equals(AccountManager.getInstance().getUserId());
        }
        // A manager may always send. Anyone else may send only when the group has canSendBida set.
        if (!isManager && !group.canSendBida) {
            ToastUtil.show(this,
                    "\u672c\u7fa4\u5df2\u5173\u95ed\u706b\u7bad\u6d88\u606f\u529f\u80fd\uff0c\u82e5\u8981\u4f7f\u7528\u8bf7\u8054\u7cfb\u7fa4\u4e3b\u6216\u7ba1\u7406\u5458");
        } else {
            // 107 is the request code under which the result comes back to this activity.
            BidaMsgInputActivity.startForResult(this, cid, chatType, 107);
        }
    }

    /**
     * 判断是否开启了关闭消息
     */
    private void checkGroupGag() {
        String value = PreferenceHelper.getInstance().getString("group_gag_list");
        // With no stored list neither branch runs, and isInitialized and the gag state are left
        // unchanged.
        if (!TextUtils.isEmpty(value)) {
            // The preference holds a JSON array of group cids as Long. Membership of group.cid
            // decides gagged or ungagged.
            List<Long> groups = (List<Long>) GsonUtil.fromJson(value, new com.google.gson.reflect.TypeToken<List<Long>>() {
            }.getType());
            if (groups.contains(group.cid)) {
                isInitialized = true;
                onGroupGagged();
            } else {
                isInitialized = false;
                onGroupUngagged();
            }
        }
    }


    /**
     * PagerListener 接口用于监听用户改变时的选中页面
     */
    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The hint dots are re-initialised only when the number of pages in the current group
            // changes. The dot is relative to the group's start page: position 7 in a group
            // starting at page 5 selects dot 2.
            int index = mEmojAdapter.getGroupPageCount(position);
            if (lastIndex != index) {
                lastIndex = index;
                mHintSmile.initView(lastIndex, 1);
            }
            mHintSmile.setCurrent(position - mEmojAdapter.getGroupStartPage(position));

            int lastPosition = mEmojAdapter.getGroupIndex(position);
            // The bar is updated only when the page has moved into another group, so the same item
            // is not selected again.
            if (lastPosition != mSmileBar.getmCurPosition()) {
                mSmileBar.setCurSelectedItem(lastPosition);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
