package com.belrebex.base.core.thirdparty;

import android.content.Context;

import com.belrebex.base.core.pay.PayManager;
import com.belrebex.base.core.pay.PayResult;
import com.belrebex.base.core.util.DataCallback;

/**
 * Pays an order that a web page hands over; see PayManager, which stands in for the payment
 * service.
 */
public class AppPayManager {

    private static final AppPayManager INSTANCE = new AppPayManager();

    public static AppPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, String order, DataCallback<PayResult> callback) {
        PayManager.getInstance().payOrder(context, order, callback);
    }
}
