/*
 * Shows a list of message items passed in by start and opens the tapped one in a chat at that
 * message's time. start stores the list, title and key as Intent extras, and initViews reads back
 * the same keys. ButterKnife fills titleTV and listView, and its generated binding routes list
 * taps to onItemClick.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.adapter.GroupSearchAdapter;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;

import java.io.Serializable;
import java.util.List;

public class MessageListActivity extends SwipeBackActivity {

    private String title;
    private List<MessageItem> messages;
    private String key;
    /**
     * Package-private rather than private, because MessageListActivity_ViewBinding assigns these
     * fields directly.
     */
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.list_view)
    ListView listView;

    private GroupSearchAdapter adapter;

    public static void start(Context context, List<MessageItem> messageList, String title, String key) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageList", (Serializable) messageList);
        intent.putExtra("name", title);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must follow setContentView and precede initViews; before it, titleTV and
        // listView are null and initViews would fail.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initBack();
        title = getIntent().getStringExtra("name");
        key = getIntent().getStringExtra("key");
        messages = (List<MessageItem>) getIntent().getSerializableExtra("messageList");
        titleTV.setText(title);

        // The search key goes to the adapter together with the items.
        adapter = new GroupSearchAdapter(this, messages,key);
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        MessageItem item = (MessageItem) adapter.getItem(position);
        // Items that are not of a group (type 2) open as conversation type 1 with their name as title. Group items
        // open as type 2 with an empty title.
        if(item.type != 2){
            ChatDetailActivity.startChatAtTime(this, item.cid, item.name, 1, item.time, false);
        }else {
            ChatDetailActivity.startChatAtTime(this, item.cid, "", 2, item.time, false);
        }
    }
}
