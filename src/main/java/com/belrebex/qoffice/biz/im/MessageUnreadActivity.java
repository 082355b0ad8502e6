package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the unread count of a message the user sent in a group: the members of the group
 * who have not read it yet, as the server tells.
 */
public class MessageUnreadActivity extends SwipeBackActivity {

    public static void start(Context context, long cid, long messageId) {
        Intent intent = new Intent(context, MessageUnreadActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("messageId", messageId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_unread;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final long gid = getIntent().getLongExtra("cid", 0L);
        final long messageId = getIntent().getLongExtra("messageId", 0L);
        final List<GroupUser> members = new ArrayList<>();
        final MemberAdapter adapter = new MemberAdapter(this, members);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        BackgroundExecutor.execute(() -> {
            ArrayList<GroupUser> unread = new ArrayList<>();
            if (GroupChatClient.get().getMsgUnreadUsers(gid, messageId, unread) == 0) {
                MainThread.post(() -> {
                    members.addAll(unread);
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    private static class MemberAdapter extends BaseListAdapter<GroupUser> {

        MemberAdapter(Context context, List<GroupUser> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.simple_list_item_5, parent, false);
            }
            GroupUser user = list.get(position);
            ((AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar)).setUserAvatar(user.getUserName(), user.getUserId());
            ((TextView) ViewHolderUtils.get(view, R.id.tv_title)).setText(user.getUserName());
            return view;
        }
    }
}
