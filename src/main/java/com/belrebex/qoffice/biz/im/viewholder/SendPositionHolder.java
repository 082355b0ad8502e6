package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;

import java.io.File;

public class SendPositionHolder extends SendBaseHolder {

    private TextView positionText;
    private View positionLayout;
    private SimpleDraweeView positionImage;
    private View positionMask;

    public SendPositionHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_position, null);
        super.initSendViews(view);
        positionText = (TextView) view.findViewById(R.id.chat_send_position);
        positionLayout = view.findViewById(R.id.chat_position_layout);
        positionImage = (SimpleDraweeView) view.findViewById(R.id.csp_img);
        positionMask = view.findViewById(R.id.position_image_mask);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        if (message instanceof PositionMessageVo) {
            PositionMessageVo positionMessageVo = (PositionMessageVo) message;
            // The raw content is the fallback; with no usable local file and empty content, this
            // value is what reaches loadImageUrl.
            String path = positionMessageVo.content;
            PositionVo positionVo = positionMessageVo.positionVo;
            if (positionVo != null) {
                positionText.setText(positionVo.getTitle());
                String localPath = positionVo.getPath();
                boolean isUploadFile = false;
                if (!TextUtils.isEmpty(localPath)) {
                    File file = new File(localPath);
                    // A path to a file that no longer exists is ignored, so the remote URL is used
                    // instead.
                    if (file.exists()) {
                        path = "file://" + localPath;
                        isUploadFile = true;
                    }
                }
                // Example: content is set and there is no local file, so
                // appendFileTypeZero(content) is what gets loaded.
                if (!isUploadFile && !TextUtils.isEmpty(positionMessageVo.content)) {
                    path = AppHelper.appendFileTypeZero(positionMessageVo.content);
                }
                // The image is loaded only when a PositionVo is present; without one the image
                // view is not touched.
                loadImageUrl(path, positionImage);
            }
            // The tag and listeners are set for every PositionMessageVo, with or without a
            // PositionVo.
            positionLayout.setTag(positionMessageVo);
            positionLayout.setOnClickListener(this);
            positionLayout.setOnLongClickListener(longClickListener);
            setBubbleBorder(positionMask, message.isNeedBack);
        }
    }
}
