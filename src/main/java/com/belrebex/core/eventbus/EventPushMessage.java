package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Posted when a message was pushed to a conversation, or when a conversation was read (clearCid).
 */
public class EventPushMessage {

    public String clearCid;
    public int conversationType;
    public MessageVo messageVo;
    public String title;
    public int unreadCount;
    public boolean isAt;
    public boolean isReply;
    public boolean isSecurity;
}
