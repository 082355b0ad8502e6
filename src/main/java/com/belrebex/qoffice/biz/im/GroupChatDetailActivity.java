package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * The details of a group chat, opened from its title bar: the group's name and member count, the
 * entry to its members, and clearing the chat's messages.
 */
public class GroupChatDetailActivity extends SwipeBackActivity {

    public static void start(Activity activity, String cid) {
        Intent intent = new Intent(activity, GroupChatDetailActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final String cid = getIntent().getStringExtra("cid");
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
        if (group != null) {
            ((TextView) findViewById(R.id.chat_detail_name)).setText(group.name);
            ((TextView) findViewById(R.id.chat_detail_members)).setText(getString(R.string.chat_detail_member_count, group.memberCount));
        }
        findViewById(R.id.chat_detail_members).setOnClickListener(v -> GroupMemberActivity.start(this, Long.valueOf(cid)));
        findViewById(R.id.chat_detail_clear).setOnClickListener(v ->
                DataRegistry.getInstance().getImRepository().clearSession(cid, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        ToastUtils.show(GroupChatDetailActivity.this, R.string.chat_detail_cleared);
                    }
                }));
    }
}
