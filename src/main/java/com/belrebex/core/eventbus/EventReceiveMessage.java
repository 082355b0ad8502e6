package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import java.util.List;

/**
 * Posted when the messages of a conversation (cid) changed: loaded, added, flattened or deleted.
 */
public class EventReceiveMessage {

    public String cid;
    public List<MessageVo> list;
    public MessageVo messageVo;
    public boolean isAdd;
    public boolean isFlat;
    public boolean isInit;
    public int addOldCounts;
    public int errorCode;
    public int animationType;
    public long deleteMid;

    public EventReceiveMessage() {
    }

    public EventReceiveMessage(String cid) {
        this.cid = cid;
    }
}
