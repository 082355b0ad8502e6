/*
 * Static shortcuts that build a CommonDialog, configure it through its setters and show it at
 * once, one method per common shape: plain messages, confirm/cancel prompts, single-button alerts,
 * two-way choices and a checked text input. Caller actions arrive as nullable Runnables and are
 * wrapped in listeners, mostly through the private run helper, so a null action just lets the
 * button close the dialog. No method returns the dialog, so callers cannot change or dismiss it
 * afterwards except from inside their own callbacks.
 */
package com.belrebex.base.core.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.function.Consumer;
import com.common.input.InputRule;

import com.belrebex.base.R;

public class DialogUtils {

    /**
     * The text sits in an inflated TextView used as the custom view, so spans in the CharSequence
     * survive; a background tap also runs cancel, because the dialog falls back to the cancel
     * listener.
     */
    public static void showTextDialog(Context context, CharSequence text, Runnable confirm, Runnable cancel) {
        TextView view = (TextView) View.inflate(context, R.layout.dialog_text_view, null);
        view.setText(text);
        CommonDialog commonDialog = new CommonDialog(context, () -> {
            if (confirm != null) {
                confirm.run();
            }
        });
        commonDialog.setCancelListener(() -> {
            if (cancel != null) {
                cancel.run();
            }
        });
        commonDialog.setCustomView(view);
        commonDialog.show();
    }

    /**
     * The empty title is dropped, so only the message and a single confirm button appear, and
     * closing runs nothing.
     */
    public static void showMessage(Context context, String content) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.hideCancel();
        commonDialog.show();
    }

    /**
     * Keeps the cancel button; only confirm calls the listener, which may be null.
     */
    public static void showMessageWithConfirm(Context context, String content,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }

    /**
     * No title is shown; confirmText replaces the confirm label, and an empty one gives a blank,
     * disabled button.
     */
    public static void showMessageWithTitleAndConfirm(Context context, String content,String confirmText,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.setConfirmText(confirmText);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }

    /**
     * Title and description with cancel and confirm; a null confirmText keeps the default label.
     */
    public static void showTwoTextDialogWithConfirm(Context context, String title,String desc,String confirmText,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc(title, desc);

        commonDialog.setConfirmText(confirmText);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }

    public static void showTitleDescDialogWithConfirm(Context context, String title,String desc,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc(title, desc);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }


    /**
     * Single-button notice with no listener, so confirm only closes it.
     */
    public static void showTwoTextDialog(Context context, String title, String desc, String confirm) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc(title, desc);

        commonDialog.setConfirmText(confirm);
        commonDialog.hideCancel();
        commonDialog.show();
    }

    /**
     * Asks to confirm the message; confirm runs only on the confirm button.
     */
    public static void showConfirmDialog(Context context, CharSequence message, Runnable confirm) {
        showConfirmDialog(context, message, null, confirm);
    }

    /**
     * The message is turned into a String, so spans in it are lost, and a null message leaves the
     * description hidden; a null confirmText keeps the default label.
     */
    public static void showConfirmDialog(Context context, CharSequence message, String confirmText, Runnable confirm) {
        CommonDialog commonDialog = new CommonDialog(context, () -> run(confirm));
        commonDialog.setDesc(message == null ? null : message.toString());
        if (confirmText != null) {
            commonDialog.setConfirmText(confirmText);
        }
        commonDialog.show();
    }

    /**
     * Title and description variant; cancel and background taps close it without a callback.
     */
    public static void showConfirmDialog(Context context, String title, String desc, Runnable confirm) {
        CommonDialog commonDialog = new CommonDialog(context, () -> run(confirm));
        commonDialog.setTitleAndDesc(title, desc);
        commonDialog.show();
    }

    /**
     * With its own button texts; cancel runs on the cancel button.
     */
    public static void showConfirmDialog(Context context, String message, String confirmText, String cancelText,
                                         Runnable confirm, Runnable cancel) {
        // A background tap also runs cancel since no background listener is set; an empty
        // cancelText keeps the default cancel label.
        CommonDialog commonDialog = new CommonDialog(context, () -> run(confirm));
        commonDialog.setDesc(message);
        commonDialog.setConfirmText(confirmText);
        commonDialog.setCancelText(cancelText);
        commonDialog.setCancelListener(() -> run(cancel));
        commonDialog.show();
    }

    /**
     * Alias of the CharSequence showConfirmDialog.
     */
    public static void showConfirm(Context context, CharSequence message, Runnable confirm) {
        showConfirmDialog(context, message, confirm);
    }

    public static void showConfirm(Context context, CharSequence message, String confirmText, Runnable confirm) {
        showConfirmDialog(context, message, confirmText, confirm);
    }

    /**
     * Two ways on: first and second, each with its button.
     */
    public static void showChoice(Context context, String message, String firstText, String secondText,
                                  Runnable first, Runnable second) {
        // first sits on the confirm button and second on the cancel button, and a background tap
        // counts as second. Example: showChoice(ctx, "Save?", "Save", "Discard", save, discard)
        // runs discard on the Discard button or on a tap on the background.
        CommonDialog commonDialog = new CommonDialog(context, () -> run(first));
        commonDialog.setDesc(message);
        commonDialog.setConfirmText(firstText);
        commonDialog.setCancelText(secondText);
        commonDialog.setCancelListener(() -> run(second));
        commonDialog.show();
    }

    /**
     * A message with one button.
     */
    public static void showAlert(Context context, String message, Runnable confirm) {
        // Cancelable, default confirm label, no cancel button.
        showAlert(context, message, null, confirm, true);
    }

    /**
     * cancelable false blocks both the back key and background taps, leaving the confirm button as
     * the only way to close the dialog.
     */
    public static void showAlert(Context context, String message, String confirmText, Runnable confirm, boolean cancelable) {
        CommonDialog commonDialog = new CommonDialog(context, () -> run(confirm));
        commonDialog.setDesc(message);
        if (confirmText != null) {
            commonDialog.setConfirmText(confirmText);
        }
        commonDialog.hideCancel();
        commonDialog.setCancelable(cancelable);
        commonDialog.setBackgroundCancelable(cancelable);
        commonDialog.show();
    }

    /**
     * No callback, so confirm just closes it.
     */
    public static void showDialog(Context context, String message) {
        showAlert(context, message, null);
    }

    public static void showDialog(Context context, String message, String confirmText, Runnable confirm, boolean cancelable) {
        showAlert(context, message, confirmText, confirm, cancelable);
    }

    public static void showNoticeDialog(Context context, String message, String confirmText, Runnable confirm, boolean cancelable) {
        showAlert(context, message, confirmText, confirm, cancelable);
    }

    /**
     * Takes an OnConfirmListener directly, unlike the Runnable variants, and hides the cancel
     * button.
     */
    public static void showNoticeDialog(Context context, String title, String message, String confirmText,
                                        CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context, confirmListener);
        commonDialog.setTitleAndDesc(title, message);
        commonDialog.setConfirmText(confirmText);
        commonDialog.hideCancel();
        commonDialog.show();
    }

    /**
     * Like showAlert with a title; confirmText is passed even when null, which leaves the default
     * label.
     */
    public static void showTipDialog(Context context, String title, String message, String confirmText, boolean cancelable,
                                     Runnable confirm) {
        CommonDialog commonDialog = new CommonDialog(context, () -> run(confirm));
        commonDialog.setTitleAndDesc(title, message);
        commonDialog.setConfirmText(confirmText);
        commonDialog.hideCancel();
        commonDialog.setCancelable(cancelable);
        commonDialog.setBackgroundCancelable(cancelable);
        commonDialog.show();
    }

    public static void showInputDialog(Context context, String title, String text, String hint, String confirmText,
                                       int maxLength, Consumer<String> listener) {
        // No rule, description or error tip, so any input, including an empty one, reaches the
        // listener.
        showInputDialog(context, title, text, hint, confirmText, maxLength, null, listener, null, null);
    }

    /**
     * Asks for a line of at most maxLength characters. The text goes to the listener on confirm,
     * unless the rule refuses it; then the dialog stays, showing errorTip when there is one.
     */
    public static void showInputDialog(Context context, String title, String text, String hint, String confirmText,
                                       int maxLength, InputRule<String> rule, Consumer<String> listener, String desc,
                                       String errorTip) {
        // The field is built in code and kept to a single line; the length filter caps typed and
        // pasted text at maxLength characters.
        EditText editText = new EditText(context);
        editText.setSingleLine();
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (text != null) {
            editText.setText(text);
            // The cursor goes to the end of the text actually in the field, which may be shorter
            // than text once the length filter has cut it.
            editText.setSelection(editText.getText().length());
        }
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc(title, desc);
        if (confirmText != null) {
            commonDialog.setConfirmText(confirmText);
        }
        commonDialog.setCustomView(editText);
        // Keep-open mode leaves closing to this listener, so a refused input keeps both the dialog
        // and the typed text.
        commonDialog.setKeepOpenOnConfirm(true);
        commonDialog.setConfirmListener(() -> {
            String input = editText.getText().toString();
            // Example: with a rule that refuses blank input and errorTip "Name required",
            // confirming an empty field shows the toast and returns; typing "Bo" and confirming
            // closes the dialog and passes "Bo".
            if (rule != null && !rule.test(input)) {
                if (!TextUtils.isEmpty(errorTip)) {
                    Toast.makeText(context, errorTip, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Dismissed before the listener runs, so the listener already sees the dialog closed.
            commonDialog.dismiss();
            if (listener != null) {
                listener.accept(input);
            }
        });
        commonDialog.show();
    }

    /**
     * Null-safe call used by the lambdas above, so callers may pass null actions.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
