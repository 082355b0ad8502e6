package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Chat row for the notice that the user was added to a group (view type 44): its text, and a
 * click opens the group, or joins it first.
 */
public class ViewType44Holder extends BaseMessageHolder {
    private View rootView;
    private TextView contentText;

    public ViewType44Holder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_add_group, null);
        initViews(view);
        rootView = view.findViewById(R.id.add_group_root);
        contentText = (TextView) view.findViewById(R.id.chat_system_text);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        contentText.setText(message.content);
        rootView.setTag(message);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(longClickListener);
    }
}
