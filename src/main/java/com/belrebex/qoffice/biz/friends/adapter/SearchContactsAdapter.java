/*
 * Shows phone-contact search results with an optional header row that displays the typed keyword
 * as a spaced phone number. A null entry in the list selects the header view type, and every other
 * entry becomes a contact row whose subtitle highlights the keyword in the phone number through
 * AppHelper. The keyword and the list can each be replaced, and each change is followed by a
 * redraw.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.List;

public class SearchContactsAdapter extends BaseListAdapter<Contacts> {

    private Context context;
    private String keyword;

    public SearchContactsAdapter(Context context, List<Contacts> entry, String keyword) {
        super(context, entry);
        this.context = context;
        this.keyword = keyword;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Delegates to getContact, so an empty or null list gives null.
     */
    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    /**
     * Replaces the list reference directly. A null list counts as zero rows in getCount.
     */
    public void updateContacts(List<Contacts> contacts) {
        this.mList = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0)
            return 0;
        return mList.size();
    }

    public Contacts getContact(int position) {
        if (mList == null || mList.size() == 0)
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Contacts item = mList.get(position);
        // a null entry marks the search header row
        if (item == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Contacts contact = mList.get(position);
            // Views are inflated only when no recycled view is offered. Child views are looked up
            // on every bind because no holder is kept.
            if (convertView == null) {
                switch (viewType) {
                    case 0:
                        convertView = View.inflate(mContext, R.layout.phone_list_item, null);
                        break;
                    case 1:
                        convertView = View.inflate(mContext, R.layout.friends_search_header, null);
                        break;
                }
            }
            switch (viewType) {
                case 0:
                    TextView titleTextView = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
                    TextView subTitleTextView = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);

                    // Contact rows hide the section header and show the divider line.
                    convertView.findViewById(com.belrebex.base.R.id.section_layout).setVisibility(View.GONE);
                    convertView.findViewById(com.belrebex.didi.R.id.line).setVisibility(View.VISIBLE);
                    AvatarImageView avatar = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);

                    // The avatar gets the name and a null uid.
                    avatar.setUserAvatar(contact.getName(), null);
                    titleTextView.setText(contact.getName());
                    AppHelper.setBrandHighlight(subTitleTextView, contact.getPhoneNumber(), keyword);
                    break;
                case 1:
                    TextView header = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
                    TextView tip = (TextView) convertView.findViewById(com.belrebex.didi.R.id.title);
                    header.setText(formatPhone(keyword));
                    // The tip is hidden when the list holds a single entry, and shown otherwise.
                    if (getCount() == 1) {
                        tip.setVisibility(View.GONE);
                    }else {
                        tip.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return convertView;
    }

    /**
     * Groups the characters as 3, 4, then the rest. For example, "13812345678" gives "138 1234
     * 5678" and "12345" gives "123 45". Three or fewer characters come back unchanged.
     */
    private String formatPhone(String phone) {
        int length = phone.length();
        if (length > 7) {
            return phone.substring(0,3) + " " + phone.substring(3,7) + " " + phone.substring(7,phone.length());
        } else if(length > 3) {
            return phone.substring(0,3) + " " + phone.substring(3,phone.length());
        }
        return phone;
    }
}
