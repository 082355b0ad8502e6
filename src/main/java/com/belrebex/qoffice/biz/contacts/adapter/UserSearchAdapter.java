/*
 * Shows person-picker search hits as multiple-choice rows. For each position it takes a name from
 * the result's user, branch or group, highlights the current keyword, and sets the check mark.
 * Picked state is read from two maps keyed by numeric ids: users by uid and branches by
 * departmentId. This differs from the string keys SearchResultAdapter uses. Group rows are always
 * unchecked. setKeyword only stores the new keyword and does not redraw by itself.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.contacts.fragment.PersonSelectListener;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

/**
 * Search hits of the person picker: users, departments and groups, the keyword highlighted. A
 * user or department already picked is checked.
 */
public class UserSearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, so a new query can reuse this adapter over the same results list.
     */
    private String keyword;
    private final List<SearchResult> results;
    /**
     * Keyed by uid. When the map is null, every user row stays unchecked.
     */
    private final Map<Long, IUserVo> selectedUsers;
    /**
     * Keyed by departmentId alone, with no organisation part in the key.
     */
    private final Map<Long, IBranchVo> selectedBranches;

    public UserSearchAdapter(Context context, String keyword, List<SearchResult> results, Map<Long, IUserVo> selectedUsers,
                             Map<Long, IBranchVo> selectedBranches, PersonSelectListener listener) {
        this.context = context;
        this.keyword = keyword;
        this.results = results;
        this.selectedUsers = selectedUsers;
        this.selectedBranches = selectedBranches;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        SearchResult result = getItem(position);
        // Starts empty, so a result with no user, branch or group shows a blank, unchecked row.
        String name = "";
        boolean checked = false;
        // User is tested before branch and group, so it wins when a result carries several.
        if (result.user != null) {
            name = result.user.name;
            checked = selectedUsers != null && selectedUsers.containsKey(result.user.uid);
        } else if (result.branch != null) {
            name = result.branch.name;
            checked = selectedBranches != null && selectedBranches.containsKey(result.branch.departmentId);
        } else if (result.group != null) {
            name = result.group.name;
        }
        // A null name from the model is replaced by the empty string before highlighting.
        AppHelper.setBrandHighlight(view, name == null ? "" : name, keyword);
        view.setChecked(checked);
        return view;
    }
}
