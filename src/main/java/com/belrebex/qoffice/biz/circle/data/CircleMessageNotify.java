/*
 * Reacts to a work-circle notification. When WorkCircleActivity is alive it drops the cached
 * feeds; otherwise it sets a red dot for the notifying organisation.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.protocol.workcircle.WorkCircleInterface;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;

public class CircleMessageNotify extends WorkCircleInterface {

    @Override
    protected void notifyMsg(long orgId, long uid, int type) {
        if (WorkCircleActivity.alive) {
            CircleRepository2.getInstance().clearFeeds();
        } else {
            // Work circle screen is not open: flag the app entry instead
            DataRegistry.getInstance().getBusinessRepository().setRedDot("2603492", orgId, 1, true);
        }
    }
}
