/*
 * Builds its layout in code and tells its two ways out apart with one flag. A confirm click sets
 * the flag before passing the code on. The dismiss listener reports a close only while the flag is
 * unset, then resets it. Confirming does not dismiss the dialog, so a later dismiss with no error
 * tip in between is not reported as a close.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for a meeting's sign-in code: a tip line, the code, and a confirm button that hands the
 * code on; closing it any other way tells the close listener.
 */
public class SignCodeDialog extends Dialog {

    private final TextView tipTv;
    private final EditText codeEt;
    /**
     * Set by a confirm click and cleared by an error tip or by every dismiss; while it is set, a
     * dismiss does not reach the close listener.
     */
    private boolean confirmed;

    /**
     * Both listeners are called without a null check, so neither may be null.
     */
    public SignCodeDialog(Context context, OnConfirmListener confirmListener, OnCloseListener closeListener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 48 px at density 3.0; it pads the layout on all sides and sits
        // above the confirm text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        tipTv = new TextView(context);
        codeEt = new EditText(context);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView confirmTv = new TextView(context);
        confirmTv.setText(com.belrebex.hbcy.R.string.meet_sign_confirm);
        confirmTv.setPadding(0, padding, 0, 0);
        confirmTv.setOnClickListener(v -> {
            confirmed = true;
            // Trimmed, so leading and trailing spaces never reach the listener; an empty field
            // passes an empty string.
            confirmListener.onConfirm(codeEt.getText().toString().trim());
        });
        layout.addView(tipTv);
        layout.addView(codeEt);
        layout.addView(confirmTv);
        setContentView(layout);
        setOnDismissListener(d -> {
            if (!confirmed) {
                closeListener.onClose();
            }
            // Reset after every dismiss, so the next showing starts unconfirmed.
            confirmed = false;
        });
    }

    /** The tip in the given colour; an error tip also clears the code typed. */
    public void setTip(String tip, int color, boolean error) {
        tipTv.setText(tip);
        tipTv.setTextColor(color);
        if (error) {
            // Cleared so that closing after a rejected code is reported as a close again.
            confirmed = false;
            codeEt.setText("");
        }
    }

    public void showKeyboard() {
        // The field takes focus first, because showSoftInput opens the keyboard for the view that
        // holds focus.
        codeEt.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(codeEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String code);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
