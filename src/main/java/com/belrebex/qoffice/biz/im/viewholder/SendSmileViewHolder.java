/*
 * Shows an outgoing sticker or emoji image inside SendBaseHolder's sending chrome, using the base
 * holder's smile helpers.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;

public class SendSmileViewHolder extends SendBaseHolder {

    private SimpleDraweeView smileImage;

    public SendSmileViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View v = View.inflate(context, R.layout.chat_send_smile, null);
        super.initSendViews(v);
        smileImage = (SimpleDraweeView) v.findViewById(R.id.smile_send_image);
        return v;
    }

    @Override
    protected void bindView(int position, MessageVo msgVo) {
        super.bindView(position, msgVo);
        // A SmileMessageVo is bound from its sticker data. Other messages fall back to a local
        // smile looked up by text content.
        if (msgVo instanceof SmileMessageVo) {
            SmileMessageVo smileMessageVo = (SmileMessageVo) msgVo;
            bindSmile(smileMessageVo, smileImage);
            // For an animated sticker the timestamp is hidden and the image is made INVISIBLE,
            // which keeps its layout space. A non-animated sticker, or one with no smile data, is
            // shown.
            if (smileMessageVo.smileVo != null && smileMessageVo.smileVo.isAnimate) {
                timestampView.setVisibility(View.GONE);
                smileImage.setVisibility(View.INVISIBLE);
            } else {
                smileImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadLocalSmile(msgVo.content, smileImage);
        }

        // The tag and long-click listener are set on every path so the long-press menu works for
        // both kinds.
        smileImage.setTag(msgVo);
        smileImage.setOnLongClickListener(longClickListener);
    }
}
