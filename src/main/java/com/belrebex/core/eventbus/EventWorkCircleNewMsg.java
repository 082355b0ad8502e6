/*
 * Hands new work-circle messages to subscribers; the value is set by the constructor and only read
 * through the getter.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.circle.model.NewMessageVO;

/**
 * Posted when new work-circle messages arrived.
 */
public class EventWorkCircleNewMsg {

    private NewMessageVO newMessageVO;

    public EventWorkCircleNewMsg(NewMessageVO newMessageVO) {
        this.newMessageVO = newMessageVO;
    }

    public NewMessageVO getNewMessageVO() {
        return newMessageVO;
    }
}
