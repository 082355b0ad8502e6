/*
 * Joins the titles of the targets into the description under a fixed title, and hands the listener
 * on to CommonDialog.
 */
package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;

import java.util.List;

/**
 * Asks whether to send to the chosen conversations, naming them, before a multiple forward.
 */
public class SendConfirmDialog extends CommonDialog {

    public SendConfirmDialog(Context context, List<MessageDataSource> targets, OnConfirmListener listener) {
        super(context, listener);
        StringBuilder names = new StringBuilder();
        for (MessageDataSource target : targets) {
            // The separator goes only between names, so targets A, B and C give A、B、C. An empty
            // list gives an empty description.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(target.getTitle());
        }
        setTitleAndDesc(context.getString(com.belrebex.hbcy.R.string.send_confirm_title), names.toString());
    }
}
