/*
 * Base class for the chat list's message rows. The static factory picks a subclass for each
 * view-type number. bindMessage then sets the shared timestamp, history divider and selection
 * check box before handing the row to the subclass's bindView. Clicks come in through the
 * debouncing base class into doClick, which reads the message from the clicked view's tag and
 * either opens a screen, removes the message from its data source, acknowledges a read, or calls
 * the red packet presenter. The clickTimes array is shared by both click listeners to tell single
 * clicks from double clicks. Static and instance helpers size picture and smile views and load
 * them through Fresco.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.event.EventRecord;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.dialog.LoadingDialog;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ImLookDialog;
import com.belrebex.qoffice.biz.im.MessageUnreadActivity;
import com.belrebex.qoffice.biz.im.MultiMsgActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.SmileDetailActivity;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMsgVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveVo;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.BonusMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemMessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.schedule.ScheduleSimpleDetailActivity;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.biz.video.ui.VedioPlayActivity;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.uban.UrlConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageHolder extends DebouncingOnClickListener {

    /**
     * Used to start every screen opened here. The red packet, location and hint paths cast it to
     * Activity or AppBaseActivity, so it must be one of those for them to work.
     */
    protected Context context;

    /**
     * Only compared with 1 in this class: it sets a flag for the smile detail screen and, together
     * with selectable, the image viewer flag.
     */
    protected int layoutMode;
    /**
     * The list from the most recent bindMessage call. doClick scans it to build the image gallery,
     * so it reflects whatever list the adapter last bound to this holder.
     */
    protected List<MessageVo> messages;
    protected boolean selectable;
    /**
     * Null until setChatConfig runs. The group card, red packet and bonus clicks call it without a
     * null check, so setChatConfig must come before those clicks.
     */
    protected RedPacketPresenter chatAdapterCallback;
    protected ChatMessageAdapter chatAdapter;
    /**
     * True while the list is in multi-select mode. bindMessage then shows the check box, and
     * doClick ignores every click.
     */
    protected boolean disabled = false;
    public View.OnLongClickListener longClickListener;
    public View.OnLongClickListener selectLongClickListener;
    protected int sessionType;
    /**
     * Upload times of the last two clicks; slot 0 is the older. Both click listeners write to it,
     * so a click on one followed quickly by a click on the other also counts as a double click.
     */
    private long[] clickTimes = new long[2];
    /**
     * Runs delayed single-click actions under what == 0. The no-argument Handler binds to the
     * looper of the thread that builds the holder, so holders are expected to be built on the main
     * thread.
     */
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.obj != null && msg.obj != null) {
                    MessageVo vo = (MessageVo) msg.obj;
                    // Only messages sent by the current user open the unread list; a single click
                    // on someone else's message does nothing here.
                    if (vo != null && vo.sendId.equals(AccountManager.getInstance().getUserId())) {
                        Analytics.onEvent(AnalyticsEvents.OPEN_UNREAD_FROM_MESSAGE);
                        // cid must parse as a long, or Long.valueOf throws NumberFormatException.
                        MessageUnreadActivity.start(context, Long.valueOf(vo.cid), vo.messageId);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    // 双击显示内容，单击延迟处理（自己发的消息打开未读列表）
    protected View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                MessageVo vo = (MessageVo) view.getTag();
                if (vo != null) {
                    // Shifts the older time into slot 0 and stores the current time in the last
                    // slot. Example: clicks at 1000 ms and 1200 ms leave {1000, 1200}. Since 1000
                    // >= 1200 - 250, that is a double click. Clicks at 1000 and 1400 fail the test
                    // and schedule a single click instead.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimes[0] >= SystemClock.uptimeMillis() - 250L) {
                        // The single click is delayed 300 ms, longer than the 250 ms double-click
                        // window. This lets a second click cancel the pending single action before
                        // it fires.
                        clickHandler.removeMessages(0);
                        // Audio messages and messages with empty content never open the content
                        // dialog.
                        if (!(vo instanceof AudioMessageVo) && !StringUtils.isEmpty(vo.content)) {
                            ImLookDialog.show(context, vo.content);
                        }
                    } else {
                        // Reuses a pooled Message carrying the clicked message; the handler checks
                        // whether it was sent by the current user.
                        Message msg = clickHandler.obtainMessage(0);
                        msg.obj = vo;
                        clickHandler.sendMessageDelayed(msg, 300L);
                    }
                }
            }
        }
    };

    // 双击显示内容
    protected View.OnClickListener contentDoubleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // There is no single-click action here; only a second click within 250 ms does
            // anything. A null tag is simply ignored.
            MessageVo vo = (MessageVo) view.getTag();
            if (vo != null) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // Messages with type 999 never open the content dialog, even on a double click.
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 250L && vo.type != 999) {
                    ImLookDialog.show(context, vo.content);
                }
            }
        }
    };

    protected LoadingDialog operateCallback;

    protected CheckBox checkBox;
    protected View dividerView;
    protected TextView timestampView;

    protected int holderType;

    protected String keyword;

    /**
     * Only stores the context. Views come later from the subclass's createContentView and from
     * initViews.
     */
    public BaseMessageHolder(Context context) {
        this.context = context;
    }

    public void setOperateCallback(LoadingDialog callback) {
        this.operateCallback = callback;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setSelectLongClickListener(View.OnLongClickListener longClickListener) {
        this.selectLongClickListener = longClickListener;
    }

    /**
     * Must run before any click that uses chatAdapterCallback or the layout mode, because doClick
     * reads these fields directly.
     */
    public void setChatConfig(int layoutMode, boolean selectable, RedPacketPresenter chatAdapterCallback, ChatMessageAdapter chatAdapter) {
        this.layoutMode = layoutMode;
        this.selectable = selectable;
        this.chatAdapterCallback = chatAdapterCallback;
        this.chatAdapter = chatAdapter;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    /**
     * Each subclass inflates its own row layout here and is expected to pass the result to
     * initViews.
     */
    public abstract View createContentView();

    /**
     * Looks up the views all rows share. Any of them may be null when a layout leaves it out, and
     * bindMessage skips the null ones. The check box id comes from the base module's R class.
     */
    protected void initViews(View view) {
        timestampView = (TextView) view.findViewById(R.id.timestamp);
        dividerView = view.findViewById(R.id.chat_history_devide);
        checkBox = (CheckBox) view.findViewById(com.belrebex.base.R.id.check_box);
    }

    /**
     * Stores the list, session type and selection mode, updates the shared views, and then
     * delegates to bindView. position must be a valid index into messages. A null entry returns
     * before bindView, so the recycled row keeps its previous content.
     */
    public void bindMessage(int position, List<MessageVo> messages, int sessionType, boolean disabled, CompoundButton.OnCheckedChangeListener checkedChangeListener, ArrayList<MessageVo> selectMessages) {
        this.messages = messages;
        this.sessionType = sessionType;
        this.disabled = disabled;
        final MessageVo messageVo = messages.get(position);
        if (messageVo == null) {
            return;
        }
        if (timestampView != null) {
            // The first row always shows its time. Each later row shows its time only when
            // DateUtils.isNearTime says it is not close to the previous message. This groups
            // bursts of messages under a single timestamp.
            if (position == 0) {
                //如果是第一个就显示
                timestampView.setText(TimeUtils.formatChatTime(messages.get(0).sendTime));
                timestampView.setVisibility(View.VISIBLE);
            } else {
                if (DateUtils.isNearTime(messages.get(position).sendTime, messages.get(position - 1).sendTime)) {
                    timestampView.setVisibility(View.GONE);
                } else {
                    timestampView.setText(TimeUtils.formatChatTime(messages.get(position).sendTime));
                    timestampView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (dividerView != null) {
            // isShowHistory on the message alone decides the divider, so the flag must be set on
            // exactly the messages that should show it.
            if (messageVo.isShowHistory) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }

        if (checkBox != null) {
            // The check box appears only in selection mode. Its tag is set to the message so the
            // shared checked-change listener can tell which message was toggled.
            if (disabled) {
                checkBox.setTag(messageVo);
                checkBox.setVisibility(View.VISIBLE);
                // The listener is attached before setChecked below, so it is also called when the
                // recycled box's state changes here.
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
                // Selection is decided with List.contains, so it relies on MessageVo equality. A
                // null or empty selection list leaves the box unchecked.
                if (CollectionUtils.isEmpty(selectMessages) || !selectMessages.contains(messageVo)) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        bindView(position, messageVo);
    }

    /**
     * Subclasses fill in their type-specific content; it is called only after the shared views are
     * updated and only for non-null messages.
     */
    protected abstract void bindView(int position, MessageVo messageVo);

    /**
     * Maps an adapter view type to a holder subclass. The pairs 8/18 and 9/19 share a holder. Type
     * 22, types 45 to 53, types 55 to 57 and any number not listed fall back to
     * ReceiveUnknownViewHolder, so an unexpected type never leaves holder unassigned.
     */
    public static BaseMessageHolder createHolder(Context context, int type) {
        BaseMessageHolder holder;
        switch (type) {
            case 0:
                holder = new SendTextHolder(context);
                break;
            case 1:
                holder = new ViewType1Holder(context);
                break;
            case 2:
                holder = new SendPictureHolder(context);
                break;
            case 3:
                holder = new ReceivedPictureHolder(context);
                break;
            case 4:
                holder = new SendVoiceViewHolder(context);
                break;
            case 5:
                holder = new ReceiveVoiceViewHolder(context);
                break;
            case 6:
                holder = new ViewType6Holder(context);
                break;
            case 7:
                holder = new ReceiveDiskViewHolder(context);
                break;
            case 8:
            case 18:
                holder = new AppMessageViewHolder(context);
                break;
            case 9:
            case 19:
                holder = new SystemTextViewHolder(context);
                break;
            case 10:
                holder = new SendCardViewHolder(context);
                break;
            case 11:
                holder = new ReceiveCardViewHolder(context);
                break;
            case 12:
                holder = new SendSmileViewHolder(context);
                break;
            case 13:
                holder = new ReceivedSmileViewHolder(context);
                break;
            case 14:
                holder = new AssistantViewHolder(context);
                break;
            case 15:
                holder = new MultiImageTxtHolder(context);
                break;
            case 16:
                holder = new NewSystemHolder(context);
                break;
            case 17:
                holder = new SendScheduleViewHolder(context);
                break;
            case 20:
                holder = new ReceivedScheduleViewHolder(context);
                break;
            case 21:
                holder = new SendStepShareViewHolder(context);
                break;
            case 23:
                holder = new ReceivedStepShareViewHolder(context);
                break;
            case 24:
                holder = new SendPositionHolder(context);
                break;
            case 25:
                holder = new ReceivedPositionHolder(context);
                break;
            case 26:
                holder = new ViewType26Holder(context);
                break;
            case 27:
                holder = new SendTrailViewHolder(context);
                break;
            case 28:
                holder = new ReceiveTrailViewHolder(context);
                break;
            case 29:
                holder = new SendImageViewHolder(context);
                break;
            case 30:
                holder = new ReceiveImageViewHolder(context);
                break;
            case 31:
                holder = new SendMultiHolder(context);
                break;
            case 32:
                holder = new ReceivedMultiHolder(context);
                break;
            case 33:
                holder = new ViewType33Holder(context);
                break;
            case 34:
                holder = new ReceiveVoteViewHolder(context);
                break;
            case 35:
                holder = new SendVedioViewHolder(context);
                break;
            case 36:
                holder = new ReceiveVedioViewHolder(context);
                break;
            case 37:
                holder = new SendRedpacketHolder(context);
                break;
            case 38:
                holder = new ReceivedRedpacketHolder(context);
                break;
            case 39:
                holder = new SendReplyHolder(context);
                break;
            case 40:
                holder = new ReceivedReplyHolder(context);
                break;
            case 41:
                holder = new PraiseHolder(context);
                break;
            case 42:
                holder = new MoneySystemHolder(context);
                break;
            case 43:
                holder = new SystemSecurityViewHolder(context);
                break;
            case 44:
                holder = new ViewType44Holder(context);
                break;
            case 45:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 46:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 47:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 48:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 49:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 50:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 51:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 52:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 53:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 54:
                holder = new OpenReceiveHolder(context);
                break;
            case 55:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 56:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            case 57:
                holder = new ReceiveUnknownViewHolder(context);
                break;
            default:
                holder = new ReceiveUnknownViewHolder(context);
        }
        return holder;
    }

    /**
     * Reached through the debouncing base class's onClick, so rapid repeated taps are dropped
     * before they get here. In selection mode every click is ignored. Each case casts the view's
     * tag to the message type it expects, so a view with a given id must carry a tag of that type,
     * or the cast throws ClassCastException.
     */
    @Override
    public void doClick(View v) {
        if (disabled) {
            return;
        }
        switch (v.getId()) {
            case R.id.chat_praise_root:
                Analytics.onEvent(AnalyticsEvents.CLICK_PRAISE);
                PraiseMessageVo messageVo = (PraiseMessageVo) v.getTag();
                if (messageVo!= null) {
                    PraiseVo praiseVo = messageVo.mPraiseVo;
                    if (praiseVo != null) {
                        CommonRedirectActivity.launch(context, praiseVo.getAction());
                    }
                }
                break;

            case R.id.add_group_root:
                // Removes the card from its conversation's data source before navigating, so it
                // disappears from the list whatever happens next.
                AddGroupMessageVo groupMessageVo = (AddGroupMessageVo) v.getTag();
                if (groupMessageVo != null && groupMessageVo.addGroupVo != null) {
                    MessageDataSource source = DataRegistry.getInstance().getImRepository().getMessageDataSource(groupMessageVo.cid);
                    if (source != null) {
                        source.removeMessage(groupMessageVo);
                    }

                    //群已存在 直接去详情页
                    if (DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupMessageVo.addGroupVo.getGroupId()) != null) {
                        ChatDetailActivity.startChatById(context, String.valueOf(groupMessageVo.addGroupVo.getGroupId()), 2);
                    } else {
                        chatAdapterCallback.sendRedPacket(groupMessageVo.addGroupVo.getGroupId(), groupMessageVo.addGroupVo.getOptUid());
                    }
                }
                break;
            case R.id.message_card_item:
                Object tag = v.getTag();
                if (tag != null) {
                    // The two card kinds are checked separately, and both mark the message read
                    // before opening the card or person detail.
                    if (tag instanceof CardMessageVo) {
                        CardMessageVo card = (CardMessageVo) tag;
                        markRead(card);
                        if (card.cardVo != null) {
                            RolodexInfoActivity.startByCardId(context, card.cardVo.getCardId());
                        }
                    }
                    if (tag instanceof PersonalCardMessageVo) {
                        PersonalCardMessageVo card = (PersonalCardMessageVo) tag;
                        markRead(card);
                        if (card.cardVo != null) {
                            PersonDetailActivity.startByUid(context, card.cardVo.getName(), card.cardVo.getUid());
                        }
                    }
                }
                break;
            case R.id.message_link_root: {
                Object linkTag = v.getTag();
                if (linkTag instanceof AssistantMessageVo) {
                    AssistantMessageVo assistantMessageVo = (AssistantMessageVo) linkTag;
                    if (assistantMessageVo != null && assistantMessageVo.assistantVo != null) {
                        String url = assistantMessageVo.assistantVo.getUrl();
                        // A non-empty action takes priority over the plain URL; with neither,
                        // nothing opens.
                        if (!TextUtils.isEmpty(assistantMessageVo.assistantVo.getAction())) {
                            CommonRedirectActivity.launch(context, assistantMessageVo.assistantVo.getAction());
                        } else if (!TextUtils.isEmpty(url)) {
                            CommonWebViewActivity.start(context, url);
                        }
                    }
                }
                break;
            }
            case R.id.vedio_image:
                VedioMessageVo vedio = (VedioMessageVo) v.getTag();
                // The tag is dereferenced without a null check, so the video view must always
                // carry a VedioMessageVo.
                VedioVo vedioVo = vedio.vedioVo;
                if (vedioVo != null)
                    VedioPlayActivity.start(context, vedioVo);
                break;
            case R.id.picture_receive_image:
            case R.id.picture_send_image:
                MessageVo messageVo1 = (MessageVo) v.getTag();
                // Custom smiles open the smile detail screen; ordinary images open a gallery of
                // every viewable image in the bound list.
                if (messageVo1 instanceof CustomSmileMessageVo) {
                    CustomSmileVo vo = ((CustomSmileMessageVo) messageVo1).customSmileVo;
                    if (vo != null) {
                        SmileDetailActivity.start(context, vo, layoutMode == 1);
                    }
                } else if (messageVo1 instanceof ImageMessageVo) {
                    ImageMessageVo image = (ImageMessageVo) messageVo1;
                    int current = 0;
                    int number = 0;

                    if (image != null && image.picture != null) {
                        ArrayList<ImageMessageVo> imglists = new ArrayList<>();
                        // Keeps only type-2 image messages that have a URL or a local path.
                        // current is the clicked image's index among the kept entries, found by
                        // reference. Example: the list [image A with no URL or path, text, B, C]
                        // and a click on C give the gallery [B, C] with current 1. If the clicked
                        // image was itself skipped, current stays 0.
                        for (MessageVo vo : messages) {
                            if (vo.getType() == 2 && vo instanceof ImageMessageVo) {

                                ImageMessageVo imageMessageVo = (ImageMessageVo) vo;
                                PictureVo p = imageMessageVo.picture;
                                if (p == null || (TextUtils.isEmpty(p.getUrl()) && TextUtils.isEmpty(p.getPath()))) {
                                    continue;
                                }

                                imglists.add(imageMessageVo);

                                if (image == vo) {
                                    current = number;
                                }
                                number++;
                            }
                        }

                        // The last-but-one flag is true in layout mode 1 or when the list is
                        // selectable.
                        ShowImageActivity.startWithMessages(context, imglists, current, (layoutMode == 1 || selectable), true);
                    } else {
                        return;
                    }
                }
                break;

            case R.id.chat_redpacket_layout:
                final RedpacketMessageVo redPacket = (RedpacketMessageVo) v.getTag();
                // The red packet message is removed from its data source before it is checked,
                // much as group cards are.
                if (redPacket == null || redPacket.redPacketVo == null) {
                    return;
                }
                MessageDataSource source = DataRegistry.getInstance().getImRepository().getMessageDataSource(redPacket.cid);
                if (source != null) {
                    source.removeMessage(redPacket);
                }
                final View rootView = v;

                // Type 4 red packets need the device location. The user is asked for coarse and
                // fine location permission, and the result goes to locateAndSend. Other types are
                // checked at once with zero coordinates.
                if (redPacket.redPacketVo.getType() == 4) {
                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> locateAndSend(rootView, redPacket, granted));
                } else {
                    // The view is disabled so a second tap cannot start another check while this
                    // one runs; re-enabling it is left to the presenter.
                    rootView.setEnabled(false);
                    chatAdapterCallback.checkRedPacket(redPacket.redPacketVo, 0, 0, rootView);
                }
                break;
            case R.id.chat_position_layout:
                Analytics.onEvent(AnalyticsEvents.CLICK_POSITION);
                PositionMessageVo position = (PositionMessageVo) v.getTag();
                if (position != null) {
                    PositionLookActivity.startWithMessage(context, position);
                }
                break;

            case R.id.chat_assistant_root:
            case R.id.root:
            case R.id.message_mail_root:
                // These three ids share the type-based dispatch in openMessageAction, which also
                // removes the message from its data source.
                openMessageAction(context, v.getTag());
                break;
            case R.id.message_send_trail:
            case R.id.message_receive_trail:
                TrailMessageVo trail = (TrailMessageVo) v.getTag();
                // trail is not null-checked, only its trail payload.
                if (trail.mImTrailVo != null) {
                    RecordDetailActivity.start(context, trail.mImTrailVo.getRecordId(), 0);
                }
                break;
            case R.id.unread_count:
                // Unlike the delayed single click on a bubble, the unread counter opens the unread
                // list at once and for any message with a tag.
                MessageVo vo = (MessageVo) v.getTag();
                if (vo != null) {
                    Analytics.onEvent(AnalyticsEvents.OPEN_UNREAD_FROM_COUNT);
                    MessageUnreadActivity.start(context, Long.valueOf(vo.cid), vo.messageId);
                }

                break;
            case R.id.action_button:
                if (v.getTag() != null) {
                    // This view's tag is an action string, not a message.
                    String action = (String) v.getTag();
                    if (!StringUtils.isEmpty(action)) {
                        CommonRedirectActivity.launch(context, action);
                    }
                }
                break;
            case R.id.message_receive_disk:
            case R.id.message_send_disk:
                DiskMessageVo disk = (DiskMessageVo) v.getTag();
                // Only the received side marks the file message read; the sender's own copy never
                // sends a read ack.
                if (v.getId() == R.id.message_receive_disk) {
                    markRead(disk);
                }
                AppHelper.openDiskMessage(context, disk);
                break;
            case R.id.message_receive_bonus:
                BonusMessageVo bonusMessageVo = (BonusMessageVo) v.getTag();
                if (bonusMessageVo != null && bonusMessageVo.bonus != null) {
                    chatAdapterCallback.loadGiveDetail(bonusMessageVo.bonus.getGiveDetailId());
                }
                break;
            case R.id.message_schedule_root:
                ScheduleMessageVo scheduleMessageVo = (ScheduleMessageVo) v.getTag();
                // Type 17 opens the built-in schedule detail, type 27 follows the schedule's own
                // action, and any other type does nothing.
                if (scheduleMessageVo.type == 17) {
                    ScheduleSimpleDetailActivity.start(context, scheduleMessageVo);
                } else if (scheduleMessageVo.type == 27) {
                    if (scheduleMessageVo.scheduleVo != null) {
                        String action = scheduleMessageVo.scheduleVo.getAction();
                        if (!TextUtils.isEmpty(action)) {
                            CommonRedirectActivity.launch(context, action);
                        }
                    }
                }
                break;
            case R.id.message_receive_step_share:
            case R.id.message_send_step_share:
                if (v.getTag() instanceof StepMessageVo) {
                    StepMessageVo step = (StepMessageVo) v.getTag();
                    if (step != null && step.mStepVo != null) {
                        CommonWebViewActivity.startWithCookie(context, step.mStepVo.getUrl(), false, false);
                    }
                }
                break;
            case R.id.message_receive_vote:
            case R.id.message_send_vote:
                VoteMessageVo vote = (VoteMessageVo) v.getTag();
                // As with files, only received votes are marked read. The vote id must parse as a
                // long.
                if (v.getId() == R.id.message_receive_vote) {
                    markRead(vote);
                }
                if (vote.imVoteVo != null) {
                    ActVoteDetail.start(context, Long.valueOf(vote.imVoteVo.getVoteId()));
                }

                break;
            case R.id.chat_multi_layout:
                MultiMessageVo multiMessageVo = (MultiMessageVo) v.getTag();
                // Passes the message's content and its list of messages straight to the
                // multi-message screen.
                MultiMsgActivity.start(context, multiMessageVo.content, multiMessageVo.list);
                break;
            case R.id.open_root:
                OpenMessageVo openMessageVo = (OpenMessageVo) v.getTag();
                if (openMessageVo.openVo != null) {
                    if (!TextUtils.isEmpty(openMessageVo.openVo.getAction())) {
                        CommonRedirectActivity.launch(context, openMessageVo.openVo.getAction());
                    }
                }
                break;
            case R.id.money_system_root:
                MoneySystemMessageVo moneySystemMessageVo = (MoneySystemMessageVo) v.getTag();
                if (moneySystemMessageVo != null && moneySystemMessageVo.systemVo != null) {
                    if (!TextUtils.isEmpty(moneySystemMessageVo.systemVo.getAction())) {
                        CommonRedirectActivity.launch(context, moneySystemMessageVo.systemVo.getAction());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs when the permission request returns. With permission it shows a progress dialog,
     * disables the view, and asks for a single location on the app's schedulers. The coordinates
     * then go to checkRedPacket together with the view. Without permission it shows the location
     * settings dialog and does not check the red packet.
     */
    private void locateAndSend(View rootView, RedpacketMessageVo redPacket, Boolean granted) throws Exception {
        if (granted) {
            ((AppBaseActivity) context).showProgressDialog(false);
            rootView.setEnabled(false);

            TrailLocationUtil.getLocationByBaidu((Activity) context)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object data) {
                            handleLocation((LocationParams) data);
                        }

                        public void handleLocation(LocationParams params) {
                            // The received data is cast to LocationParams; the presenter is given
                            // the view so it can finish the check itself.
                            chatAdapterCallback.checkRedPacket(redPacket.redPacketVo, params.getLatitude(), params.getLongitude(), rootView);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((AppBaseActivity) context).hideProgressDialog();
                            rootView.setEnabled(true);
                            if (e instanceof AceException) {
                                if (((AceException) e).getCode() == 12) {
                                    AppHelper.showLocationDialog((Activity) context);
                                } else {
                                    ToastUtils.show(context, e.getMessage());
                                }
                            } else {
                                ToastUtils.show(context, "定位失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            AppHelper.showLocationDialog((Activity) context);
        }
    }

    /**
     * Static so it can be used outside a holder. Any MessageVo tag is first removed from its
     * conversation's data source. The type checks that follow are separate ifs rather than an else
     * chain, and only the approval branch returns early.
     */
    public static void openMessageAction(Context context, Object tag) {
        if (tag instanceof MessageVo) {
            MessageVo messageVo = (MessageVo) tag;
            MessageDataSource source = DataRegistry.getInstance().getImRepository().getMessageDataSource(messageVo.cid);
            if (source != null) {
                source.removeMessage(messageVo);
            }
        }

        if (tag instanceof AssistantMessageVo) {
            AssistantMessageVo message = (AssistantMessageVo) tag;
            AssistantVo assistant = message.assistantVo;
            if (assistant != null) {
                // For conversation ids starting with "oa", the mid and eid query parameters of the
                // assistant's image URL are logged as an analytics event, but only when both are
                // present. A URL that fails to parse is ignored and the click goes on.
                if (message.getCid().startsWith("oa")) {
                    String url = assistant.getImage();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Uri uri = Uri.parse(url);
                            String mid = uri.getQueryParameter("mid");
                            String eid = uri.getQueryParameter("eid");
                            if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(eid)) {
                                Analytics.onEvent(new EventRecord("", mid, eid));
                            }
                        } catch (Exception e) {
                            // 解析uri失败
                        }
                    }
                }

                // An action is preferred over a URL. For conversation id "10108" a callback
                // parameter is appended to the action. The URL path opens a web view with cookies,
                // and the last flag is true when getIsShare() returns 0.
                if (!TextUtils.isEmpty(assistant.getAction())) {
                    String action = assistant.getAction();
                    if (message.getCid().equals("10108")) {
                        action = action + "&callback=notifyworkanno";
                    }
                    CommonRedirectActivity.launch(context, action);
                } else {
                    String url = assistant.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        CommonWebViewActivity.startWithCookie(context, url, true, assistant.getIsShare() == 0);
                    }
                }
            }
        }

        if (tag instanceof ApproveMessageVo) {
            ApproveMessageVo message = (ApproveMessageVo) tag;
            ApproveVo apv = message.approveVo;
            // The early return fires only when the approval has a non-empty action; otherwise the
            // later type checks still run.
            if (apv != null && !TextUtils.isEmpty(apv.getAction())) {
                CommonRedirectActivity.launch(context, apv.getAction());
                return;
            }
        }

        if (tag instanceof MailMessageVo) {
            final MailMessageVo message = (MailMessageVo) tag;
            if (message != null && message.mMailVo != null) {
                String url = message.mMailVo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Mail opens in a web view with cookies and both flags false.
                    CommonWebViewActivity.startWithCookie(context, url, false, false);
                }
            }
        }

        if (tag instanceof LogMessageVo) {
            LogMessageVo logMessageVo = (LogMessageVo) tag;
            if (logMessageVo.logVo != null) {
                if (!TextUtils.isEmpty(logMessageVo.logVo.getAction())) {
                    CommonRedirectActivity.launch(context, logMessageVo.logVo.getAction());
                }
            }
        }

        if (tag instanceof NewSystemMessageVo) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SYSTEM_MESSAGE);
            NewSystemMessageVo messageVo = (NewSystemMessageVo) tag;
            if (messageVo.systemVo != null) {
                if (!TextUtils.isEmpty(messageVo.systemVo.getAction())) {
                    CommonRedirectActivity.launch(context, messageVo.systemVo.getAction());
                }
            }
        }

        if (tag instanceof AppMessageVo) {
            AppMessageVo messageVo = (AppMessageVo) tag;
            AppMsgVo appMsgVo = messageVo.appMsgVo;
            // As with assistant messages, conversation "10108" gets the callback parameter
            // appended; here a separate analytics event is also logged.
            if (appMsgVo != null && !TextUtils.isEmpty(appMsgVo.getAction())) {
                String action = appMsgVo.getAction();
                if (messageVo.getCid().equals("10108")) {
                    action = action + "&callback=notifyworkanno";
                    Analytics.onEvent(AnalyticsEvents.CLICK_WORK_NOTICE);
                }

                CommonRedirectActivity.launch(context, action);
            }
        }
    }

    /**
     * Fits the picture into a square whose side is the chat_picture_size dimension, keeping its
     * aspect ratio, with the short side raised to at least chat_picture_min_size. Zero width or
     * height leaves the views untouched. Integer division truncates.
     */
    protected void resizeImageView(int width, int height, ImageView v, View bg) {
        if (width == 0 || height == 0) {
            return;
        }

        int limitWidth = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_size);
        int limitMinWidth = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_min_size);
        ViewGroup.LayoutParams lp = v.getLayoutParams();

		/*
         * width > height 显示宽为limitWidth limitWidth/width=height/高 高=limitWidth
		 * *height/width
		 */

        int newwidth, newHeight;
        // Example with a limit of 300 and a minimum of 100: a 1200x300 picture gives height
        // 300*300/1200 = 75, raised to 100, so 300x100. A 300x1200 picture gives width 75, raised
        // to 100, and height 300.
        if (width > height) {
            newHeight = height * limitWidth / width;
            newwidth = limitWidth;
            if (newHeight < limitMinWidth) {
                newHeight = limitMinWidth;
            }
        } else {
            newwidth = width * limitWidth / height;
            newHeight = limitWidth;
            if (newwidth < limitMinWidth) {
                newwidth = limitMinWidth;
                newHeight = limitWidth;
            }
        }

        // The same computed size is applied to both the image and its background view.
        lp.width = newwidth;
        lp.height = newHeight;
        v.setLayoutParams(lp);

        ViewGroup.LayoutParams linearParams = bg.getLayoutParams();
        linearParams.width = newwidth;
        linearParams.height = newHeight;
        bg.setLayoutParams(v.getLayoutParams());
    }

    /**
     * The same fitting as resizeImageView, but it takes the size from the custom smile. A null
     * smile or a zero dimension leaves the views untouched.
     */
    protected void resizeSmileView(CustomSmileVo sVo, ImageView v, View bg) {
        if (sVo == null) {
            return;
        }

        int width = sVo.getWidth();
        int height = sVo.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        int limitWidth = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_size);
        int limitMinWidth = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_min_size);
        ViewGroup.LayoutParams lp = v.getLayoutParams();

		/*
		 * width > height 显示宽为limitWidth limitWidth/width=height/高 高=limitWidth
		 * *height/width
		 */

        int newwidth, newHeight;
        if (width > height) {
            newHeight = height * limitWidth / width;
            newwidth = limitWidth;
            if (newHeight < limitMinWidth) {
                newHeight = limitMinWidth;
            }
        } else {
            newwidth = width * limitWidth / height;
            newHeight = limitWidth;
            if (newwidth < limitMinWidth) {
                newwidth = limitMinWidth;
                newHeight = limitWidth;
            }
        }

        lp.width = newwidth;
        lp.height = newHeight;
        v.setLayoutParams(lp);

        ViewGroup.LayoutParams linearParams = bg.getLayoutParams();
        linearParams.width = newwidth;
        linearParams.height = newHeight;
        bg.setLayoutParams(v.getLayoutParams());
    }

    /**
     * Returns false when the path does not match a bundled smile, so the caller can fall back to
     * loading the image some other way.
     */
    public static boolean loadLocalSmile(String path, SimpleDraweeView view) {
        EmojiUtil.SmileInfo smileInfo = EmojiUtil.getLocalSmile(path);
        if (smileInfo == null) {
            return false;
        }

        loadLocalImage(smileInfo, view);
        return true;
    }

    public static void loadLocalImage(EmojiUtil.SmileInfo smileInfo, SimpleDraweeView view) {
        Uri uri = Uri.parse("res://" + "com.belrebex.hbcy/" + smileInfo.resId);
        view.getHierarchy().setPlaceholderImage(smileInfo.placeholder);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build());
    }

    /**
     * Sizes the view as a square. The default is 100 dp. For a bundled smile with percent above 0
     * the side is 150*percent/100 dp with a 40 dp floor: percent 20 gives 30 dp, raised to 40 dp,
     * and percent 80 gives 120 dp. Otherwise a positive size is used as dp. A smile that is not
     * bundled keeps 100 dp and loads from the file server.
     */
    public static void bindSmile(SmileMessageVo smileMessageVo, SimpleDraweeView img) {
        SmileVo smileVo = smileMessageVo.smileVo;
        if (smileVo != null) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = AppUtils.dipToPx(AppContext.getApplication(), 100);
            layoutParams.height = layoutParams.width;
            EmojiUtil.SmileInfo smileInfo = EmojiUtil.getSmileByMd5(smileVo.getMd5());
            if (smileInfo != null) {
                if (smileVo.getPercent() > 0) {
                    int scale = 150 * smileVo.getPercent() / 100;
                    int min = AppUtils.dipToPx(AppContext.getApplication(), 40);
                    if (min > AppUtils.dipToPx(AppContext.getApplication(), (float) scale)) {
                        layoutParams.width = min;
                    } else {
                        layoutParams.width = AppUtils.dipToPx(AppContext.getApplication(), scale);
                    }
                    layoutParams.height = layoutParams.width;
                } else if (smileVo.getSize() > 0) {
                    layoutParams.width = AppUtils.dipToPx(AppContext.getApplication(), smileVo.getSize());
                    layoutParams.height = layoutParams.width;
                }
                img.setLayoutParams(layoutParams);
                loadLocalImage(smileInfo, img);
            } else {
                img.setLayoutParams(layoutParams);
                // The gif digest is preferred and the plain md5 is the fallback. When both are
                // empty the view gets its new size but no image request.
                String digest = smileVo.getGifMd5();
                if (TextUtils.isEmpty(digest)) {
                    digest = smileVo.getMd5();
                }

                if (!TextUtils.isEmpty(digest)) {
                    Uri uri = Uri.parse(UrlConfig.fileServerUrl + "sfs/expression?digest=" + digest);
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
                    img.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build());
                }
            }
        }
    }

    /**
     * Loads a remote image into the view with the chat placeholder. Empty URLs are ignored, and a
     * URL that fails to parse leaves the view unchanged.
     */
    protected void loadImageUrl(String url, SimpleDraweeView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For this CDN host, and only when the URL has no query string yet, thumbnail parameters
        // sized to the view are appended. A non-positive layout width falls back to the screen
        // width minus 20 dp, and a non-positive height to 150 dp. Example on a 3x screen 1080 px
        // wide with wrap_content sizes: w = 1080 - 60 = 1020 and h = 450.
        if (url.contains("qiniucdn.com") && !url.contains("?")){
            int w = view.getLayoutParams().width;
            w =  w >0 ?w:(context.getResources().getDisplayMetrics().widthPixels- AppUtils.dipToPx(context,20));
            int h = view.getLayoutParams().height;
            h = h>0?h: AppUtils.dipToPx(context,150);
            url = url + "?imageView2/1/w/"+w+"/h/"+h;
        }
        try {
            Uri uri = Uri.parse(url);

            view.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build());
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Sends a read ack only for messages that ask for one (isNeedBack or isBida), were sent by
     * someone else, and are not yet read or acked. The message is wrapped in a one-element list
     * for the data source's ackRead.
     */
    protected void markRead(MessageVo vo) {
        if ((vo.isNeedBack || vo.isBida) && !TextUtils.isEmpty(vo.sendId) && !vo.sendId.equals(AccountManager.getInstance().getUserId()) && !vo.isRead && !vo.isReadSuccess) {
            List<MessageVo> messages = new ArrayList<>();
            messages.add(vo);
            DataRegistry.getInstance().getImRepository().getMessageDataSource(vo.cid).ackRead(messages);
        }
    }

    /**
     * Empty or null text hides the view entirely instead of showing a blank line.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void showHintTip(TextView textView) {
        // The context is cast to Activity, so this works only when the holder was built with an
        // activity.
        EmojiManager.getInstance().showHint((Activity) context, textView);
    }

    /**
     * Stored for the holder's rendering; nothing in this class reads it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void setBubbleBackground(View view, Boolean isMe) {
        // isMe is a boxed Boolean and is unboxed here, so a null value throws
        // NullPointerException; the same holds in setBubbleBorder.
        if (isMe){
            view.setBackgroundResource(R.drawable.xx_qp_me_red_feedback);
        }else {
            view.setBackgroundResource(R.drawable.xx_qp_other_white);
        }
    }

    protected void setBubbleBorder(View view, Boolean isMe){
        if (isMe){
            view.setBackgroundResource(R.drawable.xx_qp_me_red_border);
        }else {
            view.setBackgroundResource(R.drawable.xx_qp_other_white_border);
        }
    }
}
