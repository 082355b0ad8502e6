/*
 * Builds the contacts screen's tab pager from a list of (title, type) pairs assembled once in the
 * constructor. The type, not the position, decides which fragment getItem creates and which title
 * getPageTitle returns, because the optional card tab shifts later positions. With the card tab
 * the types run 0,1,2,3,4,6,5 over seven positions; without it they run 0,1,2,3,6,5 over six.
 * setShowShareIcon changes only the friends tab title. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild its pages and re-read their titles.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.didi.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.addressbook.AddressBookFragment;
import com.belrebex.qoffice.biz.contacts.publicservice.PublicServiceFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.GroupFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.MyFriendsFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.NewContactsFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.RolodexMainFragment;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.tag.list.TagListFragment;

import java.util.ArrayList;

/**
 * 通讯录tab adapter
 */

public class ContactsTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept for resolving tab title strings and, later, the share icon drawable in
     * createTitleWithIcon.
     */
    private Context context;

    // tab title and tab type, the type selects the fragment in getItem
    private ArrayList<Pair<String, Integer>> tabs;
    /**
     * Read only by getPageTitle, and only for the tab whose type is 2.
     */
    private boolean showShareIcon = false;

    /**
     * Tab order is fixed here. Later code reads a tab's type through getTabType instead of
     * assuming a type at a given index.
     */
    public ContactsTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;

        tabs = new ArrayList<>();
        tabs.add(new Pair<>(context.getString(R.string.contacts_tab), 0));
        tabs.add(new Pair<>(context.getString(com.belrebex.hbcy.R.string.contacts_tab_group), 1));
        tabs.add(new Pair<>(context.getString(com.belrebex.hbcy.R.string.contacts_tab_friend), 2));
        tabs.add(new Pair<>(context.getString(com.belrebex.hbcy.R.string.contacts_tab_address_book), 3));

        // The card tab (type 4) is added only when the business repository reports feature "8" and
        // OrgTypeManager reports no orgs. When it is present, the tag and public service tabs move
        // one position to the right.
        if (DataRegistry.getInstance().getBusinessRepository().hasFeature("8") && !OrgTypeManager.getInstance().hasOrgs()) {
            tabs.add(new Pair<>(context.getString(com.belrebex.hbcy.R.string.contacts_tab_card), 4));
        }
        // The tag tab (type 6) is inserted before the public service tab (type 5), so list order
        // does not follow type numbers.
        tabs.add(new Pair<>(context.getString(com.belrebex.base.R.string.tag), 6));

        tabs.add(new Pair<>(context.getString(com.belrebex.base.R.string.public_service_phone), 5));


    }

    @Override
    public Fragment getItem(int position) {
        // Switching on the type keeps each fragment tied to its tab even when the optional card
        // tab shifts positions. Every call returns a new fragment instance.
        switch (getTabType(position)) {
            case 1:
                return new GroupFragment();
            case 2:
                return new MyFriendsFragment();
            case 3:
                return new AddressBookFragment();
            case 0:
                return NewContactsFragment.newInstance();
            case 4:
            return new RolodexMainFragment();
            case 5:
                return PublicServiceFragment.newInstance();
            case 6:
                return TagListFragment.newInstance(false);
        }

        // Reached only by a type with no case above, which the constructor never adds. The pager
        // then shows the new-contacts page.
        return NewContactsFragment.newInstance();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the tab list.
     */
    public int getTabType(int position) {
        return tabs.get(position).second;
    }


    @Override
    public int getCount() {
        // The list is filled in the constructor, so this returns 6 or 7.
        return CollectionUtils.isNotEmpty(tabs) ? tabs.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged from setShowShareIcon recreates
        // the pages and refreshes their titles.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the friends tab (type 2) can carry the icon, and only while showShareIcon is set.
        if (getTabType(position) == 2 && showShareIcon) {
            return createTitleWithIcon(position);
        }
        return tabs.get(position).first;
    }

    public void setShowShareIcon(boolean showShareIcon) {
        this.showShareIcon = showShareIcon;
        // Without this call the pager would keep showing the old title until its pages were
        // rebuilt for another reason.
        notifyDataSetChanged();
    }

    /**
     * Appends one space to the title and places an ImageSpan over that space, so the icon sits
     * after the text. For the title "AB" the text becomes "AB " and the span covers index 2 to 3.
     */
    public SpannableString createTitleWithIcon(int position) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.disk_share_tab);
        int space = AppUtils.dipToPx(context, 8.0F);
        // The icon is drawn 8dp wide and 16dp tall, converted to pixels for this device.
        drawable.setBounds(0, 0, space, space * 2);
        String title = tabs.get(position).first;
        SpannableString spannableString = new SpannableString(title + " ");
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, title.length(), title.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
