package com.belrebex.qoffice.biz.im;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.util.voice.VoiceRecognizer;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.protocol.customsmile.IconDetail;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.service.MailService;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    public static int sCurrentIndex = -1;

    @BindView(com.belrebex.hbcy.R.id.reply_layout)
    View mReplyLayout;
    @BindView(com.belrebex.hbcy.R.id.reply_text)
    TextView mReplyText;

    private ListView listView;

    private InputFragment inputFragment;

    private View mHeaderView;

    private EditText inputEdit;

    private ChatMessageAdapter mMessageAdapter;

    private MessageDataSource chatData;

    private boolean isAdmin;

    private boolean hasGroupDetail;

    private long locateTime;

    public List<CustomSmileEntity> mCustomSmiles;

    private int mRetryCount;

    private MessageVo mSelectedMessage;

    private MessageVo selectedMessage;

    /**
     * Flips the row's progress flag and redraws. The list only scrolls when this message is the
     * newest one, so a progress row added at the bottom stays visible without jumping away from
     * older messages.
     */
    private void setAudioProgress(AudioMessageVo audioMessageVo, boolean progress) {
        audioMessageVo.audio.isProgress = progress;
        mMessageAdapter.notifyDataSetChanged();

        int lastPosition = mMessageList.size() - 1;
        if (audioMessageVo == mMessageList.get(lastPosition)) {
            scrollToBottom();
        }
    }

    /**
     * Sends the audio file to the speech recognizer and stores the text on the message. The
     * subscription joins mCompositeDisposable, so disposing that container cancels a pending
     * recognition.
     */
    private void transcribeAudio(AudioMessageVo audioMessageVo, File file) {
        mCompositeDisposable.add(VoiceRecognizer.getInstance().recognize(file.getAbsolutePath())
                .compose(RxSchedulers.applyObservable())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String text) {
                        audioMessageVo.audio.isProgress = false;
                        if (!TextUtils.isEmpty(text)) {
                            // A trailing full-width comma is turned into a full stop
                            if (text.endsWith("，")) {
                                // For example "好的，" becomes "好的。".
                                audioMessageVo.audio.text = text.substring(0, text.length() - 1) + "。";
                            } else {
                                audioMessageVo.audio.text = text;
                            }
                            mMessageAdapter.notifyDataSetChanged();

                            // The list scrolls only when the transcribed message is the last row,
                            // as in setAudioProgress.
                            int lastPosition = mMessageList.size() - 1;
                            if (audioMessageVo == mMessageList.get(lastPosition)) {
                                scrollToBottom();
                            }
                        } else {
                            ToastUtils.show(ChatDetailActivity.this, "转换失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the progress state before the error is shown, so the row does not
                        // stay in its loading state after a failure.
                        setAudioProgress(audioMessageVo, false);
                        ErrorHandlers.handle(e, (code, msg) -> {
                            ToastUtils.show(ChatDetailActivity.this, msg);
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Returns the local audio file, or null when a download is needed. The message's own path is
     * tried first. After that comes the audio cache, where the file is named by the MD5 of the
     * audio URL.
     */
    private File findCachedAudioFile(AudioMessageVo audioMessageVo) {
        if (!TextUtils.isEmpty(audioMessageVo.audio.getPath())) {
            File file = new File(audioMessageVo.audio.getPath());
            if (file.exists()) {
                return file;
            }
        }

        File audioDir = FileUtils.getAudioCacheDir(this);
        File audioFile = new File(audioDir, EncryptUtils.md5(audioMessageVo.audio.getUrl()));
        if (audioFile.exists()) {
            return audioFile;
        }
        return null;
    }

    /**
     * Runs the action for a context-menu entry. The entry is matched on its localized label text,
     * so the labels offered must come from these same string resources. A label that matches no
     * branch does nothing. When singleSelect is true, the copy and forward branches cast the item
     * to AudioMessageVo and use its recognized text, so the caller must pass an audio message.
     */
    private void handleMenuItem(String smyle, MessageVo item, boolean singleSelect) {
        if (smyle.equals(getString(com.belrebex.base.R.string.delete))) {
            chatData.deleteMessage(item.messageId);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.forward))) {
            forwardMessage(item, singleSelect);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.copy))) {
            if (singleSelect) {
                ClipboardUtils.copy(((AudioMessageVo) item).audio.text);
            } else {
                ClipboardUtils.copy(item.content);
            }
            ToastUtils.showResource(this, com.belrebex.base.R.string.copy_success);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.chat_back))) {
            // Recalling someone else's message goes through a confirmation dialog. Recalling one's
            // own message happens at once. isAdmin is passed so the data layer can decide whether
            // the recall is allowed.
            if (!item.sendId.equals(AccountManager.getInstance().getUserId())) {
                DialogUtils.showConfirmDialog(ChatDetailActivity.this, "确定要撤回" + item.name + "的消息",
                        "确定撤回", () -> chatData.updateMessage(item, isAdmin, new DataCallback2<Void>(ChatDetailActivity.this) {
                            @Override
                            public void onDataSuccess(Void data) {

                            }
                        }));
            } else {
                chatData.updateMessage(item, isAdmin, new DataCallback2<Void>(ChatDetailActivity.this) {
                    @Override
                    public void onDataSuccess(Void data) {

                    }
                });
            }
        } else if (smyle.equals(getString(com.belrebex.base.R.string.to_sch))) {
            TeamRemindVo remindVo = new TeamRemindVo();
            remindVo.setContent(item.content);
            CreateOrEditNewRemindActivity.start(this, remindVo);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.operation_send_mail))) {
            Analytics.onEvent(AnalyticsEvents.CHAT_SEND_MAIL);

            MailService mailService = (MailService) Router.getService(MailService.class, "mail");
            if (mailService != null){
                mailService.startActivityAddtext(this, item.content);
            }
        } else if (smyle.equals(getString(com.belrebex.base.R.string.save_to_album))) {
            saveToAlbum();
        } else if (smyle.equals(getString(com.belrebex.base.R.string.save_to_disk))) {
            saveToDisk();
        } else if (smyle.equals(getString(com.belrebex.base.R.string.reply))) {
            // mSelectedMessage holds the message being replied to while the reply bar is shown.
            mSelectedMessage = item;
            mReplyLayout.setVisibility(View.VISIBLE);
            String content = item.getContent();
            mReplyText.setText(getString(com.belrebex.base.R.string.chat_reply_text, item.getName(), content));
            selectedMessage = null;
            // The keyboard opens 300 ms later, on the main thread.
            MainThread.postDelayed(() -> showKeyboardForReply(), 300L);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.chat_collect))) {
            CollectionVo collectionVo = buildCollectionVo(item, singleSelect);
            DataRegistry.getInstance().getCollectionRepository().addCollection(collectionVo)
                    .compose(RxSchedulers.applyCompletable())
                    .subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    showToast(getString(com.belrebex.base.R.string.chat_collect_success));
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandlers.handle(e, (code, msg) -> {
                        showToast(msg);
                    });
                }
            });
        } else if (smyle.equals(getString(com.belrebex.base.R.string.add_to_customsmile))) {
            if(item instanceof CustomSmileMessageVo) {
                // The smile list is reloaded first so that canAdd checks the current count of
                // saved smiles.
                loadCustomSmiles();
                if(!CoreManager.getInstance().getCustomSmileManager().canAdd(this, mCustomSmiles.size())) {
                    return;
                }
                CustomSmileMessageVo messageVo = (CustomSmileMessageVo) item;
                if(messageVo == null || messageVo.customSmileVo == null)
                    return;

                CustomSmileVo customSmileVo = messageVo.customSmileVo;
                IconDetail detail = new IconDetail();
                detail.setHigh(customSmileVo.getHeight());
                detail.setWidth(customSmileVo.getWidth());
                detail.setIsGif(customSmileVo.isGif());
                detail.setIconId(customSmileVo.getIconId());
                detail.setUrl(customSmileVo.getUrl());
                // Only the fields of the received smile are copied into the request. Its URL and
                // icon id are reused, and nothing is uploaded again.
                DataRegistry.getInstance().getImMessageRepository().addCustomSmile(detail, "", new DataCallback2<CustomSmileEntity>(this) {
                    @Override
                    protected void onDataSuccess(CustomSmileEntity data) {
                        handleSmileAdded(data);
                    }

                    protected void handleSmileAdded(CustomSmileEntity customSmileEntity) {
                        ToastUtils.show(ChatDetailActivity.this, ChatDetailActivity.this.getString(com.belrebex.base.R.string.add_success));
                    }
                });
            }
        } else if (getString(com.belrebex.base.R.string.more).equals(smyle)) {
            if (mMessageAdapter != null) {
                setSelectMode(true);
            }
        } else if (getString(com.belrebex.base.R.string.chat_voice_to_text).equals(smyle)) {
            if (item instanceof AudioMessageVo) {
                AudioMessageVo audioMessageVo = (AudioMessageVo) item;
                if (audioMessageVo.audio == null) {
                    return;
                }

                // The progress state is set before the file lookup, so it also covers the download
                // time. Each failure path below turns it off again.
                setAudioProgress(audioMessageVo, true);

                File audioFile = findCachedAudioFile(audioMessageVo);
                if (audioFile == null) {
                    DataRegistry.getInstance().getFileRepository()
                            .download(audioMessageVo.content, FileUtils.getAudioCacheDir(this).getAbsolutePath(), new DataCallback2<String>(this) {
                                @Override
                                public void onDataSuccess(String data) {
                                    transcribeAudio(audioMessageVo, new File(data));
                                }

                                @Override
                                public void onException(int code, String msg) {
                                    super.onException(code, msg);
                                    setAudioProgress(audioMessageVo, false);
                                }
                            });
                } else {
                    transcribeAudio(audioMessageVo, audioFile);
                }
            }
        } else if (getString(com.belrebex.base.R.string.chat_voice_to_text_close).equals(smyle)) {
            if (item instanceof AudioMessageVo) {
                AudioMessageVo audioMessageVo = (AudioMessageVo) item;
                if (audioMessageVo.audio != null) {
                    // An empty string resets the stored transcript. The audio itself is left
                    // unchanged.
                    audioMessageVo.audio.text = "";
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showKeyboardForReply() {

        // Switches the input area from any open panel to the soft keyboard, so the two are never
        // shown together.
        KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
        hideSendIcon();
        scrollToBottom();
    }

    /**
     * Builds the favourite entry for a message. The unique id joins the message count and the
     * message id: a count of 2 and message id 123 give "2_123". When singleSelect is true the
     * entry is stored as content type 1 and holds the audio's recognized text instead of the
     * audio.
     */
    private CollectionVo buildCollectionVo(MessageVo item, boolean singleSelect) {
        CollectionVo collectionVo = new CollectionVo();
        collectionVo.setUniqueId(chatData.getMessageCount() + "_" + item.getMessageId());
        collectionVo.setUid(item.sendId);
        // When the count is 2, the session id is appended to the sender name, for example "Tom -
        // 88".
        if (chatData.getMessageCount() == 2) {
            collectionVo.setName(item.name + " - " + chatData.getSessionId());
        } else {
            collectionVo.setName(item.name);
        }

        collectionVo.setCollectTime(AccountManager.getInstance().getCurrentTime());
        if (singleSelect) {
            collectionVo.setContentType(1);
        } else {
            collectionVo.setContentType(item.type);
        }

        // Only these message types attach a payload. Any other type is saved with the header
        // fields alone.
        if (item instanceof AudioMessageVo) {
            AudioMessageVo audioMessageVo = (AudioMessageVo)item;
            if (singleSelect) {
                collectionVo.setTextVo(audioMessageVo.audio.text);
            } else {
                collectionVo.setAudioVo(audioMessageVo.audio);
            }
        } else if (item instanceof PositionMessageVo) {
            collectionVo.setPositionVo(((PositionMessageVo)item).positionVo);
        } else if (item instanceof ImageMessageVo) {
            collectionVo.setPictureVo(((ImageMessageVo)item).picture);
        } else if (item instanceof AssistantMessageVo) {
            collectionVo.setAssistantVo(((AssistantMessageVo)item).assistantVo);
        } else if (item instanceof TextMessageVo) {
            collectionVo.setTextVo(item.getContent());
        } else if (item instanceof VedioMessageVo) {
            collectionVo.setVedioVo(((VedioMessageVo)item).vedioVo);
        }

        return collectionVo;
    }

    /**
     * When isVoice is true, messageVo must be an AudioMessageVo. Its transcript is then forwarded
     * as a new type-1 (text) message and not as audio.
     */
    private void forwardMessage(MessageVo messageVo, boolean isVoice) {
        if (isVoice) {
            // Forward the recognized text of a voice message as a text message
            AudioMessageVo audioMessageVo = (AudioMessageVo) messageVo;
            MessageVo textMessageVo = new MessageVo();
            textMessageVo.type = 1;
            textMessageVo.content = audioMessageVo.audio.text;

            messageVo = textMessageVo;
        }

        ForwardMessageVo forwardMessageVo = ForwardMessageConverter.convert(messageVo, mRetryCount);
        // A null result means the converter cannot forward this message. Nothing happens then, and
        // the selection stays as it is.
        if (forwardMessageVo != null) {
            long sourceGroupId = 0;
            if (chatData.getMessageCount() == 2) {
                // The draft must hold a decimal number here, because Long.valueOf throws
                // NumberFormatException otherwise. In every other case the source id stays 0.
                sourceGroupId = Long.valueOf(chatData.getDraft());
            }

            SelectChatActivity.startForward(this, sourceGroupId, forwardMessageVo);
            if (mMessageAdapter != null) {
                mMessageAdapter.clearSelected();
                setSelectMode(false);
            }
        }
    }

    /**
     * Forwards several selected messages, either merged into one chat-record message or one by
     * one. An empty or null list does nothing.
     */
    private void forwardMessages(List<MessageVo> messageVos, boolean folderForward) {
        if (CollectionUtils.isEmpty(messageVos)) return;

        // Sorts the caller's list in place, so the forwarded messages follow MessageVo's natural
        // order and not the order they were selected in.
        Collections.sort(messageVos);

        if (folderForward) {
            ForwardMessageVo forwardMessageVo = new ForwardMessageVo();

            // The record title names both parties when the count is 1, and only the session
            // otherwise.
            if (chatData.getMessageCount() == 1) {
                forwardMessageVo.setContent(chatData.getSessionId() + "和" + AccountManager.getInstance().getName() + "的聊天记录");
            } else {
                forwardMessageVo.setContent(chatData.getSessionId() + "的聊天记录");
            }
            forwardMessageVo.setMultijson(MultiMessageVo.getExtraData(messageVos, true));
            // Type 31 marks a merged chat record. The messages themselves travel in the multijson
            // extra data.
            forwardMessageVo.setType(31);

            SelectChatActivity.startForwardMerged(this, forwardMessageVo);
            if (mMessageAdapter != null) {
                mMessageAdapter.clearSelected();
                setSelectMode(false);
            }
        } else {
            ArrayList<ForwardMessageVo> forwardMessageVos = new ArrayList<>();
            for (int i = 0; i < messageVos.size(); i++) {
                // Messages the converter rejects are dropped quietly. If all of them are dropped,
                // nothing is forwarded and select mode stays on.
                ForwardMessageVo forwardMessageVo = ForwardMessageConverter.convert(messageVos.get(i), mRetryCount);
                if (forwardMessageVo != null) {
                    forwardMessageVos.add(forwardMessageVo);
                }
            }

            if (!CollectionUtils.isEmpty(forwardMessageVos)) {
                long sourceGroupId = 0;
                if (chatData.getMessageCount() == 2) {
                    sourceGroupId = Long.valueOf(chatData.getDraft());
                }

                // A single remaining message uses the single-forward screen, so it is sent like a
                // plain forward and not as a list.
                if (forwardMessageVos.size() == 1) {
                    SelectChatActivity.startForward(this, sourceGroupId, forwardMessageVos.get(0));
                } else {
                    SelectChatActivity.startForwardList(this, sourceGroupId, forwardMessageVos);
                }
                if (mMessageAdapter != null) {
                    mMessageAdapter.clearSelected();
                    setSelectMode(false);
                }
            }
        }
    }

    private EmojAdapter mEmojAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is caught on key up, the event on which Activity handles back. An open emoji or
        // function panel is closed first and the event is consumed, so the screen stays open.
        // Without an open panel, back works as usual.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPanelLy != null && mPanelLy.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLy);
                updateSendButtonState();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.chat_detail;
    }

    private int mRequestCode;


    /**
     * An empty iconId marks a built-in smile, which is sent by its code. Otherwise it is a custom
     * or GIF smile, sent with its URL and encryption flag.
     */
    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener = new EmojBigSmileFragment.OnSmileSelectListener() {
        @Override
        public void onSmileSelected(String code, String iconId, String smileUrl, int smileEncryption) {
            if(TextUtils.isEmpty(iconId)) {
                sendSmileByName(code);
            }else {
                sendSmileWithGif(code, iconId, smileUrl, smileEncryption);
            }
        }
    };

    public class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        /**
         * Pager pages run on across all smile groups. The hint dots are rebuilt only when the
         * group changes. lastIndex starts at -1, so the first selection always builds them. The
         * current dot is the page's offset within its group: in a group that starts at page 5,
         * page 7 lights dot 2.
         */
        @Override
        public void onPageSelected(int currsorIndex) {
            int index = mEmojAdapter.getGroupPageCount(currsorIndex);
            if (lastIndex != index) {
                lastIndex = index;
                mHintSmile.initView(lastIndex, 1);
            }
            mHintSmile.setCurrent(currsorIndex - mEmojAdapter.getGroupStartPage(currsorIndex));

            int selected = mEmojAdapter.getBarPosition(currsorIndex);
            // The bar is only updated when the group really changed, to avoid reselecting the same
            // item on every page turn.
            if (selected != mSmileBar.getmCurPosition()) {
                mSmileBar.setCurSelectedItem(selected);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    private int lastIndex = -1;

    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;

    private int listOffset = 0;


    @BindView(com.belrebex.hbcy.R.id.chv_smile)
    CommonHintView mHintSmile;

    @BindView(com.belrebex.hbcy.R.id.smileBar)
    SmileBar mSmileBar;


    private List<MessageVo> mMessageList = new ArrayList<>();

    private void saveToDisk() {
        // The chosen folder comes back under request code 113.
        DiskSelectDirOrFileActivity.startForResult(this, 113);
    }

    /**
     * Saves the image of selectedMessage to the album. Its content is either a remote URL or a
     * local file path, and an empty value does nothing.
     */
    private void saveToAlbum() {
        String fileUrl = selectedMessage.getContent();
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        Uri uri;
        if (fileUrl.startsWith("http")) {
            uri = Uri.parse(AppHelper.normalizeImageUrl(fileUrl));
        } else {
            uri = Uri.parse("file://" + fileUrl);
        }

        // The encoded bytes are fetched, not a decoded bitmap, so the saved file keeps the
        // original image format. The callbacks run at once on the UI thread, which showLoading and
        // the toasts need.
        Fresco.getImagePipeline()
                .fetchEncodedImage(ImageRequest.fromUri(uri), this)
                .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        try {
                            CloseableReference<PooledByteBuffer> ret = dataSource.getResult();
                            if (ret != null) {
                                try {
                                    PooledByteBuffer buffer = ret.get();
                                    // The bytes are copied out of the pooled buffer before the
                                    // reference is closed in finally. After closing, the buffer
                                    // may be reused.
                                    int srcLen = buffer.size();
                                    byte[] srcByteArray = new byte[srcLen];
                                    buffer.read(0, srcByteArray, 0, srcLen);
                                    AppHelper.saveImageToAlbum(ChatDetailActivity.this, srcByteArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    CloseableReference.closeSafely(ret);
                                }
                            } else {
                                // Not in the image pipeline: use the cached file or download it first
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    // The cache file name is the MD5 of the original URL.
                                    String path = FileUtils.getImageCachePath(ChatDetailActivity.this) + File.separator + EncryptUtils.md5(fileUrl);
                                    File file = new File(path);
                                    if (file.exists()) {
                                        AppHelper.saveFileToAlbum(ChatDetailActivity.this, file);
                                    } else {
                                        showLoading("正在保存");
                                        DataRegistry.getInstance().getFileRepository()
                                                .download(fileUrl, FileUtils.getImageCachePath(ChatDetailActivity.this), new DataCallback2<String>(ChatDetailActivity.this) {
                                                    @Override
                                                    protected void onDataSuccess(String data) {
                                                        handleDownloadedPath(data);
                                                    }

                                                    protected void handleDownloadedPath(String path) {
                                                        hideLoading();
                                                        AppHelper.saveFileToAlbum(ChatDetailActivity.this, new File(path));
                                                    }

                                                    @Override
                                                    public void onException(int code, String msg) {
                                                        super.onException(code, msg);
                                                        hideLoading();
                                                    }
                                                });
                                    }
                                }
                            }
                        } finally {
                            // Closing the data source in finally releases the request on every
                            // path, including the download fallback.
                            dataSource.close();
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    }

                }, UiThreadImmediateExecutorService.getInstance());
    }
}
