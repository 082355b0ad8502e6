package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import java.util.List;

/**
 * Posted when a message, or a list of messages, arrived in the message box.
 */
public class EventMessageBox {

    public MessageVo messageVo;
    public List<MessageVo> list;

    public EventMessageBox(MessageVo messageVo) {
        this.messageVo = messageVo;
    }

    public EventMessageBox(List<MessageVo> list) {
        this.list = list;
    }
}
