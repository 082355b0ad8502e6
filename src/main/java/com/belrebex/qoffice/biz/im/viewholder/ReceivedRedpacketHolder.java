/*
 * Renders a received red-packet message. The base ReceiveViewHolder handles the common
 * received-message views, and a RedPacketViewHolder created in the constructor takes its views
 * from chat_received_redpacket. For a RedpacketMessageVo, bindView passes the context, the message
 * and this holder to that binder; other message types get only the base binding.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;

public class ReceivedRedpacketHolder extends ReceiveViewHolder {

    private RedPacketViewHolder redpacketBinder;

    public ReceivedRedpacketHolder(Context context) {
        super(context);
        redpacketBinder = new RedPacketViewHolder();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_redpacket, null);
        super.initReceiveViews(view);
        redpacketBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        if (message instanceof RedpacketMessageVo) {
            RedpacketMessageVo redpacketMessage = (RedpacketMessageVo) message;
            redpacketBinder.bindData(context, redpacketMessage, this);
        }
    }

}
