/*
 * Holds the views of a video bubble and fills them for both sent and received video holders.
 * bindViews must run once on the inflated layout before any bindData, since bindData works on the
 * cached views. bindData takes the owning holder for click handling, image sizing, loading and the
 * bubble border. The thumbnail comes from a local file when one exists, and otherwise from the
 * remote picture URL.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;

import java.io.File;

/**
 * 视频辅助viewholder，主要为发送和接收视频提供共通方法
 */
public class VedioViewHelper {
    private SimpleDraweeView imageView;
    private View maskView;
    private TextView sizeView;
    private TextView durationView;

    public void bindViews(View view) {
        imageView = (SimpleDraweeView) view.findViewById(R.id.vedio_image);
        maskView = view.findViewById(R.id.vedio_image_mask);
        sizeView = (TextView) view.findViewById(R.id.vedio_size);
        durationView = (TextView) view.findViewById(R.id.vedio_duration);

        RoundingParams roundingParams = new RoundingParams();
        // The helper has no Context of its own, so the 4dp corner radius is converted through the
        // application context.
        roundingParams.setCornersRadius(AppUtils.dipToPx(AppContext.getContext(), 4));
        imageView.getHierarchy().setRoundingParams(roundingParams);

    }

    public void bindData(MessageVo msg, BaseMessageHolder holder) {
        imageView.setTag(msg);
        imageView.setOnClickListener(holder);
        imageView.setOnLongClickListener(holder.longClickListener);

        // The tag and listeners above are set for any message, while the rest runs only for a
        // VedioMessageVo with a non-null vedioVo.
        if (msg instanceof VedioMessageVo) {
            VedioMessageVo message = (VedioMessageVo) msg;
            if (message.vedioVo != null) {
                // Both the thumbnail and its mask are sized from the video's reported width and
                // height.
                holder.resizeImageView(message.vedioVo.getWidth(),
                        message.vedioVo.getHeight(), imageView, maskView);
                imageView.setTag(message);
                imageView.setOnLongClickListener(holder.longClickListener);
                String url = message.vedioVo.getPictureUrl();
                boolean localImageExists = false;
                String path = message.vedioVo.getPicturePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        localImageExists = true;
                        url = "file://" + path;
                    }
                }
                if (!localImageExists){
                    url = AppHelper.appendFileTypeZero(url);
                }
                // An empty URL skips loading and leaves the image view as it was.
                if (!TextUtils.isEmpty(url)) {
                    holder.loadImageUrl(url, imageView);
                }
                // Shown as minutes and seconds; seconds below 10 get a leading zero.
                // For example, 7 shows "0:07", 25 shows "0:25" and 75 shows "1:15".
                if(message.vedioVo.getDuration()%60>9){
                    durationView.setText(message.vedioVo.getDuration()/60+":"+message.vedioVo.getDuration()%60);
                }else{
                    durationView.setText(message.vedioVo.getDuration()/60+":0"+message.vedioVo.getDuration()%60);
                }
                // The holder sets the mask's border from the message's isNeedBack flag.
                holder.setBubbleBorder(maskView, message.isNeedBack);
            }
        }
    }
}
