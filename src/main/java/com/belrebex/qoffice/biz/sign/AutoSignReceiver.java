/*
 * Handles the auto-sign broadcast by its "op_type" extra: 0 or a missing extra is ignored, 3
 * clears the geofences, and any other value reloads the stored sign area and registers its fences
 * through the application.
 */
package com.belrebex.qoffice.biz.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.sign.model.SignArea;

public class AutoSignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.belrebex.qoffice.biz.sign.AUTO_SIGN_ACTION".equals(intent.getAction())) {
            int opType = intent.getIntExtra("op_type", 0);
            // getIntExtra defaults to 0, so a broadcast without op_type stops here.
            if (opType == 0) {
                return;
            }

            LogUtils.logError("AutoSignManager", "!!!! AutoSignReceiver  opType:" + opType);
            if (opType == 3) {
                AutoSignManager.getInstance().clearFences();
            } else {
                // A missing stored sign area means no fences are added.
                SignArea signArea = (SignArea) PreferenceHelper.getInstance().getObject("sign_addr_info", SignArea.class);
                if (signArea != null) {
                    LogUtils.logError("AutoSignManager", "!!!! AutoSignReceiver  signArea:" + signArea);
                    YbApplication.getInstance().addSignFences(signArea, 1);
                }
            }

        }
    }
}
