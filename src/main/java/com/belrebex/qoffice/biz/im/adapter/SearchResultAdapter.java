/*
 * Binds search results, each a user, a group or a plain text line, to avatar rows whose title
 * shows the keyword's first match in the brand colour. In multi-select the check box shows whether
 * the user's uid is a key in selectedUsers or the group's cid is in selectedGroups; the caller
 * holds both, keyed as strings. setKeyword and setMultiSelect only store their values, and the
 * list shows them after the caller redraws it.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The people and groups found for the search keyword in the chat picker; in multi-select each
 * row shows whether its user or group is picked.
 */
public class SearchResultAdapter extends BaseListAdapter<SearchResult> {
    private String keyword;
    private boolean multiSelect;
    /**
     * Keyed by the user id as a string, matching String.valueOf(uid) in getView.
     */
    private final Map<String, IUserVo> selectedUsers;
    private final Set<String> selectedGroups;

    public SearchResultAdapter(Context context, String keyword, List<SearchResult> list, boolean multiSelect,
                               Map<String, IUserVo> selectedUsers, Set<String> selectedGroups) {
        super(context, list);
        this.keyword = keyword;
        this.multiSelect = multiSelect;
        this.selectedUsers = selectedUsers;
        this.selectedGroups = selectedGroups;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.phone_list_item, parent, false);
        }
        SearchResult result = list.get(position);
        AvatarImageView avatar = (AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar);
        TextView title = (TextView) ViewHolderUtils.get(view, R.id.tv_title);
        CheckBox checkBox = (CheckBox) ViewHolderUtils.get(view, com.belrebex.base.R.id.check_box);
        String name;
        boolean checked;
        // A result that has both a user and a group is shown as the user.
        if (result.user != null) {
            name = result.user.name;
            avatar.setUserAvatar(name, String.valueOf(result.user.uid));
            checked = selectedUsers.containsKey(String.valueOf(result.user.uid));
        } else if (result.group != null) {
            name = result.group.name;
            avatar.setUserAvatar(name, String.valueOf(result.group.cid));
            checked = selectedGroups.contains(String.valueOf(result.group.cid));
        } else {
            // A text-only result gets an empty id for its avatar, is never checked and shows no
            // box.
            name = result.text;
            avatar.setUserAvatar(name, "");
            checked = false;
        }
        title.setText(highlight(name));
        checkBox.setVisibility(multiSelect && (result.user != null || result.group != null) ? View.VISIBLE : View.GONE);
        // Set even when the box is hidden, so a recycled row never keeps an old tick.
        checkBox.setChecked(checked);
        return view;
    }

    /**
     * The name with the first match of the keyword in the brand colour.
     */
    private CharSequence highlight(String name) {
        // An empty keyword leaves the name plain.
        if (name == null || TextUtils.isEmpty(keyword)) {
            return name;
        }
        // The match ignores case: for the name Alice Wang and the keyword wang, start is 6 and
        // characters 6 to 10 are coloured.
        int start = name.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.belrebex.didi.R.color.c_brand)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
