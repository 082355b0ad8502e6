/*
 * Renders each contact row of the address list, reusing row views through a holder kept in the
 * view tag. A row shows a letter section header only when the contact is not a search hit and the
 * shared index reports a section at that position. Search hits get the matched keyword colored in
 * the name or the phone number, depending on which field matched. The avatar is always built from
 * the name.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.AddressContactsIndex;
import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.List;

public class AddressBookAdapter extends BaseListAdapter<Contacts> {
    /**
     * Shared with the caller. getView asks it for the section at a row position and for that
     * section's label, so it must be kept in step with the list contents.
     */
    AddressContactsIndex index;

    public AddressBookAdapter(Context context, List<Contacts> objects, AddressContactsIndex indexer) {
        super(context, objects);
        this.index = indexer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contacts contacts = list.get(position);

        ViewHolder2 holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and cached in the holder. Recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
            holder.subTitleView = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);
            holder.avatarView = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);
            holder.sectionLayout = convertView.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionTextView = (TextView) convertView.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(com.belrebex.base.R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Only rows with search type NULL consult the index, and a negative section index means
        // the row starts no section. Every branch sets the visibility explicitly, because a
        // recycled row may still show the header of its previous contact.
        if (contacts.getSearchType() != Contacts.SearchType.NULL) {
            holder.sectionLayout.setVisibility(View.GONE);
        } else {
            int sessionIndex = index.getAlphaSession(position);
            if (sessionIndex >= 0) {
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.sectionTextView.setText(index.getSessionAlpha(sessionIndex));
            } else {
                holder.sectionLayout.setVisibility(View.GONE);
            }
        }

        // Name matches highlight the title and number matches highlight the subtitle. Every other
        // type, including NULL, shows both fields plainly.
        switch (contacts.getSearchType()) {
            case Name:
                highlightText(holder.titleView, contacts.getName(), contacts.getMatchKeywords().toString());
                holder.subTitleView.setText(contacts.getPhoneNumber());
                holder.avatarView.setUserAvatar(contacts.getName(), null);
                break;
            case Number:
                holder.titleView.setText(contacts.getName());
                highlightText(holder.subTitleView, contacts.getPhoneNumber(), contacts.getMatchKeywords().toString());
                holder.avatarView.setUserAvatar(contacts.getName(), null);
                break;
            default:
                holder.titleView.setText(contacts.getName());
                holder.subTitleView.setText(contacts.getPhoneNumber());
                holder.avatarView.setUserAvatar(contacts.getName(), null);
        }

        return convertView;
    }

    /**
     * Colors only the first occurrence of keyword, found with a case-sensitive indexOf, and sets
     * plain text if there is no match. Example: for text "Alice" and keyword "li", the index is 1
     * and the span covers 1 to 3. An empty keyword matches at 0 and gives an empty span, so
     * nothing appears colored.
     */
    private void highlightText(TextView textView, String text, String keyword) {
        int index = text.indexOf(keyword);
        if (index < 0) {
            textView.setText(text);
        } else {
            int highLightLength = keyword.length();
            int highLightColor = context.getResources().getColor(com.belrebex.base.R.color.highlighted_text_material_dark);
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(highLightColor);
            spannableString.setSpan(colorSpan, index, index + highLightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Child views of one row, cached in the row's tag so recycled rows avoid repeated findViewById
     * calls.
     */
    static class ViewHolder2 {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionTextView;
        CheckBox checkBox;
    }
}
