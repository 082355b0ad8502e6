package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.base.core.widget.dialog.CommonDialog;

/**
 * A message with a single button, which runs the listener.
 */
public class MessageDialog extends CommonDialog {

    public MessageDialog(Context context, OnConfirmListener listener) {
        super(context, listener);
        hideCancel();
    }
}
