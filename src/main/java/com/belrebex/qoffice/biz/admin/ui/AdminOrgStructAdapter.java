/*
 * Shows an organisation's structure as one flat RecyclerView list of department rows, user rows
 * and spacer rows. The caller supplies the list of OrgViewItem and an OrgStructListener.
 * getItemViewType chooses a row kind from each item's class, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder fills the row, shows a divider only between neighbours of the
 * same kind, and routes clicks to the listener. The listener doubles as the Context used for
 * inflation, so it must be an Android Context.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public class AdminOrgStructAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * These view-type codes link getItemViewType to onCreateViewHolder; both must agree on all
     * three values.
     */
    final int TYPE_DEPARTMENT = 0;
    final int TYPE_USER = 1;
    final int TYPE_SPACE = 2;
    private List<OrgViewItem> items;
    private OrgStructListener listener;
    private LayoutInflater inflater;

    public AdminOrgStructAdapter(OrgStructListener listener, List items) {
        this.items = items;
        this.listener = listener;
        // The listener is cast to Context, so a listener that is not a Context throws
        // ClassCastException here.
        this.context = ((Context) this.listener);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is neither a BranchVo nor a UserVo falls through to the spacer type.
        OrgViewItem item = items.get(position);
        if (item instanceof BranchVo) {
            return TYPE_DEPARTMENT;
        } else if (item instanceof UserVo) {
            return TYPE_USER;
        } else {
            return TYPE_SPACE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only department and user types return from the switch; every other type code reaches the
        // spacer code below.
        switch (viewType) {
            case TYPE_DEPARTMENT: {
                // Inflating with a null parent means the row root's layout_ attributes are not
                // turned into layout params, so the row gets the RecyclerView's defaults.
                View rootView = inflater.inflate(R.layout.admin_department_item, null);
                return new DepartmentViewHolder(rootView);
            }
            case TYPE_USER: {
                View rootView = inflater.inflate(R.layout.admin_user_item, null);
                return new UserViewHolder(rootView);
            }
        }
        // Height is 8dp converted to pixels, for example 24px at density
        // 3.0.
        Space space = new Space(context);
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(context, 8f)));
        return new SpaceViewHolder(space);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        OrgViewItem item = items.get(pos);
        // User rows are chosen by the item's class and department rows by the holder's class; both
        // agree because getItemViewType picks the holder from the item. Spacer items match neither
        // branch and bind nothing.
        if (item instanceof UserVo) {
            final UserVo userVo = (UserVo) item;
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.name.setText(userVo.name);
            userViewHolder.avatar.setAvatarForUser(userVo.orgId, userVo.name, String.valueOf(userVo.uid));
            // For items [Branch, Branch, User]: position 0 shows its line, position 1 hides it
            // because the next item is a user, and position 2 hides it because it is last.
            userViewHolder.line.setVisibility(isSameTypeAsNext(pos) ? View.VISIBLE : View.GONE);

            // The click listeners are set again on every bind so that a recycled holder reports
            // the item now at this position, not the one it showed before.
            userViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(userVo);
                    }
                }
            });

            userViewHolder.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditUser(userVo.uid);
                    }
                }
            });
        } else if (holder instanceof DepartmentViewHolder) {
            final BranchVo branchVo = (BranchVo) item;
            DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
            departmentViewHolder.name.setText(branchVo.name);
            departmentViewHolder.count.setText(String.valueOf(branchVo.userCounts));
            if (isSameTypeAsNext(pos)) {
                departmentViewHolder.line.setVisibility(View.VISIBLE);
            } else {
                departmentViewHolder.line.setVisibility(View.GONE);
            }

            departmentViewHolder.rootItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDepartmentClick(branchVo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return CollectionUtils.isNotEmpty(items) ? items.size() : 0;
    }

    // The divider line is shown only when the next item has the same view type.
    private boolean isSameTypeAsNext(int pos) {
        // The last row never has a next neighbour, so it never shows a divider.
        if(pos == getItemCount() - 1){
            return false;
        }

        int nexPos = pos + 1;
        if(nexPos >= getItemCount()){
            return false;
        }

        // With three items, position 1 compares its type with position 2; position 2 has already
        // been stopped by the first guard.
        return getItemViewType(pos) == getItemViewType(pos + 1);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class for this
     * holder.
     */
    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView name;
        @BindView(com.belrebex.base.R.id.tv_user_count)
        TextView count;
        @BindView(com.belrebex.didi.R.id.line)
        View line;
        @BindView(R.id.root_item)
        View rootItem;

        DepartmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The subtitle is bound but never set in onBindViewHolder, so it keeps whatever the layout
     * gives it.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.img_avatar)
        AvatarImageView avatar;
        @BindView(com.belrebex.base.R.id.tv_title)
        TextView name;
        @BindView(com.belrebex.base.R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(com.belrebex.didi.R.id.line)
        View line;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps only the Space view made in onCreateViewHolder; spacer rows need no binding.
     */
    class SpaceViewHolder extends RecyclerView.ViewHolder {
        Space space;

        SpaceViewHolder(Space itemView) {
            super(itemView);
            space = itemView;
        }
    }

    /**
     * Click callbacks from the rows; the implementor must also be a Context because the
     * constructor casts it to one.
     */
    public interface OrgStructListener {
        void onUserClick(UserVo userVo);
        void onEditUser(long uid);
        void onDepartmentClick(BranchVo branchVo);
    }
}
