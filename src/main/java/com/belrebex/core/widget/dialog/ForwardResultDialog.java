package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.base.core.widget.dialog.CommonDialog;

/**
 * Said after something shared from another app was forwarded: stay in this app, or go back to the
 * app it came from. The screens name the two choices differently; each implements one name of
 * each pair and the others stay empty.
 */
public class ForwardResultDialog extends CommonDialog {

    public ForwardResultDialog(Context context, ForwardResultListener listener, String from) {
        super(context, () -> {
            listener.onGoToMain();
            listener.onOpenChat();
        });
        setCancelListener(() -> {
            listener.onFinish();
            listener.onClose();
            listener.onDismiss();
        });
        init(context, from);
    }

    public ForwardResultDialog(Context context, OnResultListener listener, String from) {
        super(context, listener::onGoHome);
        setCancelListener(listener::onBack);
        init(context, from);
    }

    private void init(Context context, String from) {
        setTitle(context.getString(com.belrebex.hbcy.R.string.forward_result_title));
        setConfirmText(context.getString(com.belrebex.hbcy.R.string.forward_result_stay));
        setCancelText(context.getString(com.belrebex.hbcy.R.string.forward_result_back, from == null ? "" : from));
    }

    public interface ForwardResultListener {
        default void onGoToMain() {
        }

        default void onOpenChat() {
        }

        default void onFinish() {
        }

        default void onClose() {
        }

        default void onDismiss() {
        }
    }

    public interface OnResultListener {
        void onGoHome();

        void onBack();
    }
}
