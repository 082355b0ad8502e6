/*
 * Shows an outgoing step-share bubble inside SendBaseHolder's sending chrome. A StepViewHolder
 * helper caches the bubble's views at creation and fills them from the step data on each bind. The
 * bubble carries the message as its tag and sends clicks to this holder.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;

/**
 * 运动分享消息holder
 *
 */

public class SendStepShareViewHolder extends SendBaseHolder {

    private View stepShareView;
    private StepViewHolder stepShareHelper = new StepViewHolder();

    public SendStepShareViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_step_share, null);
        super.initSendViews(view);
        stepShareView = view.findViewById(R.id.message_send_step_share);
        stepShareHelper.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        super.bindView(position, messageVo);

        // Non-step messages return after the base bind, leaving the bubble's tag, listeners and
        // data untouched.
        if (!(messageVo instanceof StepMessageVo)) {
            return;
        }
        StepMessageVo stepMessage = (StepMessageVo) messageVo;

        stepShareView.setTag(stepMessage);
        stepShareView.setOnClickListener(this);
        stepShareView.setOnLongClickListener(longClickListener);
        // The bubble background depends on the message's isNeedBack flag.
        setBubbleBackground(stepShareView, messageVo.isNeedBack);
        // The helper fills data only when the message carries a step record.
        if (stepMessage.mStepVo != null) {
            stepShareHelper.bindData(stepMessage);
        }
    }

}
