/*
 * Reacts to geofence broadcasts by finding, in the stored sign area, the sign point whose custom
 * id matches the event's "customId". Only an event with status 1, logged as STATUS_IN, starts an
 * automatic sign; every event is logged. autoSign needs a stored organisation id other than 0,
 * then starts the sign request, records the sign time and clears and refreshes the fences.
 */
package com.belrebex.qoffice.biz.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.sign.model.SignArea;

public class GeoFenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("com.belrebex.qoffice.biz.sign.GEO_FENCE_ACTION")) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String customId = bundle.getString("customId");
            // Without customId no sign point can be matched, so the event is dropped.
            if (customId == null) {
                return;
            }
            String fenceId = bundle.getString("fenceid");
            int status = bundle.getInt("event");
            StringBuilder stringBuilder = new StringBuilder();

            SignArea signArea = (SignArea) PreferenceHelper.getInstance().getObject("sign_addr_info", SignArea.class);
            if (signArea == null || CollectionUtils.isEmpty(signArea.getSignPoints())) {
                return;
            }
            SignArea.SignPoint signPoint = null;
            java.util.Iterator<SignArea.SignPoint> iterator = signArea.getSignPoints().iterator();
            while (iterator.hasNext()) {
                SignArea.SignPoint point = iterator.next();

                // The id is turned into a string to compare with the extra; the loop does not
                // break, so the last matching point wins.
                if (customId.equals(point.getCustomId() + "")) {
                    signPoint = point;
                }
            }

            if (null == signPoint) {
                return;
            }


            // Status 2 and 4 only add a label to the log line; values other than 1, 2 and 4 add
            // nothing.
            switch (status) {
                case 1:
                    stringBuilder.append("进入围栏 ");
                    LogUtils.logError("AutoSignManager", "!!!! GeoFenceReceiver STATUS_IN");
                    autoSign(signPoint);
                    break;
                case 2:
                    stringBuilder.append("离开围栏 ");
                    break;
                case 4:
                    stringBuilder.append("定位失败");
                    break;
                default:
                    break;
            }
            // Every status but 4 gets the customId and fenceId appended to the log line.
            if (status != 4) {
                if (!TextUtils.isEmpty(customId)) {
                    stringBuilder.append(" customId: ").append(customId);
                }
                stringBuilder.append(" fenceId: ").append(fenceId);
            }
            LogUtils.logError("AutoSignManager", "!!!! str : " + stringBuilder.toString());
        }
    }

    private void autoSign(SignArea.SignPoint signPoint) {
        // 0 is the default when no organisation id has been stored, and it stops the sign.
        long orgId = PreferenceHelper.getInstance().getLongWithDefault("back_auto_sign_org_id", 0L);
        LogUtils.logError("AutoSignManager", "!!!! autoSign orgId : " + orgId + " signPoint" + signPoint.toString());
        if (orgId == 0) {
            return;
        }
        // The request result is not observed; the sign time is stored right after subscribing,
        // without waiting for the request to finish.
        AutoSignManager.getInstance().autoSign(orgId, signPoint).compose(RxSchedulers.applySchedulers()).subscribe();
        PreferenceHelper.getInstance().putLong2("back_auto_sign_time", AutoSignManager.getInstance().getAutoSignTime());
        LogUtils.logError("AutoSignManager", "!!!! autoSign BACK_AUTO_SIGN_TIME : " + AutoSignManager.getInstance().getAutoSignTime() );
        // The fences are cleared and then refresh is called, in that order, after each automatic
        // sign.
        AutoSignManager.getInstance().clearFences();
        AutoSignManager.getInstance().refresh();
    }

}
