/*
 * Shows a list of UserVo as multiple-choice rows for one list of the person picker. Each row's
 * mark comes from checking two string-keyed selection maps through AppHelper.isUserInMap. The
 * adapter reads the caller's list and maps directly. After they change, the owner calls
 * notifyDataSetChanged, or setCheckable, which does only that.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

/**
 * The users of one list of the person picker. A user in either selection map is checked.
 */
public class UserSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserVo> users;
    private final Map<String, IUserVo> usersByKey;
    private final Map<String, IUserVo> selectedUsersByKey;
    /**
     * Handed unchanged to every isUserInMap check.
     */
    private final int maxCount;

    public UserSelectAdapter(Context context, List<UserVo> users, Map<String, IUserVo> usersByKey,
                             Map<String, IUserVo> selectedUsersByKey, int selectMode, int maxCount, int flags) {
        this.context = context;
        this.users = users;
        this.usersByKey = usersByKey;
        this.selectedUsersByKey = selectedUsersByKey;
        this.maxCount = maxCount;
    }

    /** A row's mark takes no taps of its own either way (the list's row picks), so this only redraws. */
    public void setCheckable(boolean checkable) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return users == null ? 0 : users.size();
    }

    @Override
    public UserVo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not user identities, so they do not follow a user when the list
        // changes.
        return position;
    }

    /**
     * A hit in either map is enough. A null map is skipped rather than consulted.
     */
    private boolean isPicked(UserVo user) {
        return (usersByKey != null && AppHelper.isUserInMap(usersByKey, user, maxCount))
                || (selectedUsersByKey != null && AppHelper.isUserInMap(selectedUsersByKey, user, maxCount));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        UserVo user = getItem(position);
        view.setText(user.name);
        // Recomputed on every bind, so a recycled row always shows the state of the user it now
        // holds.
        view.setChecked(isPicked(user));
        return view;
    }
}
