/*
 * Shows confirmation dialogs in two ways: it passes a Runnable on to DialogUtils, or it builds a
 * CommonDialog with a message and a confirm label.
 */
package com.belrebex.base.core.widget.dialog;

import android.content.Context;

/**
 * Confirmation dialogs for the callers that hand over a confirm listener; see DialogUtils.
 */
public class DialogHelper {

    /**
     * Only forwards; what is shown is left to DialogUtils.showConfirm.
     */
    public static void showConfirm(Context context, CharSequence message, Runnable confirm) {
        DialogUtils.showConfirm(context, message, confirm);
    }

    public static void showConfirmDialog(Context context, String message, String confirmText,
                                         CommonDialog.OnConfirmListener confirmListener) {
        // Sets the texts before show, so the dialog opens with them.
        CommonDialog commonDialog = new CommonDialog(context, confirmListener);
        commonDialog.setDesc(message);
        commonDialog.setConfirmText(confirmText);
        commonDialog.show();
    }
}
