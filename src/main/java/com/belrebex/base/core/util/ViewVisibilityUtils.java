/*
 * Shows or hides a view from a per-account boolean preference that means visible by default, and
 * hides a visible view while storing false under its key so later applyVisibilityPref calls keep
 * it gone.
 */
package com.belrebex.base.core.util;

import android.view.View;

public class ViewVisibilityUtils {
    public static void applyVisibilityPref(View view, String key) {
        if(view == null) {
            return;
        }
        if (PreferenceHelper.getInstance().getBooleanWithDefault(key, true)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideAndSavePref(View view, String key) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() == View.VISIBLE) {
            PreferenceHelper.getInstance().putBoolean2(key, false);
            view.setVisibility(View.GONE);
        }
    }
}
