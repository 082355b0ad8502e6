package com.belrebex.qoffice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.core.eventbus.EventNetworkChanged;

import de.greenrobot.event.EventBus;

/**
 * Registered at run time by YbApplication for the connectivity broadcast; tells the screens that
 * show the network state (they subscribe to EventNetworkChanged) to look again.
 */
public class NetWorkReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EventNetworkChanged());
    }
}
