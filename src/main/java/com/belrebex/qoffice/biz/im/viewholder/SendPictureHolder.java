package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.io.File;

public class SendPictureHolder extends SendBaseHolder {

    private SimpleDraweeView pictureImage;
    private View pictureMask;

    public SendPictureHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_picture, null);
        super.initSendViews(view);
        pictureImage = (SimpleDraweeView) view.findViewById(R.id.picture_send_image);
        pictureImage.setOnClickListener(this);
        pictureMask = view.findViewById(R.id.picture_send_image_mask);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        if (message instanceof ImageMessageVo) {
            ImageMessageVo imageMessageVo = (ImageMessageVo) message;
            if (imageMessageVo.picture != null) {
                resizeImageView(imageMessageVo.picture.getWidth(), imageMessageVo.picture.getHeight(),
                        pictureImage, pictureMask);
            }
            pictureImage.setTag(message);
            pictureImage.setOnLongClickListener(longClickListener);
            // The raw content is the fallback. Example: with no picture metadata and empty
            // content, path stays empty and nothing is loaded.
            String path = imageMessageVo.content;
            boolean isUploadFile = false;
            if (imageMessageVo.picture != null) {
                String localpath = imageMessageVo.picture.getPath();
                if (!TextUtils.isEmpty(localpath)) {
                    File file = new File(localpath);
                    if (file.exists()) {
                        path = "file://" + localpath;
                        isUploadFile = true;
                    }
                }
            }
            // The remote URL is rewritten only when no local file was used; with no picture
            // metadata the image is treated as non-GIF.
            if (!isUploadFile && !TextUtils.isEmpty(imageMessageVo.content)) {
                if (imageMessageVo.picture != null) {
                    if (imageMessageVo.picture.isGif()) {
                        path = AppHelper.appendAuthParams(imageMessageVo.content);
                    } else {
                        path = AppHelper.appendFileTypeZero(imageMessageVo.content);
                    }
                } else {
                    path = AppHelper.appendFileTypeZero(imageMessageVo.content);
                }
            }

            // Loading is skipped when neither a local file nor content gives a path.
            if (!TextUtils.isEmpty(path)) {
                loadImageUrl(path, pictureImage);
            }
            // isNeedBack selects the border drawn on the mask over the picture.
            setBubbleBorder(pictureMask, message.isNeedBack);
        }
    }
}
