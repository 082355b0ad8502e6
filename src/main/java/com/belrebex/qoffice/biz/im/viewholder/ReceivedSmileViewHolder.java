/*
 * Shows an incoming sticker or emoji image next to the sender avatar, using the smile helpers of
 * the base holder.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;

public class ReceivedSmileViewHolder extends ReceiveViewHolder {

    private SimpleDraweeView smileImage;

    public ReceivedSmileViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View v = View.inflate(context, R.layout.chat_received_smile, null);
        super.initReceiveViews(v);
        smileImage = (SimpleDraweeView) v.findViewById(R.id.smile_receive_image);
        return v;
    }

    @Override
    protected void bindView(int position, MessageVo msgVo) {
        super.bindView(position, msgVo);
        // A SmileMessageVo is bound from its sticker data. Any other message falls back to looking
        // up a local smile by its text content.
        if (msgVo instanceof SmileMessageVo) {
            bindSmile((SmileMessageVo) msgVo, smileImage);
        } else {
            loadLocalSmile(msgVo.content, smileImage);
        }
        // The tag and long-click listener are set on both paths, so the long-press menu works for
        // either kind.
        smileImage.setTag(msgVo);
        smileImage.setOnLongClickListener(longClickListener);
    }
}
