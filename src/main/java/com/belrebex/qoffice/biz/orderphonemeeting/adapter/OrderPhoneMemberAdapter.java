/*
 * Shows the meeting's members in a RecyclerView with the current user first, followed by an add
 * tile while the total stays under 20. setMembers copies the given members into the adapter's own
 * list, puts the owner at index 0 and refreshes. The count and type methods then decide how many
 * member rows appear and whether an add row follows. Clicks go to two listeners supplied by the
 * caller: one on each avatar, tagged with its member, and one on the add tile.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter owns this list. setMembers clears and refills it instead of keeping the caller's
     * list.
     */
    private List<OrderMemberVo> members = new ArrayList<>();
    private View.OnClickListener addClickListener;
    private View.OnClickListener memberClickListener;

    public OrderPhoneMemberAdapter(Context context, View.OnClickListener addClickListener,
                                   View.OnClickListener memberClickListener) {
        this.context = context;
        this.addClickListener = addClickListener;
        this.memberClickListener = memberClickListener;
    }

    /**
     * Because an owner entry is always inserted, the list holds at least one member after any
     * call, even an empty or null input.
     */
    public void setMembers(List<OrderMemberVo> members) {
        this.members.clear();
        if (!CollectionUtils.isEmpty(members)) {
            this.members.addAll(members);
        }
        //发起人放第一位
        OrderMemberVo  owner=new OrderMemberVo();
        owner.setUid(UserSession.instance().getUserId());
        owner.setMobile(UserSession.instance().getMobile());
        owner.setName(UserSession.instance().getName());
        // contains and indexOf depend on OrderMemberVo.equals matching this partly filled object
        // against the listed members. On a match, the listed entry is moved to the front rather
        // than the new object, so its own data is kept.
        if(this.members.contains(owner)){
            int index=this.members.indexOf(owner);
            OrderMemberVo ownerVo=this.members.get(index);
            this.members.remove(ownerVo);
            this.members.add(0,ownerVo);
        }else{
            this.members.add(0,owner);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // With a null root, the item layout's own layout_ attributes are not applied, and
                // RecyclerView supplies default layout params.
                return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, null));
            case 2:
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row needs no per-position data, because its look and click are fixed in its
        // constructor.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(members.get(position));
        } else if (holder instanceof AddViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Worked examples: 3 members give 4 rows (3 members plus the add row), and 19 give 20.
        // Twenty or more give exactly 20 with no add row, so members after the 20th are not shown.
        if (CollectionUtils.isEmpty(members)) {
            return 1;
        }
        if (members.size() < 20) {
            return members.size() + 1;
        } else {
            return 20;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(members)) {
            return 2;
        }
        // Any position at or past the member count is the add row. For example, with 3 members,
        // position 3 is type 2.
        if (position >= members.size()) {
            return 2;
        }
        return 1;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;

        private MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The state text and delete icon stay hidden for every member row, because bind never
            // shows them.
            stateTv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);

            // Only the avatar is clickable. The listener receives the avatar view, whose tag bind
            // sets to the row's member.
            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                        if (memberClickListener != null) {
                            memberClickListener.onClick(v);
                        }
                }
            });
        }

        private void bind(OrderMemberVo memberVo) {
            deleteIv.setTag(memberVo);
            avatarView.setTag(memberVo);
            // A null member still resets both tags before returning, so a click never reports the
            // holder's previous member.
            if (memberVo == null) {
                return;
            }

            avatarView.setUserAvatar(memberVo.getDisplayName(), memberVo.getUid());
            // The current user's row shows the order_phone_hoster string instead of a display
            // name.
            if (UserSession.instance().getUserId().equals(memberVo.getUid())) {
                nameTv.setText(R.string.order_phone_hoster);
            } else {
                nameTv.setText(memberVo.getDisplayName());
            }
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon and colour are set once per holder, and nameTv is hidden, so the tile shows
            // only the icon.
            optionFi.setText(R.string.icon_font_richengtianjia);
            optionFi.setTextColor(context.getResources().getColor(R.color.c_a_red));
            nameTv.setVisibility(View.GONE);

            // The caller's add listener receives the whole item view, which carries no member tag.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
