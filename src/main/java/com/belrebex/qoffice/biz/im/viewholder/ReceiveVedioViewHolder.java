/*
 * Displays a received video message by delegating to a VedioViewHelper. The helper's views are
 * found once when the content view is inflated, and after the base receive binding, each bind
 * hands it the message with this holder as the click and long-click source.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class ReceiveVedioViewHolder extends ReceiveViewHolder {
    private VedioViewHelper vedioHelper = new VedioViewHelper();

    public ReceiveVedioViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_vedio, null);
        super.initReceiveViews(view);
        vedioHelper.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(final int position, MessageVo msg) {
        super.bindView(position, msg);
        vedioHelper.bindData(msg, this);
    }

}
