/*
 * Draws received messages of a type this client cannot display as a fixed notice bubble, whose
 * text is filled through a PersonalQuickViewHolder from three string resources and false. Tapping
 * the bubble opens UrlConfig.shareHomeUrl in whatever app handles ACTION_VIEW.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.uban.UrlConfig;

/**
 * @description 接收未知消息类型viewholder
 * <p>
 */
public class ReceiveUnknownViewHolder extends ReceiveViewHolder {
    private View rootView;
    /**
     * Helper whose views are bound once in createContentView and whose text is set again on every
     * bindView.
     */
    private PersonalQuickViewHolder unknownHelper = new PersonalQuickViewHolder();

    public ReceiveUnknownViewHolder(Context context) {
        super(context);
    }


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_unknow, null);
        super.initReceiveViews(view);
        rootView = view.findViewById(R.id.message_receive_unknow);
        unknownHelper.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(final int position, MessageVo msg) {
        super.bindView(position, msg);
        rootView.setBackgroundResource(R.drawable.xx_qp_wz);
        unknownHelper.bindData(context.getString(com.belrebex.base.R.string.msg_not_support), context.getString(com.belrebex.base.R.string.install_new), context.getString(com.belrebex.base.R.string.click_up), false);
        // ButterKnife's DebouncingOnClickListener drops taps that arrive right after one it has
        // handled; a new listener is attached on each bind.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Any exception from parsing the URL or starting the activity, such as no app
                // handling the intent, is caught and ignored, so the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(UrlConfig.shareHomeUrl);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }
}
