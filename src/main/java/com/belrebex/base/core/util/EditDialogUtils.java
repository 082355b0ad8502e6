package com.belrebex.base.core.util;

import android.content.Context;

import com.annimon.stream.function.Consumer;
import com.belrebex.base.core.widget.dialog.DialogUtils;

/**
 * Asks for a short text in a dialog; see DialogUtils.showInputDialog.
 */
public class EditDialogUtils {

    public static void showEditDialog(Context context, String title, String hint, int maxLength, Consumer<String> listener) {
        DialogUtils.showInputDialog(context, title, null, hint, null, maxLength, listener);
    }
}
