/*
 * Renders a received image in a bubble. The image view is sized from the picture's width and
 * height, and the image is loaded from the message content URL. A mask over the image gets a
 * border that depends on isNeedBack. The click listener is attached once in createContentView,
 * while the tag, long-click listener and image loading are set on each bind.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class ReceivedPictureHolder extends ReceiveViewHolder {
    private SimpleDraweeView pictureImage;
    private View pictureMask;

    public ReceivedPictureHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_picture, null);
        super.initReceiveViews(view);
        pictureImage = (SimpleDraweeView) view.findViewById(R.id.picture_receive_image);
        pictureImage.setOnClickListener(this);
        pictureMask = view.findViewById(R.id.picture_receive_image_mask);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        // Everything below needs both an ImageMessageVo and non-null picture metadata; if either
        // is missing, the image views are not touched.
        if (message instanceof ImageMessageVo) {
            ImageMessageVo imageMessageVo = (ImageMessageVo) message;
            if (imageMessageVo.picture != null) {
                // Sizing comes first, so the image view and mask take the picture's dimensions
                // before the image loads.
                resizeImageView(imageMessageVo.picture.getWidth(), imageMessageVo.picture.getHeight(),
                        pictureImage, pictureMask);
                pictureImage.setTag(message);
                if (!TextUtils.isEmpty(imageMessageVo.content)) {
                    String path = imageMessageVo.content;
                    if (imageMessageVo.picture != null) {
                        // A GIF URL gets auth parameters appended, while any other image goes
                        // through appendFileTypeZero; the two rewrites never apply to the same
                        // URL.
                        if (imageMessageVo.picture.isGif()) {
                            path = AppHelper.appendAuthParams(imageMessageVo.content);
                        } else {
                            path = AppHelper.appendFileTypeZero(imageMessageVo.content);
                        }
                    }
                    loadImageUrl(path, pictureImage);
                }
                pictureImage.setOnLongClickListener(longClickListener);

                // isNeedBack selects the border drawn on the mask over the picture.
                setBubbleBorder(pictureMask, message.isNeedBack);
            }
        }
    }
}
