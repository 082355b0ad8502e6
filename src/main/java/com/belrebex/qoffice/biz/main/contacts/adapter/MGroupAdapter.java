/*
 * Turns two group lists into one flat list of typed rows for a RecyclerView. The rows are: a
 * create-group row (11); the org section title (33), followed by org groups (22) when that section
 * is expanded; and the other section title (55), followed by other groups (44) when expanded.
 * getItemViewType folds 22 and 44 into view type 1, so both use NormalViewHolder, while
 * onBindViewHolder still branches on the row's own type. Tapping a title flips its flag:
 * collapsing removes that section's rows in place, and expanding rebuilds everything through
 * updateGroups. Until updateGroups is first called, the list is empty and a single empty-state row
 * shows.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.main.contacts.model.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录群组适配器
 */

public class MGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The flattened rows that back every position. updateGroups rebuilds this list and
     * toggleGroupSection shrinks it, so positions are only valid until the next change.
     */
    private List<GroupItem> items = new ArrayList<>();
    /**
     * Both source lists are kept so that expanding a section can rebuild rows without the caller
     * passing the lists again.
     */
    private List<GroupVo> groups = new ArrayList<>();
    private List<GroupVo> otherGroups = new ArrayList<>();
    /**
     * While false, the member count view is hidden in onBindViewHolder.
     */
    private boolean showMemberCount;

    /**
     * These flags survive updateGroups, so refreshing the data keeps each section open or closed
     * as the user left it.
     */
    private boolean orgExpanded = false;
    private boolean otherExpanded = false;

    public MGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: three org groups, an empty other list and orgExpanded true give rows 11, 33 (size
     * 3), 22, 22, 22, 55 (size 0), which is six rows.
     */
    public void updateGroups(List<GroupVo> groups, List<GroupVo> otherGroups) {
        this.groups = groups;
        this.otherGroups = otherGroups;
        items.clear();

        // The create row always comes first, so the list is never empty after this call.
        items.add(new GroupItem(11));

        GroupItem orgItem = new GroupItem(33);
        if (!CollectionUtils.isEmpty(groups)) {
            orgItem.size = groups.size();
            items.add(orgItem);
            if (orgExpanded) {
                for (GroupVo groupVo1 : groups) {
                    GroupItem orgGroupItem = new GroupItem(22);
                    orgGroupItem.groupVo = groupVo1;
                    items.add(orgGroupItem);
                }
            }

        } else {
            // The title row is added even for a null or empty list, showing size 0, so both
            // section headers are always present.
            orgItem.size = 0;
            items.add(orgItem);
        }

        GroupItem otherItem = new GroupItem(55);
        if (!CollectionUtils.isEmpty(otherGroups)) {
            otherItem.size = otherGroups.size();
            items.add(otherItem);
            if (otherExpanded) {
                for (GroupVo groupVo1 : otherGroups) {
                    GroupItem otherGroupItem = new GroupItem(44);
                    otherGroupItem.groupVo = groupVo1;
                    items.add(otherGroupItem);
                }
            }

        } else {
            otherItem.size = 0;
            items.add(otherItem);
        }

        notifyDataSetChanged();
    }

    /**
     * Collapsing removes every row of contentType and leaves the title rows and the other section
     * untouched. Expanding cannot insert in place, so it rebuilds the whole list from the stored
     * lists, honouring both expansion flags.
     */
    private void toggleGroupSection(List<GroupVo> groups, boolean expanded, int titleType, int contentType) {
        if (!expanded) {
            List<GroupItem> toDelete = new ArrayList<>();
            for (GroupItem item : items) {
                if (item.type == contentType) {
                    toDelete.add(item);
                }
            }
            items.removeAll(toDelete);
            notifyDataSetChanged();
        } else {
            updateGroups(this.groups, this.otherGroups);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Happens only before the first updateGroups. It pairs with getItemCount reporting 1, so
        // the single row gets view type 0 and an EmptyViewHolder.
        if (items == null || items.size() == 0) {
            return 0;
        }
        GroupItem item = items.get(position);
        // Org and other group rows share one layout, so they share view type 1.
        if (item.type == 22 || item.type == 44) {
            return 1;
        }
        return item.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1, and any type not listed here, falls through to NormalViewHolder.
        switch (viewType) {
            case 11:
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_title_add, parent, false));
            case 33:
                return new OrgTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_org_group_title, parent, false));
            case 55:
                return new OtherTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_other_group_title, parent, false));
            case 0:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(com.belrebex.base.R.layout.mygroup_empty, parent, false));
        }
        return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.my_group_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The empty row has no backing item, so it must return before items.get is called.
        if (holder instanceof EmptyViewHolder) {
            return;
        }

        final GroupItem item = items.get(position);
        if (item.type == 11) {
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Analytics.onEvent(AnalyticsEvents.CLICK_CREATE_GROUP);
                    SelectPersonActivity.startWithCount(context, 8, 1000, 369);
                }
            });
            return;
        }

        if (item.type == 33) {
            // The cast holds because row type 33 is also its view type, and that view type creates
            // an OrgTitleViewHolder.
            final OrgTitleViewHolder orgTitleViewHolder = (OrgTitleViewHolder) holder;
            orgTitleViewHolder.tvOrgSize.setText(String.valueOf(item.size));
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The flag flips before the toggle so that toggleGroupSection and animateArrow
                    // both see the new state.
                    orgExpanded = !orgExpanded;
                    toggleGroupSection(groups, orgExpanded, 33, 22);
                    animateArrow(orgTitleViewHolder.btn1, holder.itemView, orgExpanded);

                }
            });
            return;
        }

        if (item.type == 55) {
            final OtherTitleViewHolder otherTitleViewHolder= (OtherTitleViewHolder) holder;
            otherTitleViewHolder.tvSize.setText(String.valueOf(item.size));
            holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    otherExpanded = !otherExpanded;
                    toggleGroupSection(otherGroups, otherExpanded, 55, 44);
                    animateArrow(otherTitleViewHolder.btn2, holder.itemView, otherExpanded);

                }
            });
            return;
        }

        // Only group rows (22 or 44) reach this point, and updateGroups always sets their groupVo.
        final GroupVo groupVo = item.groupVo;

        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.name.setTextColor(ContextCompat.getColor(context, com.belrebex.didi.R.color.c_dark));
            normalViewHolder.groupAvatarItemView.setAvatar(groupVo);
            // Types 1 and 3 keep the dark colour. Other types turn the VIP colour only for
            // department groups; otherwise they stay dark from the line above.
            if (groupVo.type == 1 || groupVo.type == 3) {
                normalViewHolder.name.setTextColor(ContextCompat.getColor(context, com.belrebex.didi.R.color.c_dark));
            } else {
                if (groupVo.isDepartmentGroup()) {
                    normalViewHolder.name.setTextColor(ContextCompat.getColor(context, com.belrebex.didi.R.color.c_vip));
                }
            }
        }

        // The cast holds because group rows use NormalViewHolder, which extends CommonViewHolder.
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        // Picks the badge text: type 2 shows the all-staff text when departmentId is 0 and the
        // department text otherwise; type 4 shows class, type 5 shows inside, and any other type
        // hides the badge.
        if (groupVo.type == 2) {
            commonViewHolder.departmentIcon.setVisibility(View.VISIBLE);
            if (groupVo.departmentId == 0) {
                commonViewHolder.departmentIcon.setText(context.getString(com.belrebex.base.R.string.group_chat_all));
            } else {
                commonViewHolder.departmentIcon.setText(context.getString(com.belrebex.base.R.string.department));
            }

        } else if (groupVo.type == 4) {
            commonViewHolder.departmentIcon.setVisibility(View.VISIBLE);
            commonViewHolder.departmentIcon.setText(context.getString(com.belrebex.base.R.string.group_class));
        } else if (groupVo.type == 5) {
            commonViewHolder.departmentIcon.setVisibility(View.VISIBLE);
            commonViewHolder.departmentIcon.setText(context.getString(com.belrebex.base.R.string.inside));
        } else {
            commonViewHolder.departmentIcon.setVisibility(View.GONE);
        }

        String groupName = groupVo.name;
        // Secure groups get a localized prefix before their name.
        if (groupVo.isSecurit()) {
            groupName = context.getResources().getString(com.belrebex.base.R.string.security_pre) + groupVo.name;
        }
        commonViewHolder.name.setText(groupName);

        if (showMemberCount) {
            commonViewHolder.count.setText("" + groupVo.memberCount);
        } else {
            commonViewHolder.count.setVisibility(View.GONE);
        }
        commonViewHolder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Both group row types log the same event and open the chat by the group's cid.
                if(item.type == 22){
                    Analytics.onEvent(AnalyticsEvents.CLICK_GROUP_ITEM);
                    ChatDetailActivity.startChatById(context, String.valueOf(groupVo.cid), 2);
                } else if( item.type == 44){
                    Analytics.onEvent(AnalyticsEvents.CLICK_GROUP_ITEM);
                    ChatDetailActivity.startChatById(context, String.valueOf(groupVo.cid), 2);
                }
            }
        });

    }

    /**
     * Rotates the arrow from 0 to 90 degrees on expand and from 90 back to 0 on collapse, over 200
     * ms. The title row stays unclickable until the animation ends, so repeated taps cannot flip
     * the flag mid-rotation.
     */
    private void animateArrow(View arrow, final View titleView, boolean expanded) {
        titleView.setClickable(false);
        ObjectAnimator rotation;
        if (expanded) {
            rotation = ObjectAnimator.ofFloat(arrow, "rotation", 0, 90);
        } else {
            rotation = ObjectAnimator.ofFloat(arrow, "rotation", 90, 0);
        }
        rotation.setDuration(200);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                titleView.setClickable(true);
                super.onAnimationEnd(animation);
            }
        });
        rotation.start();
    }

    @Override
    public int getItemCount() {
        // Never below 1, so an empty list still produces the single empty-state row.
        int count = items == null ? 0 : items.size();
        if (count <= 0) {
            count = 1;
        }
        return count;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {


        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the name, count and badge views that every group row binds in onBindViewHolder.
     */
    static class CommonViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.base.R.id.group_item_name)
        TextView name;
        @BindView(com.belrebex.base.R.id.group_item_count)
        TextView count;
        @BindView(R.id.group_item_icon)
        TextView departmentIcon;

        CommonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the other section's arrow (btn2), which animateArrow rotates, and its size text.
     */
    class OtherTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.other_group_item)
        LinearLayout otherGroupItem;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.btn_2)
        FontIcon btn2;

        OtherTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the org section's arrow (btn1), which animateArrow rotates, and its size text.
     */
    class OrgTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.org_group_item)
        LinearLayout orgGroupItem;
        @BindView(R.id.tv_org_size)
        TextView tvOrgSize;
        @BindView(R.id.btn_1)
        FontIcon btn1;

        OrgTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.create_item)
        LinearLayout createItem;

        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the group avatar to the common row views; binding happens in the CommonViewHolder
     * constructor.
     */
    static class NormalViewHolder extends CommonViewHolder {

        @BindView(com.belrebex.base.R.id.group_avatar)
        GroupAvatarItemView groupAvatarItemView;

        NormalViewHolder(View view) {
            super(view);
        }
    }
}
