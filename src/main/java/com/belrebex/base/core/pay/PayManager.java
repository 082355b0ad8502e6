package com.belrebex.base.core.pay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belrebex.base.R;
import com.belrebex.base.core.util.DataCallback;

/**
 * Plain stand-in for the payment service: no payment provider's SDK can be had for this build, so
 * every payment answers "not finished" (status 6001) and nothing is paid. The check for the payment
 * app asks the device whether it is installed.
 */
public class PayManager {

    static final String NOT_FINISHED = "6001";
    private static final String PAY_APP = "com.eg.android.AlipayGphone";
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the payment app is there; a toast says so when it is not.
     */
    public boolean checkAuth(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PAY_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            android.widget.Toast.makeText(context, R.string.pay_app_missing, android.widget.Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void pay(Context context, String payUrl, DataCallback<PayResultDetail> callback) {
        callback.onDataReceived(new PayResultDetail(NOT_FINISHED, context.getString(R.string.pay_not_finished)));
    }

    public void payOrder(Context context, String order, DataCallback<PayResult> callback) {
        callback.onDataReceived(new PayResult(NOT_FINISHED, "", ""));
    }
}
