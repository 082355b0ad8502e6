/*
 * Displays a video message the user sent. After the base send binding, a VedioViewHelper cached at
 * inflation fills the thumbnail, duration and border, using this holder for clicks, long-clicks,
 * resizing and image loading.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * 视频发出的viewholder
 */
public class SendVedioViewHolder extends SendBaseHolder {
    VedioViewHelper vedioHelper = new VedioViewHelper();

    public SendVedioViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_vedio, null);
        super.initSendViews(view);
        vedioHelper.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        super.bindView(position, msg);
        vedioHelper.bindData(msg, this);
    }
}
