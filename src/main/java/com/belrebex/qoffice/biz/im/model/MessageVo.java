package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One chat message of a conversation: the fields every message type shares. Subclasses keep their
 * own payload as JSON in the extra text (getExtraData / handleExtra) and parcel it after these
 * fields.
 */
public class MessageVo implements Parcelable, Comparable<MessageVo> {

    public long messageId;
    public String cid;
    public int type;
    public String name;
    public String sendId;
    public long sendTime;
    public String content;
    public int status;
    public boolean isBida;
    public boolean isMsmSend;
    public boolean isDelete;
    public boolean isClound;
    public boolean isNeedBack;
    public long seqId;
    public int unreadCount;
    public boolean isRead;
    public boolean isReadSuccess;
    public boolean isShowHistory;
    public boolean isJump;
    public boolean isEnc;

    private static long lastSeqId;

    public MessageVo() {
    }

    public MessageVo(Parcel in) {
        messageId = in.readLong();
        cid = in.readString();
        type = in.readInt();
        name = in.readString();
        sendId = in.readString();
        sendTime = in.readLong();
        content = in.readString();
        status = in.readInt();
        isBida = in.readByte() != 0;
        isMsmSend = in.readByte() != 0;
        isDelete = in.readByte() != 0;
        isClound = in.readByte() != 0;
        isNeedBack = in.readByte() != 0;
    }

    /**
     * An empty message of the class that holds the payload of the given type code; codes with no
     * payload of their own give a plain MessageVo.
     */
    public static MessageVo getMessageVo(int type) {
        switch (type) {
            case 1:
                return new TextMessageVo();
            case 2:
                return new ImageMessageVo();
            case 3:
                return new AudioMessageVo();
            case 5:
            case 37:
            case 43:
                return new DiskMessageVo();
            case 6:
                return new VoteMessageVo();
            case 7:
                return new CardMessageVo();
            case 8:
            case 10:
            case 11:
                return new AssistantMessageVo();
            case 12:
                return new SmileMessageVo();
            case 16:
                return new MailMessageVo();
            case 17:
            case 27:
                return new ScheduleMessageVo();
            case 18:
                return new AppMessageVo();
            case 19:
                return new MultiImageTxtMessage();
            case 22:
                return new LogMessageVo();
            case 25:
                return new NewSystemMessageVo();
            case 24:
                return new StepMessageVo();
            case 26:
                return new PositionMessageVo();
            case 28:
                return new BonusMessageVo();
            case 29:
                return new TrailMessageVo();
            case 30:
                return new CustomSmileMessageVo();
            case 31:
                return new MultiMessageVo();
            case 34:
                return new RedpacketMessageVo();
            case 35:
                return new VedioMessageVo();
            case 21:
                return new EncMessageVo();
            case 40:
                return new PersonalCardMessageVo();
            case 41:
            case 42:
                return new BirthCardMessageVo();
            case 44:
                return new AddGroupMessageVo();
            default:
                return new MessageVo();
        }
    }

    /** A system tip (type 9) with the given text in the conversation cid. */
    public static MessageVo getSystemMsg(String cid, String content, long messageId, long sendTime) {
        MessageVo vo = new MessageVo();
        vo.type = 9;
        vo.cid = cid;
        vo.content = content;
        vo.messageId = messageId;
        vo.sendTime = sendTime;
        return vo;
    }

    /**
     * The tip that takes a revoked message's place: who revoked it and, when an admin revoked
     * someone else's message, whose it was.
     */
    public static String getRevokeContent(String revokerId, String revokerName, String senderId, String senderName) {
        if (revokerId != null && revokerId.equals(senderId)) {
            return "\"" + revokerName + "\"撤回了一条消息";
        }
        return "\"" + revokerName + "\"撤回了成员\"" + senderName + "\"的一条消息";
    }

    /**
     * Messages sort in the order they were sent; two sent at the same time by their ids.
     */
    @Override
    public int compareTo(MessageVo other) {
        if (sendTime != other.sendTime) {
            return sendTime < other.sendTime ? -1 : 1;
        }
        return Long.compare(messageId, other.messageId);
    }

    /**
     * Whether the message plays the birthday animation: a birthday card (types 41 and 42), or a
     * text (type 1) that wishes a happy birthday.
     */
    public static boolean isShowBirthAnimation(int type, String content) {
        if (type == 41 || type == 42) {
            return true;
        }
        return type == 1 && content != null && content.contains("生日快乐");
    }

    /** The message packed in the bytes, or null when they don't hold an ImMessage. */
    public static MessageVo getMessageVo(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (message == null || !MessagePacker.unpack(message, imMessage)) {
            return null;
        }
        return getMsgByType(imMessage);
    }

    /**
     * An encrypted message, kept encrypted for the conversation to decrypt when it loads it. When
     * the account holds no key of its id, the id is added to missingKeys under the message's
     * organisation, for the caller to fetch.
     */
    public static MessageVo getMessageVo(EncMessage encMessage, Map<Long, List<Integer>> missingKeys) {
        EncMessageVo vo = new EncMessageVo();
        vo.encVo = encMessage;
        List<OrgKeyVo> keys = CoreManager.getInstance().getOrgKeyService().getOrgKeys(encMessage.getOrgId());
        if (keys != null) {
            for (OrgKeyVo key : keys) {
                if (key.getId() == encMessage.getKeyId()) {
                    return vo;
                }
            }
        }
        List<Integer> ids = missingKeys.get(encMessage.getOrgId());
        if (ids == null) {
            ids = new ArrayList<>();
            missingKeys.put(encMessage.getOrgId(), ids);
        }
        if (!ids.contains(encMessage.getKeyId())) {
            ids.add(encMessage.getKeyId());
        }
        return vo;
    }

    /** A message of the class for the protocol message's type code, filled from it. */
    public static MessageVo getMsgByType(ImMessage imMessage) {
        MessageVo vo = getMessageVo(imMessage.getType());
        vo.setFromNet(imMessage);
        return vo;
    }

    /**
     * Gives a pushed message that names no sender the sender's name from the contacts, as offline
     * messages get it.
     */
    public static void handleMessage(MessageVo vo) {
        if (TextUtils.isEmpty(vo.name)) {
            try {
                UserVo user = CoreManager.getInstance().getUserStore().getUserById(Long.parseLong(vo.sendId));
                if (user != null) {
                    vo.name = user.getName();
                }
            } catch (Throwable e) {
                // a sender id that is no user's keeps the message nameless
            }
        }
    }

    /**
     * The record's chat (the other user's id, where it names one), sender, id, time, receipt
     * flags and count; the content comes from the ImMessage it packs.
     */
    public void setFromOffline(OfflineMsgRecord record) {
        if (!TextUtils.isEmpty(record.getUid())) {
            cid = record.getUid();
        }
        messageId = record.getMsgId();
        sendId = record.getFromUserId();
        sendTime = record.getSendTime();
        isNeedBack = record.getNeedBack();
        isBida = record.getIsBida();
        unreadCount = record.getUnreadCount();
    }

    /** The group record's id, sender, time, status and receipt flags, in the group chat cid. */
    public void setGroupMessage(GroupMsgInfo msg, String cid) {
        this.cid = cid;
        messageId = msg.getMsgId();
        seqId = msg.getMessageId();
        sendId = msg.getFromUserId();
        sendTime = msg.getSendTime();
        status = msg.getStatus();
        isNeedBack = msg.getNeedBack();
        isBida = msg.getIsBida();
    }

    /** Takes over another message's place (ids, sender, time, flags) with the given type and text. */
    public void setFromMessageVo(MessageVo src, int type, String content) {
        messageId = src.messageId;
        seqId = src.seqId;
        cid = src.cid;
        name = src.name;
        sendId = src.sendId;
        sendTime = src.sendTime;
        status = src.status;
        isBida = src.isBida;
        isMsmSend = src.isMsmSend;
        isDelete = src.isDelete;
        isClound = src.isClound;
        isNeedBack = src.isNeedBack;
        unreadCount = src.unreadCount;
        this.type = type;
        this.content = content;
    }

    /** The row this message is stored as in the single chat table, its payload in the extra text. */
    public SingleMessage getSingleFromDb() {
        return new SingleMessage(messageId, cid, type, sendTime, content, getExtraData(false), isBida,
                isMsmSend, isDelete, isClound, sendId, isNeedBack);
    }

    /** The row this message is stored as in the group chat table, its payload in the extra text. */
    public GroupMessage getGroupFromDb() {
        return new GroupMessage(messageId, type, content, getExtraData(false), isBida, isMsmSend,
                isDelete, isClound, cid, sendTime, sendId, isNeedBack, unreadCount);
    }

    public void setSingleFromDb(SingleMessage singleMessage) {
        if (singleMessage.getMid() != null) {
            messageId = singleMessage.getMid();
        }
        cid = singleMessage.getCid();
        type = singleMessage.getType();
        sendTime = singleMessage.getTime();
        content = singleMessage.getContent();
        isBida = singleMessage.getIsBida();
        isMsmSend = singleMessage.getIsMsmSend();
        isDelete = singleMessage.getIsDelete();
        isClound = Boolean.TRUE.equals(singleMessage.getIsClound());
        sendId = singleMessage.getSendId();
        isNeedBack = singleMessage.getIsNeedBack();
        handleMessage(this);
    }

    public void setGroupFromDb(GroupMessage groupMessage) {
        if (groupMessage.getMid() != null) {
            messageId = groupMessage.getMid();
        }
        cid = groupMessage.getCid();
        sendTime = groupMessage.getTime();
        sendId = groupMessage.getSendId();
        type = groupMessage.getType();
        content = groupMessage.getContent();
        isBida = groupMessage.getIsBida();
        isMsmSend = groupMessage.getIsMsmSend();
        isDelete = groupMessage.getIsDelete();
        isClound = Boolean.TRUE.equals(groupMessage.getIsClound());
        isNeedBack = groupMessage.getIsNeedBack();
        unreadCount = groupMessage.getUnreadCount();
        handleMessage(this);
    }

    public void setFromNet(ImMessage imMessage) {
        type = imMessage.getType();
        name = imMessage.getUserName();
        if (imMessage.getMessage() != null) {
            content = new String(imMessage.getMessage());
        }
    }

    /** The payload as stored (isToServer false) or sent; the base type has none. */
    public String getExtraData(boolean isToServer) {
        return "";
    }

    /** Restores the payload from its extra text; the base type has none. */
    public void handleExtra(String extra) {
    }

    public long getMessageId() {
        return messageId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendId() {
        return sendId;
    }

    /** A new sequence id for a message to send: the clock's milliseconds, rising on each call. */
    public static synchronized long getSeqId() {
        lastSeqId = Math.max(System.currentTimeMillis(), lastSeqId + 1);
        return lastSeqId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getName() {
        return name;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeString(cid);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(sendId);
        dest.writeLong(sendTime);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeByte((byte) (isBida ? 1 : 0));
        dest.writeByte((byte) (isMsmSend ? 1 : 0));
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeByte((byte) (isClound ? 1 : 0));
        dest.writeByte((byte) (isNeedBack ? 1 : 0));
    }

    public static final Parcelable.Creator<MessageVo> CREATOR = new Parcelable.Creator<MessageVo>() {
        @Override
        public MessageVo createFromParcel(Parcel source) {
            return new MessageVo(source);
        }

        @Override
        public MessageVo[] newArray(int size) {
            return new MessageVo[size];
        }
    };
}
