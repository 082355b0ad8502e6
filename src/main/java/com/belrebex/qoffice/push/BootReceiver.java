/*
 * Responds to every broadcast it is registered for by asking AccountManager to send its package
 * node, without checking the intent's action.
 */
package com.belrebex.qoffice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.biz.login.data.AccountManager;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AccountManager.getInstance().sendPackageNode();
    }
}
