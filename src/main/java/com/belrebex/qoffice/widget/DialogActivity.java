package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.base.core.widget.dialog.DialogInfo;

/**
 * Shows a message dialog from anywhere, a service or the application included: the dialog lives
 * in this screen of its own, which closes with it.
 */
public class DialogActivity extends Activity {

    /** With its confirm button only. */
    public static void show(Context context, DialogInfo info) {
        open(context, info, false);
    }

    /** With confirm and cancel. */
    public static void showConfirm(Context context, DialogInfo info) {
        open(context, info, true);
    }

    private static void open(Context context, DialogInfo info, boolean confirm) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("confirm", confirm);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogInfo info = (DialogInfo) getIntent().getSerializableExtra("info");
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(info.message).setPositiveButton(info.confirmText, null);
        if (!TextUtils.isEmpty(info.title)) {
            builder.setTitle(info.title);
        }
        if (getIntent().getBooleanExtra("confirm", false) && !TextUtils.isEmpty(info.cancelText)) {
            builder.setNegativeButton(info.cancelText, null);
        }
        builder.setOnDismissListener(dialog -> finish()).show();
    }
}
