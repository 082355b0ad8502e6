/*
 * Keeps two lists. items is the full level passed to setItems; shown is a filtered copy rebuilt by
 * refresh, which leaves out invite rows (type 3) unless admin mode is on. Every position-based
 * method reads shown, so positions never count a hidden invite row. An item may be a user or
 * department itself, or may wrap one in its userVo or branchVo field. getView resolves both shapes
 * and picks a row's content in this order: user, department, invite, count, then title.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one level of the organization tree: departments with their member counts, users,
 * titles (type 0), the invite row (type 3, shown in admin mode) and the member count row (type 4).
 * With the letter bar on, a user row that starts a new pinyin letter shows that letter.
 */
public class OrgStructAdapter extends BaseAdapter {

    private final Context context;
    private List<OrgViewItem> items = new ArrayList<>();
    private List<OrgViewItem> shown = new ArrayList<>();
    private boolean showLetterBar;
    private boolean adminMode;

    /**
     * The adapter starts without the letter bar and outside admin mode.
     */
    public OrgStructAdapter(Context context, Activity activity, List<OrgViewItem> items) {
        this.context = context;
        setItems(items, false);
    }

    /**
     * The list is held by reference and refiltered at once.
     */
    public void setItems(List<OrgViewItem> items, boolean showLetterBar) {
        this.items = items;
        this.showLetterBar = showLetterBar;
        refresh();
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
        refresh();
    }

    /**
     * The count shown on the member count row.
     */
    public void setAdminCount(int count) {
        // Writes into the items themselves rather than into shown, so the count survives the next
        // refresh. No refiltering is needed, because type-4 rows are never hidden.
        for (OrgViewItem item : items) {
            if (item.type == 4) {
                item.size = count;
            }
        }
        notifyDataSetChanged();
    }

    public void updateMemberCount(int count) {
        setAdminCount(count);
    }

    private void refresh() {
        shown = new ArrayList<>();
        for (OrgViewItem item : items) {
            // Example: items of types 0, 3 and 4 all show in admin mode; outside it, only the
            // first and last show.
            if (item.type != 3 || adminMode) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public OrgViewItem getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static UserVo userOf(OrgViewItem item) {
        // An item that is itself a UserVo is used directly. Otherwise its userVo field is used,
        // which may be null.
        return item instanceof UserVo ? (UserVo) item : item.userVo;
    }

    private static BranchVo branchOf(OrgViewItem item) {
        return item instanceof BranchVo ? (BranchVo) item : item.branchVo;
    }

    private static String letterOf(UserVo user) {
        // No user, or an empty pinyin, falls under "#". Otherwise it is the first pinyin letter
        // upper-cased, so "zhang" gives "Z".
        return user == null || TextUtils.isEmpty(user.pinyin) ? "#" : user.pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reset below: the letter is hidden, and visibility, height, avatar and
        // detail are set again, so nothing from the row it showed before carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_org_struct, parent, false);
        TextView letter = (TextView) view.findViewById(com.belrebex.hbcy.R.id.org_item_letter);
        AvatarImageView avatar = (AvatarImageView) view.findViewById(com.belrebex.hbcy.R.id.org_item_avatar);
        TextView name = (TextView) view.findViewById(com.belrebex.hbcy.R.id.org_item_name);
        TextView detail = (TextView) view.findViewById(com.belrebex.hbcy.R.id.org_item_detail);
        OrgViewItem item = getItem(position);
        UserVo user = userOf(item);
        BranchVo branch = branchOf(item);
        letter.setVisibility(View.GONE);
        // A title item without a title is a divider: an 8dp gap rather than an empty row.
        boolean divider = item.type == 0 && TextUtils.isEmpty(item.title) && user == null && branch == null;
        ((View) name.getParent()).setVisibility(divider ? View.GONE : View.VISIBLE);
        // Example: at density 2 a divider is 16 pixels tall. Other rows get a minimum height of 0,
        // which undoes a divider's height on a recycled view.
        view.setMinimumHeight(divider ? Math.round(8 * context.getResources().getDisplayMetrics().density) : 0);
        avatar.setVisibility(user != null ? View.VISIBLE : View.GONE);
        detail.setText("");
        if (user != null) {
            // The letter shows on the first row, or when it differs from the previous row's
            // letter. A previous row without a user gives "#", so the first user after a
            // department or title shows its letter unless that letter is itself "#".
            if (showLetterBar && (position == 0 || !letterOf(user).equals(letterOf(userOf(getItem(position - 1)))))) {
                letter.setVisibility(View.VISIBLE);
                letter.setText(letterOf(user));
            }
            avatar.setUserAvatar(user.name, String.valueOf(user.uid));
            name.setText(user.name);
            detail.setText(user.title);
        } else if (branch != null) {
            name.setText(branch.name);
            detail.setText(String.valueOf(branch.userCounts));
        } else if (item.type == 3) {
            name.setText(com.belrebex.hbcy.R.string.org_invite_member);
        } else if (item.type == 4) {
            name.setText(com.belrebex.hbcy.R.string.org_member_count);
            // A negative size shows an empty count instead of the number.
            detail.setText(item.size < 0 ? "" : String.valueOf(item.size));
        } else {
            name.setText(item.title);
        }
        return view;
    }
}
