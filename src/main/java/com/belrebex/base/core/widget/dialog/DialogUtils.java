package com.belrebex.base.core.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;

public class DialogUtils {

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

    public static void showMessage(Context context, String content) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.hideCancel();
        commonDialog.show();
    }

    public static void showMessageWithConfirm(Context context, String content,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }

    public static void showMessageWithTitleAndConfirm(Context context, String content,String confirmText,CommonDialog.OnConfirmListener confirmListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc("", content);
        commonDialog.setConfirmText(confirmText);
        commonDialog.setConfirmListener(confirmListener);
        commonDialog.show();
    }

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


    public static void showTwoTextDialog(Context context, String title, String desc, String confirm) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleAndDesc(title, desc);

        commonDialog.setConfirmText(confirm);
        commonDialog.hideCancel();
        commonDialog.show();
    }
}
