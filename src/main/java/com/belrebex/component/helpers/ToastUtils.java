/*
 * Shows short toasts from text, from a string resource or from an inflated layout, handing each
 * one to MainThread.runOnMain so callers on any thread can use it. The other methods that take the
 * same arguments just forward to show or showView.
 */
package com.belrebex.component.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

/** Shows short toasts from any thread. */
public class ToastUtils {

    public static void show(final Context context, final CharSequence text) {
        // A null context or null or empty text shows nothing, so callers need no checks of their
        // own.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The resource is resolved on the calling thread, and its text then goes through the
            // same empty check.
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    /** Shows the given layout as the toast. */
    public static void showView(final Context context, final int layoutId) {
        // A bad layoutId fails inside the runnable, so the exception comes up in this call only
        // when it is made on the main thread.
        if (context == null) {
            return;
        }
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context.getApplicationContext());
                // Inflated with a null parent, so the layout root's own layout parameters are not
                // applied.
                toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showLayoutToast(Context context, int layoutId) {
        showView(context, layoutId);
    }
}
