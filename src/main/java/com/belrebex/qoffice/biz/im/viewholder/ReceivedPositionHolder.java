/*
 * Renders a received location message as an image with a title, inside a layout that reacts to
 * taps. The image URL is the message content passed through appendFileTypeZero, and the title
 * comes from the attached PositionVo; each is skipped on its own when missing. The layout carries
 * the message tag for the shared click and long-click handlers, and the mask border follows
 * isNeedBack.
 */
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

public class ReceivedPositionHolder extends ReceiveViewHolder {

    private TextView positionText;
    private View positionLayout;
    private SimpleDraweeView positionImage;
    private View positionMask;

    public ReceivedPositionHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_position, null);
        super.initReceiveViews(view);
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
            // Empty content skips loading, so no request is made with an empty URL.
            if (!TextUtils.isEmpty(positionMessageVo.content)) {
                loadImageUrl(AppHelper.appendFileTypeZero(positionMessageVo.content), positionImage);
            }
            PositionVo positionVo = positionMessageVo.positionVo;
            // Without a PositionVo the title text is not set.
            if (positionVo != null) {
                positionText.setText(positionVo.getTitle());
            }
            // The tag and listeners go on the whole position layout rather than on the image
            // alone.
            positionLayout.setTag(positionMessageVo);
            positionLayout.setOnClickListener(this);
            positionLayout.setOnLongClickListener(longClickListener);
            // isNeedBack selects the border drawn on the mask over the image.
            setBubbleBorder(positionMask, message.isNeedBack);
        }
    }
}
