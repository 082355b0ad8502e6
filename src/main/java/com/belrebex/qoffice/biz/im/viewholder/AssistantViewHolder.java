/*
 * Renders an assistant card message with a title, optional content text and an optional banner
 * image. createContentView inflates the layout once and fixes the image height from the screen
 * width. bindView then fills the views from the message's AssistantVo and hands taps and
 * long-presses on the root view to the holder's own listener and the shared longClickListener,
 * with the message stored as the root's tag.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class AssistantViewHolder extends BaseMessageHolder {

    TextView titleView;
    TextView contentView;
    SimpleDraweeView imageView;
    View rootView;

    public AssistantViewHolder(Context context) {
        super(context);
    }


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_assistant, null);
        initViews(view);
        titleView = view.findViewById(R.id.chat_assistant_title);
        contentView = view.findViewById(R.id.chat_assistant_content);
        imageView = view.findViewById(R.id.chat_assistant_image);
        rootView = view.findViewById(R.id.chat_assistant_root);
        // The image height keeps a 300:610 ratio to the screen width less 20dp, multiplying before
        // dividing so the integer division truncates only once; a 1080 px wide screen at density 3
        // gives (1080 - 60) * 300 / 610 = 501 px.
        int Height = (context.getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(context, 20)) * 300 / 610;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = Height;
        imageView.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        rootView.setTag(msg);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(longClickListener);
        if (msg instanceof AssistantMessageVo) {
            AssistantMessageVo message = (AssistantMessageVo) msg;
            AssistantVo assistantVo = message.assistantVo;
            // With no AssistantVo, none of the text or image views is touched, so they keep
            // whatever they last showed.
            if (assistantVo != null) {
                setTextOrHide(titleView, assistantVo.getTitle());
                if (!TextUtils.isEmpty(assistantVo.getContent())) {
                    setTextOrHide(contentView, assistantVo.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                }
                String url = assistantVo.getImage();
                // Both branches set the image's visibility, so whether the banner shows is decided
                // from this message's URL on every bind.
                if (!TextUtils.isEmpty(url)) {
                    imageView.setVisibility(View.VISIBLE);
                    loadImageUrl(url, imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }


        }

    }
}
