/*
 * Fills a chat card bubble for two card message kinds, and both the send and receive card holders
 * use it. bindViews must run once on the inflated layout before bindData, because it looks up the
 * four views that bindData later writes. bindData wires click and long-click on the bubble, then
 * picks the organisation-card or personal-card layout by the message's runtime type.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;

public class CardItemViewHolder {
    private View itemView;
    private TextView nameView;
    private TextView companyView;
    private AvatarImageView avatarView;

    public void bindViews(View rootView) {
        itemView = rootView.findViewById(R.id.message_card_item);
        nameView = (TextView) rootView.findViewById(R.id.card_item_name);
        companyView = (TextView) rootView.findViewById(R.id.card_item_company);
        avatarView = (AvatarImageView) rootView.findViewById(R.id.card_avatar);
    }

    public void bindData(MessageVo vo, BaseMessageHolder holder, View.OnLongClickListener longClickListener) {
        itemView.setTag(vo);
        itemView.setOnClickListener(holder);
        itemView.setOnLongClickListener(longClickListener);
        // The bubble is tagged with the message first, so the holder, acting as the click
        // listener, can read back which message was tapped.
        holder.setBubbleBackground(itemView, vo.isNeedBack);

        // Organisation card: the avatar is hidden, and the name comes from the message content
        // rather than from the card object.
        if (vo instanceof CardMessageVo) {
            avatarView.setVisibility(View.GONE);
            CardMessageVo cardMessageVo = (CardMessageVo) vo;
            BaseMessageHolder.setTextOrHide(nameView, cardMessageVo.content);
            if (cardMessageVo.cardVo != null)
                BaseMessageHolder.setTextOrHide(companyView, cardMessageVo.cardVo.getOrgName());
            else
                companyView.setVisibility(View.GONE);
        }

        // This check is separate rather than an else-if, so a message matching both types would
        // end with this block's settings.
        if (vo instanceof PersonalCardMessageVo) { // 个人名片
            avatarView.setVisibility(View.VISIBLE);
            PersonalCardMessageVo cardMessageVo = (PersonalCardMessageVo) vo;

            if (cardMessageVo.cardVo != null) {
                avatarView.setUserAvatar(cardMessageVo.cardVo.getName(), cardMessageVo.cardVo.getUid());
                BaseMessageHolder.setTextOrHide(nameView, cardMessageVo.cardVo.getName());
                BaseMessageHolder.setTextOrHide(companyView, cardMessageVo.cardVo.getOrgName());
            } else {
                avatarView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                companyView.setVisibility(View.GONE);
            }
        }

    }
}
