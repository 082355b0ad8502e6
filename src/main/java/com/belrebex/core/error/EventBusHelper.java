package com.belrebex.core.error;

import de.greenrobot.event.EventBus;

/**
 * Posts an event on the app's event bus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
