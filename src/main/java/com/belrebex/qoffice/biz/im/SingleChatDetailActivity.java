package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

/**
 * The details of a one-to-one chat, opened from its title bar: who it is with, whose card the
 * avatar opens, and clearing the chat's messages.
 */
public class SingleChatDetailActivity extends SwipeBackActivity {

    public static void start(Activity activity, String cid, String chatName) {
        Intent intent = new Intent(activity, SingleChatDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("name", chatName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_chat_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final String cid = getIntent().getStringExtra("cid");
        final String name = getIntent().getStringExtra("name");
        AvatarImageView avatar = (AvatarImageView) findViewById(R.id.chat_detail_avatar);
        avatar.setUserAvatar(name, cid);
        avatar.setOnClickListener(v -> PersonDetailActivity.startByUid(this, name, cid));
        ((TextView) findViewById(R.id.chat_detail_name)).setText(name);
        findViewById(R.id.chat_detail_clear).setOnClickListener(v ->
                DataRegistry.getInstance().getImRepository().clearSession(cid, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        ToastUtils.show(SingleChatDetailActivity.this, R.string.chat_detail_cleared);
                    }
                }));
    }
}
