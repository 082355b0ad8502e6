/*
 * Renders a group avatar in one of three forms: a remote organisation logo, a font icon on a
 * coloured background, or a grid of member avatar tiles. The setAvatar overloads resolve a group
 * either by id from the contacts repository or from message data, and all of them funnel into
 * renderAvatar. renderAvatar picks the form from the group type, the security flag, the department
 * id and the member count. Tile size and mask colour are applied only on the first render, so
 * setAvatarSize and setRoundColor take effect only if called before it.
 */
package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.widget.AvatarMaskView;

import java.util.List;
import java.util.TreeMap;

public class GroupAvatarItemView extends RelativeLayout {
    /**
     * These views are assigned by ButterKnife.bind in initAttributes and are null until it runs.
     */
    @BindView(R.id.img_default)
    FontIconWidget defaultImg;
    @BindView(R.id.avatar_four)
    View fourLayout;
    @BindView(R.id.img_single_avatar)
    SimpleDraweeView singleAvatar;
    @BindView(com.belrebex.base.R.id.four_one)
    AvatarImageView fourone;
    @BindView(com.belrebex.base.R.id.four_two)
    AvatarImageView fourtwo;
    @BindView(com.belrebex.base.R.id.four_three)
    AvatarImageView fourthree;
    @BindView(com.belrebex.base.R.id.four_four)
    AvatarImageView fourfour;

    @BindView(R.id.mask)
    AvatarMaskView mask;

    /**
     * Applied to the mask only on the first render.
     */
    private int roundColor;
    /**
     * Tile edge length in pixels; 0 makes applySize leave the layout's own sizes.
     */
    private int avatarSize;
    /**
     * Set by the first renderAvatar, so size and mask colour are applied once for the view's
     * lifetime.
     */
    boolean initialized;

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public GroupAvatarItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    public GroupAvatarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public GroupAvatarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public GroupAvatarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }


    private void initAttributes(AttributeSet attrs) {
        // Inflation must come before ButterKnife.bind, which looks the bound views up in the
        // inflated hierarchy.
        inflate(getContext(), R.layout.dialog_group_avatar_item, this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, com.belrebex.uban.R.styleable.GroupAvatarView, 0,
                0);
        // Reads the first GroupAvatarView attribute as a dimension, 0 when it is absent or attrs
        // is null, and rounds to the nearest pixel, e.g. 39.6 becomes 40.
        avatarSize = (int) (a.getDimension(0, 0) + .5f);
        a.recycle();
        ButterKnife.bind(this);
    }

    public void setAvatar(long cid) {
        // An unknown id leaves the view untouched.
        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(
                cid);
        if (groupVo != null) {
            setAvatar(groupVo);
        }
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    private void applySize() {
        // With avatarSize 0 nothing is resized.
        if (avatarSize != 0) {
            RelativeLayout.LayoutParams one = (LayoutParams) fourone.getLayoutParams();
            one.width = avatarSize;
            one.height = avatarSize;
            fourone.setLayoutParams(one);

            RelativeLayout.LayoutParams two = (LayoutParams) fourtwo.getLayoutParams();
            two.width = avatarSize;
            two.height = avatarSize;
            fourtwo.setLayoutParams(two);

            RelativeLayout.LayoutParams three = (LayoutParams) fourthree.getLayoutParams();
            three.width = avatarSize;
            three.height = avatarSize;
            fourthree.setLayoutParams(three);

            RelativeLayout.LayoutParams five = (LayoutParams) fourfour.getLayoutParams();
            five.width = avatarSize;
            five.height = avatarSize;
            fourfour.setLayoutParams(five);

            ViewGroup.LayoutParams noPic = defaultImg.getLayoutParams();
            // The icon view and the single-logo view both span two tiles plus 1dp; e.g. avatarSize
            // 40 with 1dp = 3px gives an 83px square.
            noPic.width = 2 * avatarSize + AppUtils.dipToPx(getContext(), 1.0F);
            noPic.height = noPic.width;
            defaultImg.setLayoutParams(noPic);

            ViewGroup.LayoutParams single = singleAvatar.getLayoutParams();
            single.width = 2 * avatarSize + AppUtils.dipToPx(getContext(), 1.0F);
            single.height = single.width;
            singleAvatar.setLayoutParams(single);
        }
    }


    public void setAvatar(MessageDataSource messageData) {
        // The draft is parsed as a group id; a non-numeric draft throws and is swallowed. A failed
        // parse and a missing group both fall through to rendering from the message data's own
        // fields, with departmentId 0.
        try {
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(
                    Long.valueOf(messageData.getDraft()));
            if (groupVo != null) {
                setAvatar(groupVo);
                return;
            }
        } catch (Throwable e) {
        }

        renderAvatar(messageData.getDraft(), messageData.getType2(), messageData
                .isTop(), messageData.getMembers(), messageData.getSessionId(), 0);
    }

    private void renderAvatar(String iconIds, int type, boolean isSecurit,
                              List<GroupUser> members, String sessionId, long departmentId) {
        if (!initialized) {
            applySize();
            mask.setRoundColor(roundColor);
            initialized = true;
        }
        singleAvatar.setVisibility(GONE);
        // Types 2 and 4 get an organisation or department icon instead of member tiles.
        if (type == 2 || type == 4) {
            fourLayout.setVisibility(GONE);
            defaultImg.setVisibility(VISIBLE);


            // departmentId 0 takes the organisation path, which tries a logo first: the group is
            // found from iconIds, and its orgId is looked up in the account's logo map.
            if (departmentId == 0) {
                TreeMap<Long, String> orgLogos = AccountManager.getInstance().getOrgLogos();
                try {
                    GroupVo group = DataRegistry.getInstance().getContactsGroupRepository()
                            .getGroup(Long.valueOf(iconIds));
                    if (group != null && null != orgLogos && orgLogos.containsKey(group.orgId)) {
                        String logoUrl = orgLogos.get(group.orgId);
                        // Only a non-empty URL starting with http is shown as an image; the corner
                        // radius is 10% of the current width, so before layout, at width 0, the
                        // corners are square.
                        if (!TextUtils.isEmpty(logoUrl) && logoUrl.startsWith("http")) {
                            defaultImg.setVisibility(GONE);
                            singleAvatar.setVisibility(VISIBLE);
                            RoundingParams roundingParams = new RoundingParams();
                            roundingParams.setCornersRadius(getWidth() * 0.1f);
                            singleAvatar.getHierarchy().setRoundingParams(roundingParams);
                            singleAvatar.setImageURI(logoUrl);
                            return;
                        }

                    }
                } catch (Throwable e) {
                }

                // A parse failure, a missing group or a missing logo all end here with the fixed
                // organisation icon and colour.
                defaultImg.setText(com.belrebex.base.R.string.icon_font_qiye1);
                defaultImg.setBackColor(ContextCompat.getColor(getContext(), com.belrebex.didi.R.color.c_p_3));
            } else {
                defaultImg.setText(com.belrebex.base.R.string.icon_font_bumen1);
                // The colour is derived from sessionId, which setAvatar(GroupVo) fills with the
                // group's name.
                defaultImg.setBackColor(AppUtils.getAvatarColor(getContext(), sessionId));
            }
            return;
        }

        // Flagged groups and types 1 and 3 use one fixed icon and colour regardless of members.
        if (isSecurit || type == 3 || type == 1) {
            fourLayout.setVisibility(GONE);
            defaultImg.setVisibility(VISIBLE);
            defaultImg.setText(com.belrebex.base.R.string.icon_font_miliao);
            defaultImg.setBackColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_a_green));
            return;
        }

        // With no member list only singleAvatar is hidden; fourLayout and defaultImg keep whatever
        // visibility the previous render left.
        if (null == members) {
            return;
        }
        if (members.size() > 1) {
            defaultImg.setVisibility(GONE);
            fourLayout.setVisibility(VISIBLE);
            // Four or more members fill all four tiles from the first four; the second tile is
            // pinned to the right edge with -1, which is RelativeLayout.TRUE, and 0 removes its
            // centring.
            if (members.size() > 3) {
                fourone.setVisibility(VISIBLE);
                LayoutParams layoutParams = (LayoutParams) fourtwo.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                fourtwo.setLayoutParams(layoutParams);
                fourone.setUserAvatar(members.get(0).getUserName(), members.get(0).getUserId());
                fourone.setRadius(-1);
                fourtwo.setUserAvatar(members.get(1).getUserName(), members.get(1).getUserId());
                fourtwo.setRadius(-1);
                fourthree.setUserAvatar(members.get(2).getUserName(), members.get(2).getUserId());
                fourthree.setRadius(-1);
                fourfour.setUserAvatar(members.get(3).getUserName(), members.get(3).getUserId());
                fourfour.setRadius(-1);
            } else {
                // Two or three members hide the first tile and centre the second; both rules are
                // set explicitly because the same LayoutParams carry over between renders.
                fourone.setVisibility(GONE);
                LayoutParams layoutParams = (LayoutParams) fourtwo.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                fourtwo.setLayoutParams(layoutParams);
                fourtwo.setUserAvatar(members.get(0).getUserName(), members.get(0).getUserId());
                fourtwo.setRadius(-1);
                fourthree.setUserAvatar(members.get(1).getUserName(), members.get(1).getUserId
                        ());
                fourthree.setRadius(-1);
                // With exactly two members the last tile shows a placeholder, e.g. [A, B] gives
                // tiles A, B and the placeholder, while [A, B, C] gives A, B, C.
                if (members.size() == 2) {
                    fourfour.setTextAvatar("x", R.drawable.xx_ic_head_default_xiao);
                } else {
                    fourfour.setUserAvatar(members.get(2).getUserName(), members.get(2).getUserId
                            ());
                }
                fourfour.setRadius(-1);
            }
            return;
        }

        // Zero or one member falls back to the generic group icon.
        fourLayout.setVisibility(GONE);
        defaultImg.setVisibility(VISIBLE);

        defaultImg.setText(com.belrebex.base.R.string.icon_font_qun);
        defaultImg.setBackColor(AppUtils.getAvatarColor(getContext(), sessionId));
    }

    /**
     * groupVo must be non-null; its cid becomes iconIds and its name becomes the colour key.
     */
    public void setAvatar(GroupVo groupVo) {
        renderAvatar(String.valueOf(groupVo.cid), groupVo.type, groupVo.isSecurit, groupVo
                .members, groupVo.name, groupVo.departmentId);
    }


}
