package com.belrebex.base.core.auth;

import android.content.Context;

import com.belrebex.base.core.pay.PayManager;
import com.belrebex.base.core.util.DataCallback;

/**
 * Plain stand-in for the payment account authorisation: no provider's SDK can be had for this
 * build, so every request answers "not finished" (status 6001) and grants nothing.
 */
public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the payment app that authorises is there; see PayManager.checkAuth.
     */
    public boolean checkAvailable(Context context) {
        return PayManager.getInstance().checkAuth(context);
    }

    @SuppressWarnings("unchecked")
    public void auth(Context context, String request, DataCallback callback) {
        callback.onDataReceived(new AuthResult("6001", "", ""));
    }
}
