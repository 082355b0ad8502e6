/*
 * Handles push-channel session callbacks inherited from SCImpl. Session renewal and logoff are
 * left empty, while a forced disconnect logs the account out and notifies the app through the
 * event bus.
 */
package com.belrebex.qoffice.biz.login.data.impl;

import com.belrebex.base.R;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.AppContext;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.protocol.im.imsc.SCImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

/**
 * Push Login flow implement
 *
 */
public class PushLogin extends SCImpl {
    private static final String TAG = "PushLogin";


    @Override
    public void renewLoginSession(final int uid, final byte[] sessionKey) {
    }

    @Override
    public void logoff() {

    }

    @Override
    public void forceDisconnect(int uid) {
        LogUtils.logNoop(TAG, "forceDisconnect");
        // Runs before the event is posted; the meaning of the false argument is defined by
        // AccountManager.
        AccountManager.getInstance().logoutAndClearPush(false);

        EventLogout eventLogout = new EventLogout();
        // The localized RET_LOGINOUT string becomes the message that EventLogout subscribers
        // receive.
        eventLogout.errorMsg = AppContext.getInstance().getString(R.string.RET_LOGINOUT);
        EventBus.getDefault().post(eventLogout);
    }
}
