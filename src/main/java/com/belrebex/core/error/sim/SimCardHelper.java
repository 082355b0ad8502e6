/*
 * Answers synchronously, calling the listener exactly once. Without a TelephonyManager both slots
 * are false. From API 26 each slot is read by index; before that only the default state is read,
 * and the second slot is always reported false.
 */
package com.belrebex.core.error.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells whether the phone's first and second SIM slots hold a ready card.
 */
public class SimCardHelper {

    public interface SimStateListener {
        void onResult(boolean m1State, boolean m2State);
    }

    public static void check(Context context, SimStateListener listener) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            listener.onResult(false, false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listener.onResult(manager.getSimState(0) == TelephonyManager.SIM_STATE_READY,
                    manager.getSimState(1) == TelephonyManager.SIM_STATE_READY);
        } else {
            listener.onResult(manager.getSimState() == TelephonyManager.SIM_STATE_READY, false);
        }
    }
}
