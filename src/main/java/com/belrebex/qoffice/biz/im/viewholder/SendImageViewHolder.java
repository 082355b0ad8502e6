/*
 * Send-side custom sticker or picture row. bindView resizes the image and mask and tags the image
 * for clicks. It then picks one source, a local file that still exists or else a URL built from
 * the message content, and loads it only when that source is non-empty.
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

import java.io.File;

public class SendImageViewHolder extends SendBaseHolder {
    private SimpleDraweeView imageView;
    private View maskView;


    public SendImageViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(context, R.layout.chat_send_picture, null);
        super.initSendViews(rootView);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.picture_send_image);
        imageView.setOnClickListener(this);
        maskView = rootView.findViewById(R.id.picture_send_image_mask);
        return rootView;
    }

    @Override
    protected void bindView(int position,MessageVo vo) {
        super.bindView(position,vo);
        if (vo instanceof CustomSmileMessageVo) {
            CustomSmileMessageVo smileMessageVo = (CustomSmileMessageVo) vo;
            resizeSmileView(smileMessageVo.customSmileVo,imageView,maskView);
            imageView.setTag(vo);
            imageView.setOnLongClickListener(longClickListener);
            // The URL starts as the raw content and is replaced by one of the rules below.
            String url = smileMessageVo.content;
            if (smileMessageVo.customSmileVo != null) {
                boolean hasCache = false;
                if(!TextUtils.isEmpty(smileMessageVo.customSmileVo.getPath())){
                    File f = new File(smileMessageVo.customSmileVo.getPath());
                    if(f.exists()){
                        hasCache = true;
                        url = "file://" + smileMessageVo.customSmileVo.getPath();
                    }
                }

                // This runs only when no local file was found: GIF stickers get auth parameters
                // appended, and others get the file-type suffix.
                if(!hasCache && !TextUtils.isEmpty(smileMessageVo.content)){
                    if(smileMessageVo.customSmileVo.isGif()){
                        url = AppHelper.appendAuthParams(smileMessageVo.content);
                    } else {
                        url = AppHelper.appendFileTypeZero(smileMessageVo.content);
                    }
                }
            } else if (!TextUtils.isEmpty(smileMessageVo.content)) {
                url = AppHelper.appendFileTypeZero(smileMessageVo.content);
            }
            // With no usable path and an empty content, the URL stays empty and no load is made.
            if (!TextUtils.isEmpty(url)) {
                loadImageUrl(url, imageView);
            }
            setBubbleBorder(maskView, vo.isNeedBack);
        }
    }


}
