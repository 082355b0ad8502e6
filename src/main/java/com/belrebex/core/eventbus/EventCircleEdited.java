/*
 * Carries one feed and a delete flag; the one-argument constructor leaves delete false, so the
 * event means an edit unless the two-argument form sets it.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.circle.model.FeedVO;

/**
 * Posted when a work-circle feed was edited, or deleted (delete).
 */
public class EventCircleEdited {

    private FeedVO feedVO;
    private boolean delete;

    public EventCircleEdited(FeedVO feedVO) {
        this.feedVO = feedVO;
    }

    public EventCircleEdited(FeedVO feedVO, boolean delete) {
        this.feedVO = feedVO;
        this.delete = delete;
    }

    public FeedVO getFeedVO() {
        return feedVO;
    }

    public boolean isDelete() {
        return delete;
    }
}
