/*
 * Send-side card message row: the base send holder sets up the shared row, and CardItemViewHolder
 * fills the card bubble.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class SendCardViewHolder extends SendBaseHolder {
    private CardItemViewHolder cardHolder = new CardItemViewHolder();

    public SendCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(context, R.layout.chat_send_card, null);
        super.initSendViews(rootView);
        cardHolder.bindViews(rootView);
        return rootView;
    }

    @Override
    protected void bindView(int position, MessageVo vo) {
        // The base bind runs first, then the card helper, which takes this holder as the bubble's
        // click listener along with the long-click listener.
        super.bindView(position, vo);
        cardHolder.bindData(vo,this,longClickListener);
    }


}
