package com.belrebex.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.permission.FloatPermissionChecker;

/**
 * Asks for the permission to draw a floating window: a dialog that explains why, and the system
 * settings page that grants it. Declining the dialog stores that the user is not to be asked again.
 */
public class FloatPermissionHelper {

    public static boolean hasPermission(Context context) {
        return FloatPermissionChecker.check(context);
    }

    public static boolean isNotAskAgain(String key) {
        return PreferenceHelper.getInstance().getBooleanWithDefault(key, false);
    }

    /**
     * onCancel and onConfirm may be null.
     */
    public static void showPermissionDialog(Activity activity, final String key, String message,
                                            final Runnable onCancel, final Runnable onConfirm) {
        CommonDialog dialog = new CommonDialog(activity, () -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        TextView content = new TextView(activity);
        content.setText(message);
        dialog.setCustomView(content);
        dialog.setCancelListener(() -> {
            PreferenceHelper.getInstance().putBoolean2(key, true);
            if (onCancel != null) {
                onCancel.run();
            }
        });
        dialog.show();
    }

    public static void requestPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
