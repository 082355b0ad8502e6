package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;

/**
 * Shown over everything when a message arrives in a chat that asked for a strong remind: who
 * wrote, and a button that opens the chat.
 */
public class StrongRemindActivity extends SwipeBackActivity {

    public static void start(Context context, String cid, String name) {
        Intent intent = new Intent(context, StrongRemindActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("name", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_strong_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String cid = getIntent().getStringExtra("cid");
        final String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.strong_remind_tip, name));
        findViewById(R.id.strong_remind_open).setOnClickListener(v -> {
            MessageDataSource source = DataRegistry.getInstance().getImRepository().getConversation(cid);
            ChatDetailActivity.startChat(this, cid, name, source != null ? source.getConversationType() : 1);
            finish();
        });
    }
}
