package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;

/**
 * Shares something that came from another app: shows what is shared and lets the user add a
 * message, which the listener gets with the confirmation.
 */
public class ShareDialog extends CommonDialog {

    public ShareDialog(Context context, ShareDialogListener listener) {
        this(context, listener, null);
    }

    public ShareDialog(Context context, ShareDialogListener listener, ForwardMessageVo message) {
        super(context);
        EditText input = new EditText(context);
        input.setHint(com.belrebex.hbcy.R.string.share_dialog_hint);
        setCustomView(input);
        setTitle(context.getString(com.belrebex.hbcy.R.string.share_dialog_title));
        if (message != null) {
            setDesc(message.getContent());
        }
        setConfirmListener(() -> listener.onShareClick(input.getText().toString()));
    }

    public interface ShareDialogListener {
        void onShareClick(String shareText);
    }
}
