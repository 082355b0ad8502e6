/*
 * Declares the per-conversation handle that GroupDataSource returns from openSession, openChat and
 * getConversation(String), covering draft and edit state, paging of history, sending of each
 * message kind, forwarding, deletion, revoke and recall, read marks and the conversation's display
 * fields. Every send method returns void, and this interface reports an outcome only where a
 * DataCallback is passed, as in loadMessagePage, resendMessage, updateMessage and recallMessage.
 * Several operations appear under more than one name or argument shape, and handleMessage is the
 * only method with a body here.
 */
package com.belrebex.qoffice.biz.im.data;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import io.reactivex.Observable;

import java.util.List;

public interface MessageDataSource {

    boolean isEditable();

    void setEditing(String text, boolean editing);

    void setDraft(String str);

    String getDraft();

    int getPageSize();

    boolean isLoading();

    /**
     * Offers history as an Observable keyed by a message key, while loadMessagePage takes the same
     * key plus an offset and answers through a callback.
     */
    Observable<List<MessageVo>> loadMessages(long msgKey);

    void loadMessagePage(long msgKey, int offset, DataCallback<List<MessageVo>> callback);

    void setForwardMessages(List<ForwardMessageVo> messages);

    /**
     * Forwards a single message; forwardMessages(long, List) and forwardMessages(List) below also
     * forward, and the list-only overload takes no target conversation id.
     */
    void forwardMessage(long conversationId, ForwardMessageVo message, boolean autoNext);

    void forwardMessages(long conversationId, List<ForwardMessageVo> messages);

    void sendForwardMessage(ForwardMessageVo vo, boolean showSelf, boolean saveMessage);

    void sendMessage(MessageVo vo);

    void sendMultiItems(List<MultiItem> msgs, boolean sync);

    void sendMail(String vCode, MailVo vo, boolean sync);

    void sendDiskFile(String hashKey, DiskVo vo, boolean sync);

    void sendPersonalCard(String content, PersonalCardVo vo, boolean micro);

    void sendSmileMessage(String type, SmileVo vo, boolean micro);

    void sendReply(String text, boolean flag, List<MentionSpan> spans, ReplyVo vo, boolean sync, boolean havePic);

    void resendMessage(MessageVo vo, DataCallback<Void> callback);

    void updateMessage(MessageVo vo, boolean replace, DataCallback<Void> callback);

    MessageVo getLastMessage();

    /**
     * Takes a list of messages and a current id; ackRead further down also takes a message list
     * but has no id argument.
     */
    void markMessagesRead(List<MessageVo> messages, long currentId);

    int getMessageCount();

    void sendPictures(List<PictureVo> images, boolean send);

    void sendPicture(PictureVo vo, boolean sync);

    /**
     * Takes file paths as a String array, as sendFiles does, rather than the PictureVo list used
     * by sendPictures.
     */
    void sendPaths(String[] images, boolean sync);

    String getSessionId();

    long getUserId();

    long getGroupId();

    void sendPosition(PositionVo vo, boolean send);

    void sendVideo(VedioVo vo, boolean send);

    void sendAudio(AudioVo vo, boolean send, boolean needNotify);

    /**
     * Deletes by message id, while removeMessage, removeMessages and deleteMessages take message
     * objects.
     */
    void deleteMessage(long messageId);

    void removeMessage(MessageVo messageVo);

    void removeMessages(List<MessageVo> messages);

    void sendSmile(CustomSmileEntity vo, boolean sync);

    /**
     * Returns the member list directly rather than through a callback, as protocol GroupUser
     * objects.
     */
    List<GroupUser> getMembers();

    /**
     * revokeMessage and revokeMessages take no callback; recallMessage further down adds a force
     * flag and a DataCallback for the result.
     */
    void revokeMessage(MessageVo vo);

    void revokeMessages(List<MessageVo> messages);

    void setMessageType(int type);

    boolean isTop();

    boolean isMuted();

    void sendLink(String content, int type, int mode, boolean sync);

    void sendCard(String hashKey, CardVo vo, boolean sync);

    void sendFile(BaseFileInfo info);

    void sendVote(String content, ImVoteVo vo, boolean micro);

    boolean isEnabled();

    int getType();

    int getUnreadCount();

    String getTitle();

    String getAvatar();

    String getNickname();

    int getType2();

    // ---- The conversation's own members, which ChatConversation implements and its callers use ----

    void forwardMessages(List<ForwardMessageVo> list);

    void sendCloudFile(BaseFileInfo info);

    void retrySend(MessageVo message);

    boolean isEncryptGroup();

    void deleteMessages(List<MessageVo> list);

    void sendMediaItems(List<MultiItem> items, boolean isAlarm);

    void sendFiles(String[] paths, boolean isAlarm);

    void sendPictureUrl(String url, int width, int height, boolean isAlarm);

    void markHandled(MessageVo vo);

    void sendCustomSmile(CustomSmileEntity entity, boolean isAlarm);

    void recallMessage(MessageVo message, boolean force, DataCallback<Void> callback);

    String getName();

    long getLastModifyTime();

    int getConversationType();

    String getCid();

    boolean isNotification();

    void setUnreadCount(int unreadCount);

    boolean isAtMe();

    int getMessageType();

    boolean isSecure();

    long getLastMid();

    String getGroupToken();

    String getChatBackground();

    int getGroupType();

    void ackRead(List<MessageVo> list);

    /** The chat screen's name for markHandled. */
    default void handleMessage(MessageVo vo) {
        // Implementations need only supply markHandled; both names then run the same code unless a
        // class overrides this default.
        markHandled(vo);
    }

    boolean isHidden();

    void sendEmoji(String emoji, boolean isAlarm);
}
