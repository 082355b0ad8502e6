/*
 * Edits the signature text. It is loaded from KeyValueStore under KEY_SIGNATURE when the screen is
 * created and written back whenever the screen pauses.
 */
package com.belrebex.mail.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;

/**
 * 编辑写邮件时附在正文后的签名，离开页面时保存
 */
public class SignatureSetting extends MailBaseActivity {

    /**
     * Storage key the signature is read from and written to; any code that reads the signature
     * must use the same key.
     */
    public static final String KEY_SIGNATURE = "mail_signature";

    private EditText signatureEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignatureSetting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_setting);
        signatureEt = findViewById(R.id.et_signature);
        signatureEt.setText(KeyValueStore.getInstance().getString(KEY_SIGNATURE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause stores the text whenever the screen loses focus, including when it is
        // only covered, so no separate save step exists.
        KeyValueStore.getInstance().putString(KEY_SIGNATURE, signatureEt.getText().toString());
    }
}
