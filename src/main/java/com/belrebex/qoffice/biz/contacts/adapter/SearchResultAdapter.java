/*
 * Shows person-picker search results as multiple-choice rows. getView takes the name from
 * whichever of user, branch, group or friend the SearchResult carries, falling back to its text.
 * It then highlights the current keyword in that name and sets the check mark. Users are matched
 * against two string-keyed maps through AppHelper.isUserInMap, and branches against a set of
 * composite keys. Group, friend and text-only rows are always unchecked. setKeyword only swaps the
 * stored keyword, so the owner must redraw the list for it to show.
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
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search hits of the person picker, the keyword highlighted: a user is checked when it is in
 * either selection map, a department when its key "orgId-departmentId" is among the picked ones;
 * "more" rows show their text.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, because setKeyword replaces it while the results list stays the same object.
     */
    private String keyword;
    private final List<SearchResult> results;
    private final Map<String, IUserVo> usersByKey;
    private final Map<String, IUserVo> selectedUsersByKey;
    /**
     * Passed unchanged to every isUserInMap call.
     */
    private final int maxCount;
    private final Set<String> branchKeys;

    public SearchResultAdapter(Context context, String keyword, List<SearchResult> results,
                               Map<String, IUserVo> usersByKey, Map<String, IUserVo> selectedUsersByKey,
                               int selectMode, int maxCount, int flags, Set<String> branchKeys,
                               PersonSelectListener listener) {
        this.context = context;
        this.keyword = keyword;
        this.results = results;
        this.usersByKey = usersByKey;
        this.selectedUsersByKey = selectedUsersByKey;
        this.maxCount = maxCount;
        this.branchKeys = branchKeys;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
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
        SearchResult result = results.get(position);
        String name = result.text;
        boolean checked = false;
        // The branches are tested in the order user, branch, group, friend, so a result carrying
        // several uses the first non-null one.
        if (result.user != null) {
            name = result.user.name;
            // A hit in either map is enough. A null map counts as no match instead of being
            // consulted.
            checked = (usersByKey != null && AppHelper.isUserInMap(usersByKey, result.user, maxCount))
                    || (selectedUsersByKey != null && AppHelper.isUserInMap(selectedUsersByKey, result.user, maxCount));
        } else if (result.branch != null) {
            name = result.branch.name;
            checked = branchKeys != null && branchKeys.contains(result.branch.orgId + "-" + result.branch.departmentId);
        } else if (result.group != null) {
            name = result.group.name;
        } else if (result.friend != null) {
            name = result.friend.getName();
        }
        // A null name becomes the empty string before highlighting. The keyword is passed as it
        // stands.
        AppHelper.setBrandHighlight(view, name == null ? "" : name, keyword);
        // Set on every bind, so a recycled row drops the previous row's mark.
        view.setChecked(checked);
        return view;
    }
}
