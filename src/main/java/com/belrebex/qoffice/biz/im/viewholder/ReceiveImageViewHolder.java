/*
 * Receive-side custom sticker or picture row. The image view is resized from the sticker details,
 * tagged for clicks, and loaded from a URL built from the message content.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class ReceiveImageViewHolder extends ReceiveViewHolder{
    private SimpleDraweeView imageView;
    private View maskView;


    public ReceiveImageViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(context, R.layout.chat_received_picture, null);
        super.initReceiveViews(rootView);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.picture_receive_image);
        // The click listener is wired once, at creation; bindView only changes the tag on the
        // image.
        imageView.setOnClickListener(this);
        maskView = rootView.findViewById(R.id.picture_receive_image_mask);
        return rootView;
    }

    @Override
    protected void bindView(int position, MessageVo vo) {
        super.bindView(position, vo);
        if (vo instanceof CustomSmileMessageVo) {
            CustomSmileMessageVo smileMessageVo = (CustomSmileMessageVo) vo;
            // The image and its mask are resized from the sticker details before any URL is
            // loaded.
            resizeSmileView(smileMessageVo.customSmileVo,imageView,maskView);
            imageView.setTag(vo);
            if (!TextUtils.isEmpty(smileMessageVo.content)) {
                String url = smileMessageVo.content;
                // GIF stickers get the auth parameters appended, and other stickers get the
                // file-type suffix. With no sticker details, the raw content is loaded as is, and
                // an empty content loads nothing.
                if (smileMessageVo.customSmileVo != null) {
                    if(smileMessageVo.customSmileVo.isGif()){
                        url = AppHelper.appendAuthParams(smileMessageVo.content);
                    } else {
                        url = AppHelper.appendFileTypeZero(smileMessageVo.content);
                    }
                }

                loadImageUrl(url, imageView);
            }
            imageView.setOnLongClickListener(longClickListener);
            // The border is drawn on the mask, so its style follows isNeedBack.
            setBubbleBorder(maskView, vo.isNeedBack);
        }
    }
}
