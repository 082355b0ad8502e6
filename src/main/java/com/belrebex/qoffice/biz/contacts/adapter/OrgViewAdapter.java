/*
 * Feeds a ListView from a list of OrgViewItem rows, using the built-in multiple-choice row. For
 * each position, getView reads the item, shows the branch or user name, and sets the check mark by
 * looking that id up in the matching selection map. The adapter holds the caller's list and maps
 * by reference, so each redraw shows their current contents.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

/**
 * The rows of one department: departments (type 0) and users (type 1), checked when picked. A tap
 * goes to the listener with the row's position under the R.id.item tag.
 */
public class OrgViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrgViewItem> items;
    /**
     * Keyed by user uid. When the map is null, no user row shows as checked.
     */
    private final Map<Long, IUserVo> selectedUsers;
    /**
     * Keyed by branch departmentId. When the map is null, no department row shows as checked.
     */
    private final Map<Long, IBranchVo> selectedBranches;
    private final View.OnClickListener listener;

    /**
     * Only stores references and copies nothing, so the caller still owns the list and maps and
     * their later changes show on the next redraw.
     */
    public OrgViewAdapter(Context context, List<OrgViewItem> items, Map<Long, IUserVo> selectedUsers,
                          Map<Long, IBranchVo> selectedBranches, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedUsers = selectedUsers;
        this.selectedBranches = selectedBranches;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. The cast relies on every row coming from this
        // layout, whose root is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        OrgViewItem item = items.get(position);
        // Any type other than 0 is read as a user row, so such an item must carry a userVo.
        if (item.type == 0) {
            view.setText(item.branchVo.name);
            // The mark is set on every bind, so a recycled row never keeps the previous item's
            // check state.
            view.setChecked(selectedBranches != null && selectedBranches.containsKey(item.branchVo.departmentId));
        } else {
            view.setText(item.userVo.name);
            view.setChecked(selectedUsers != null && selectedUsers.containsKey(item.userVo.uid));
        }
        // The tag is written on each bind because recycled rows move between positions. The
        // listener reads it to find which row was tapped.
        view.setTag(R.id.item, position);
        view.setOnClickListener(listener);
        return view;
    }
}
