/*
 * Fills a step-share card with its text and with an avatar built from the attached StepVo's name
 * and uid. bindViews must run before bindData.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.StepVo;

public class StepViewHolder {
    private TextView contentView;
    private AvatarImageView imageView;

    public void bindViews(View rootView) {
        contentView = (TextView) rootView.findViewById(R.id.txt_share_content);
        imageView = (AvatarImageView) rootView.findViewById(R.id.step_item_image);
    }

    public void bindData(StepMessageVo vo) {
        contentView.setText(vo.getContent());
        // mStepVo is dereferenced without a check, so bindData requires it to be non-null.
        StepVo stepVo = vo.mStepVo;
        imageView.setRadius(1);
        imageView.setUserAvatar(stepVo.getName(), stepVo.getUid());
    }
}
