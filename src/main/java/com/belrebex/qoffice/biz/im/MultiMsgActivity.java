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
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged chat record opened from its bubble: its title and the messages it holds, each with its
 * sender.
 */
public class MultiMsgActivity extends SwipeBackActivity {

    public static void start(Context context, String title, List<MessageVo> messages) {
        Intent intent = new Intent(context, MultiMsgActivity.class);
        intent.putExtra("title", title);
        intent.putParcelableArrayListExtra("messages",
                messages == null ? new ArrayList<MessageVo>() : new ArrayList<>(messages));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        ((TextView) findViewById(com.belrebex.didi.R.id.title)).setText(getIntent().getStringExtra("title"));
        List<MessageVo> messages = getIntent().getParcelableArrayListExtra("messages");
        ((ListView) findViewById(R.id.listview)).setAdapter(new MessageAdapter(this, messages));
    }

    private static class MessageAdapter extends BaseListAdapter<MessageVo> {

        MessageAdapter(Context context, List<MessageVo> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.simple_list_item_5, parent, false);
            }
            MessageVo message = list.get(position);
            ((AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar)).setUserAvatar(message.name, message.sendId);
            ((TextView) ViewHolderUtils.get(view, R.id.tv_title)).setText(message.name);
            TextView content = (TextView) ViewHolderUtils.get(view, R.id.tv_sub_title);
            content.setVisibility(View.VISIBLE);
            content.setText(message.content);
            return view;
        }
    }
}
