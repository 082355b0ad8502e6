package com.belrebex.core.error;

import com.belrebex.core.eventbus.EventPushMessage;

import de.greenrobot.event.EventBus;

/**
 * Posts an event on the app's event bus. An EventPushMessage goes to NotificationHelper too, so
 * a chat's clearCid (ChatDetailActivity.onResume) cancels that chat's notification.
 */
public class EventBusHelper {

    public static void post(Object event) {
        if (event instanceof EventPushMessage) {
            NotificationHelper.notifyMessage((EventPushMessage) event);
        }
        EventBus.getDefault().post(event);
    }
}
