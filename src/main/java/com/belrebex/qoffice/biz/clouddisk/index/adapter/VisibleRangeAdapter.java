/*
 * Shows a visible-range list of departments and users, each group under a title row, with an
 * optional leading add row and an edit mode for picking entries by check box. setItems flattens
 * the two lists into items, putting a title entry before each non-empty group. getItemCount,
 * getItemViewType and onBindViewHolder then map adapter positions onto items, shifting by one when
 * the add row is present. Selections live in selectedItems and are reported, along with taps on
 * the add row, through the SelectionListener passed in. Neither setItems nor setEditMode notifies
 * the RecyclerView; the caller must do that.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Flattened rows: a title entry followed by its members, with departments first and users
     * second. The add row is not stored here.
     */
    private List<VisibleRangeItemVo> items = new ArrayList<>();
    /**
     * Public and changed directly by the check box listeners. This same set object is handed to
     * onSelectionChanged, so a listener that keeps it sees later changes too.
     */
    public Set<VisibleRangeItemVo> selectedItems = new HashSet<>();
    private String userId;
    /**
     * A value of 0 adds an add row at position 0 outside edit mode; any other value shows only the
     * items. It is assigned after setItems in the constructor, and setItems does not read it.
     */
    private int rangeType = 1;
    private boolean editMode = false;

    private SelectionListener listener;
    /**
     * Number of departments plus users, not counting title rows.
     */
    private int totalCount = 0;

    public int getTotalCount() {
        return totalCount;
    }

    public VisibleRangeAdapter(Context context, ArrayList<VisibleRangeItemVo> depts, ArrayList<VisibleRangeItemVo> users, int rangeType, SelectionListener listener) {
        this.context = context;
        items.clear();

        setItems(depts, users);
        this.rangeType = rangeType;
        userId = AccountManager.getInstance().getUserId();
        this.listener = listener;
    }

    public void setItems(ArrayList<VisibleRangeItemVo> depts, ArrayList<VisibleRangeItemVo> users) {
        items.clear();
        int size = 0;
        if (CollectionUtils.isNotEmpty(depts)) {
            // Example: 2 departments and 3 users give items [title, d1, d2, title, u1, u2, u3] and
            // a totalCount of 5. An empty or null group gets no title.
            VisibleRangeItemVo item = new VisibleRangeItemVo("部门");
            items.add(item);
            items.addAll(depts);
            size += depts.size();
        }
        if (CollectionUtils.isNotEmpty(users)) {
            VisibleRangeItemVo item = new VisibleRangeItemVo("人员");
            items.add(item);
            items.addAll(users);
            size += users.size();
        }
        this.totalCount = size;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Clearing here keeps picks from an earlier edit session out of the next one. Check boxes
        // show this only after the rows are bound again.
        selectedItems.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is not 0, 1 or 2, so onCreateViewHolder falls to its else branch and builds an
        // AddViewHolder.
        if (!editMode && rangeType == 0 && position == 0)
            return -1;

        if (rangeType == 1 || editMode) {
            return items.get(position).type;
        } else {
            // With the add row at position 0, adapter position p maps to items[p - 1].
            return items.get(position - 1).type;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a title entry, and types 1 and 2 share the user row layout. Binding tells them
        // apart by item.type: type 1 shows the department icon instead of the avatar.
        if (viewType == 0) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visible_range_title, parent, false));
        } else if (viewType == 1 || viewType == 2) {
            return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.attributes_user_item, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.list_add_tag_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).bind();
        } else if (holder instanceof TitleViewHolder) {
            VisibleRangeItemVo item = items.get(rangeType == 1 || editMode ? i : i - 1);
            ((TitleViewHolder) holder).titleTv.setText(item.name);
        } else {
            final VisibleRangeItemVo item = items.get(rangeType == 1 || editMode ? i : i - 1);
            final UserViewHolder userHolder = (UserViewHolder) holder;
            if (item.type == 1) {
                userHolder.deptIcon.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the space the avatar takes in the row, which GONE would remove.
                userHolder.avatar.setVisibility(View.INVISIBLE);
            } else {
                userHolder.deptIcon.setVisibility(View.GONE);
                userHolder.avatar.setVisibility(View.VISIBLE);
                userHolder.avatar.setUserAvatar(item.name, String.valueOf(item.uid));
            }
            userHolder.nametv.setText(item.name);


            if (!editMode) {
                // The click listener is cleared because a recycled holder may still carry the
                // edit-mode handler from an earlier bind.
                userHolder.checkBox.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            } else {
                userHolder.changeRoleBtn.setVisibility(View.GONE);
                userHolder.checkBox.setVisibility(View.VISIBLE);
                // Detach the recycled view's listener so restoring the state does not touch another item
                userHolder.checkBox.setOnCheckedChangeListener(null);
                userHolder.checkBox.setChecked(selectedItems.contains(item));
                // Membership in the HashSet depends on VisibleRangeItemVo's equals and hashCode.
                userHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedItems.add(item);
                        } else {
                            selectedItems.remove(item);
                        }

                        if (listener != null) {
                            listener.onSelectionChanged(selectedItems);
                        }
                    }
                });


                userHolder.checkBox.setEnabled(true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling the check box fires its listener, so a row tap updates
                        // selectedItems and notifies the listener through the same path as a
                        // direct check.
                        userHolder.checkBox.setChecked(!selectedItems.contains(item));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Edit mode shows only the items. Outside it, rangeType 0 adds one row for the add row, so
        // an empty list still shows that row alone. Example: 7 items with rangeType 0 give 8 rows.
        if (editMode)
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        else {
            if (CollectionUtils.isEmpty(items)) {
                return rangeType == 0 ? 1 : 0;
            } else {
                return rangeType == 0 ? items.size() + 1 : items.size();
            }
        }
    }


    class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.img_avatar)
        AvatarImageView avatar;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nametv;
        @BindView(R.id.role_tv)
        View roleTv;
        @BindView(R.id.change_role)
        View changeRoleBtn;

        @BindView(R.id.tv_system)
        View sysAdminTv;
        @BindView(R.id.dept_icon)
        View deptIcon;
        @BindView(com.belrebex.base.R.id.check_box)
        CheckBox checkBox;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.base.R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.add_icon)
        View addIcon;


        AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            addIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            // The listener is removed before the reset so that a leftover listener from a recycled
            // view is not fired by setChecked(false).
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);

            titleTv.setText(com.belrebex.base.R.string.add);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.selectPersons();
                    }
                }
            });
        }
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Implemented by the caller: onSelectionChanged follows each check box change in edit mode,
     * and selectPersons follows a tap on the add row.
     */
    public interface SelectionListener {
        void onSelectionChanged(Set<VisibleRangeItemVo> selected);

        void selectPersons();
    }
}
