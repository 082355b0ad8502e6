/*
 * Renders a system-style chat item by inflating chat_new_system and handing the view to a
 * MailLogSystemViewHolder, which does all of the binding when bindView passes it the message and
 * this holder.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class NewSystemHolder extends BaseMessageHolder {
    private MailLogSystemViewHolder systemBinder;

    public NewSystemHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_new_system, null);
        initViews(view);
        // The binder exists only after createContentView, so that method has to run before
        // bindView.
        systemBinder = new MailLogSystemViewHolder(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        systemBinder.bindData(message, this);
    }
}
