/*
 * Holds the order object given to the constructor and hands it back through the getter without
 * checking it for null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.protocol.entpay.CurrentCarOrderVO;

/**
 * Posted when the current car order's status changed.
 */
public class EventDidiStatus {

    private CurrentCarOrderVO currentCarOrderVO;

    public EventDidiStatus(CurrentCarOrderVO currentCarOrderVO) {
        this.currentCarOrderVO = currentCarOrderVO;
    }

    public CurrentCarOrderVO getCurrentCarOrderVO() {
        return currentCarOrderVO;
    }
}
