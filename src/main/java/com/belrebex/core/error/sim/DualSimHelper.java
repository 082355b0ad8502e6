package com.belrebex.core.error.sim;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app may read the phone state, and whether both SIM cards are ready to call from.
 */
public class DualSimHelper {

    public interface Callback {
        void onResult(boolean hasPermission, boolean isAllAllow);
    }

    public static void checkDualSim(Activity activity, Callback callback) {
        boolean hasPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        SimCardHelper.check(activity, (m1State, m2State) -> callback.onResult(hasPermission, m1State && m2State));
    }
}
