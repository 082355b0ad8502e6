package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.activity.model.ActivityVO;

/**
 * Posted after an activity was edited; carries the edited activity.
 */
public class ActivityModifyEvent {

    private ActivityVO activity;

    public ActivityModifyEvent(ActivityVO activity) {
        this.activity = activity;
    }

    public ActivityVO getActivity() {
        return activity;
    }
}
