/*
 * Fills a red-packet bubble with a type label, a state icon, either a description line or a
 * recipients strip, and a bottom bar colour. bindViews looks up all the views once, and bindData
 * reads RedPacketVo and picks a layout by its type code, then by its state. The type switch sets
 * the text and icon, and a later check swaps the content line for the recipients strip when the
 * type is 3. The bubble is tagged and wired to the message holder's listeners on every call, even
 * when the packet details are null.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImUserVo;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;

import java.util.List;

public class RedPacketViewHolder {
    TextView typeView;
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    View belongLayout;
    View bottomView;
    AvatarImageView firstAvatar;
    AvatarImageView secondAvatar;
    AvatarImageView thirdAvatar;
    TextView belongCountView;
    View layoutRoot;

    public void bindViews(View rootView){
        layoutRoot = rootView.findViewById(R.id.chat_redpacket_layout);
        typeView = (TextView) rootView.findViewById(R.id.redpacket_type);
        titleView = (TextView) rootView.findViewById(R.id.redpacket_title);
        contentView = (TextView) rootView.findViewById(R.id.redpacket_content);
        belongCountView = (TextView) rootView.findViewById(R.id.belong_count);
        belongLayout = rootView.findViewById(R.id.belong_layout);
        bottomView = rootView.findViewById(R.id.packet_bottom);
        iconView = (ImageView) rootView.findViewById(R.id.image_type);
        firstAvatar = (AvatarImageView) rootView.findViewById(R.id.avatar1);
        secondAvatar = (AvatarImageView) rootView.findViewById(R.id.avatar2);
        thirdAvatar = (AvatarImageView) rootView.findViewById(R.id.avatar3);
    }

    /**
     * Types 1 and 2 differ only in label. Type 3 shows up to three recipient avatars with a count,
     * and type 4 shows the address title. State 1 switches each type to its opened icon and a
     * different bottom bar colour.
     */
    public void bindData(Context context, RedpacketMessageVo vo, BaseMessageHolder viewHolder){
        RedPacketVo redPacketVo = vo.redPacketVo;
        if(redPacketVo != null){
            titleView.setText(redPacketVo.getTitle());
            // Type codes outside 1 to 4 fall to default and change none of the label, icon or
            // content text.
            switch (redPacketVo.getType()) {
                case 1:
                    typeView.setText(context.getString(R.string.single_packet));

                    //红包显示是否已领取
                    if (redPacketVo.getState() == 1) {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_general_opened);
                    } else {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_general);
                    }

                    contentView.setText(context.getString(R.string.get_packet));
                    break;
                case 2:
                    typeView.setText(context.getString(R.string.luchy_packet));
                    //红包显示是否已领取
                    if (redPacketVo.getState() == 1) {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_general_opened);
                    } else {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_general);
                    }

                    contentView.setText(context.getString(R.string.get_packet));
                    break;
                case 3:
                    typeView.setText(context.getString(R.string.belong_packet));
                    //红包显示是否已领取
                    if (redPacketVo.getState() == 1) {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_belong_opened);
                    } else {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_belong);
                    }

                    // All three avatars are hidden first, so a recycled view does not keep avatars
                    // from a previous packet that had more recipients.
                    firstAvatar.setVisibility(View.GONE);
                    secondAvatar.setVisibility(View.GONE);
                    thirdAvatar.setVisibility(View.GONE);
                    if (redPacketVo.getUserList() != null) {
                        List<ImUserVo> users = redPacketVo.getUserList();
                        int size = users.size();
                        // Each avatar is shown only when the list is long enough. For example,
                        // size 2 shows the first two avatars and leaves the third hidden.
                        if (size >= 1) {
                            firstAvatar.setVisibility(View.VISIBLE);
                            firstAvatar.setUserAvatar(users.get(0).getUserName(), String.valueOf(users.get(0).getUserId()));
                        }
                        if (size >= 2) {
                            secondAvatar.setVisibility(View.VISIBLE);
                            secondAvatar.setUserAvatar(users.get(1).getUserName(), String.valueOf(users.get(1).getUserId()));
                        }
                        if (size >= 3) {
                            thirdAvatar.setVisibility(View.VISIBLE);
                            thirdAvatar.setUserAvatar(users.get(2).getUserName(), String.valueOf(users.get(2).getUserId()));
                        }
                        // More than three users adds the leading 等 to the full count: size 5 shows
                        // three avatars and 等5人专属. Three or fewer shows the count alone, for
                        // example 2人专属, and an empty list gives 0人专属.
                        if (size > 3) {
                            belongCountView.setText("等" + size + "人专属");
                        } else {
                            belongCountView.setText(size + "人专属");
                        }
                    } else {
                        // A null list clears the count text and leaves all three avatars hidden.
                        belongCountView.setText("");
                    }
                    break;
                case 4:
                    typeView.setText(context.getString(R.string.address_packet));
                    if (redPacketVo.getState() == 1) {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_location_opened);
                    } else {
                        iconView.setImageResource(com.belrebex.base.R.drawable.redbag_location);
                    }
                    // A missing address clears the content line.
                    if (redPacketVo.getAddress() != null) {
                        contentView.setText(redPacketVo.getAddress().getTitle());
                    } else {
                        contentView.setText("");
                    }
                    break;
                default:
                    break;
            }

            // Type 3 uses the recipients strip instead of the content line. Every other type,
            // including unknown codes, shows the content line.
            if (redPacketVo.getType() == 3) {
                contentView.setVisibility(View.GONE);
                belongLayout.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                belongLayout.setVisibility(View.GONE);
            }

            // mutate gives this bottom bar its own drawable, so the colour change does not reach
            // other views sharing the same background. The cast requires that background to be a
            // shape drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) bottomView.getBackground().mutate();
            // Packets in state 1 use redpacket_bg_60, and any other state uses redpacket_bg.
            if (redPacketVo.getState() == 1) { //已领取
                gradientDrawable.setColor(AppContext.getContext().getResources().getColor(com.belrebex.base.R.color.redpacket_bg_60));
            } else {
                gradientDrawable.setColor(AppContext.getContext().getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
            }
        }

        // This runs outside the null check, so a packet without details still gets the tag and
        // both listeners.
        layoutRoot.setTag(vo);
        layoutRoot.setOnClickListener(viewHolder);
        layoutRoot.setOnLongClickListener(viewHolder.longClickListener);
    }


}
