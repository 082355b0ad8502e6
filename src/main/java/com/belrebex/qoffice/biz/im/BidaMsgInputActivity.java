/*
 * Collects the text of a bida message and hands it back to the activity that started this one for
 * a result. The send button trims the input. If anything is left, it returns RESULT_OK with
 * bidaType 2, the text and an empty mention list, then closes.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;

import java.util.ArrayList;

/**
 * Writes a "must reach" (bida) message for the chat that asked for it: the text goes back to the
 * chat, which sends it as a bida message (bidaType 2).
 */
public class BidaMsgInputActivity extends SwipeBackActivity {

    public static void startForResult(Activity activity, String cid, int chatType, int requestCode) {
        Intent intent = new Intent(activity, BidaMsgInputActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("chatType", chatType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bida_msg_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final EditText input = (EditText) findViewById(R.id.bida_input);
        findViewById(R.id.bida_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Empty or blank input does nothing, so no result is set and the screen stays open.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("bidaType", 2);
            data.putExtra("text", text);
            // An empty list is sent rather than no extra, so a reader of atList gets a list with
            // no mentions instead of null.
            data.putExtra("atList", new ArrayList<MentionSpan>());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
