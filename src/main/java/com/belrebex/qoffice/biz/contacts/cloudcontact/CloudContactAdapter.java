/*
 * Renders CloudContactVo entries into recycled phone_list_item rows, caching the looked-up child
 * views in a ViewHolder2 kept as the view's tag. Each bound row shows an optional letter section
 * header chosen through the CloudContactsIndex, the highlighted name, the first phone number and
 * an avatar. When selection mode is on, it also shows a checkbox that reflects whether the contact
 * is in the caller's selected list. setSelectable takes effect only on rows bound after the call.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactsIndex;

import java.util.List;

public class CloudContactAdapter extends BaseListAdapter<CloudContactVo> {

    /**
     * Maps list positions to section indexes and section indexes to header text, so it must
     * describe the same list, in the same order, as the adapter data.
     */
    private CloudContactsIndex alphaIndex;
    /**
     * Nothing shown changes this, so getView takes the section header branch for every row.
     */
    private boolean showSections = true;
    private String highlightKeyword = "";
    /**
     * Held by reference rather than copied, so the caller's later additions and removals show up
     * as checked state the next time a row is bound.
     */
    private List<CloudContactVo> selectedContacts;
    /**
     * Defaults to false, which hides every checkbox until setSelectable(true) is called.
     */
    private boolean selectable;


    public CloudContactAdapter(Context context, List<CloudContactVo> datas,
                               List<CloudContactVo> selectedContacts, CloudContactsIndex alphaIndex) {
        super(context, datas);
        this.alphaIndex = alphaIndex;
        this.selectedContacts = selectedContacts;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CloudContactVo vo = (CloudContactVo) getItem(position);
        ViewHolder2 holder;
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // children are cached in the holder; a recycled view reuses that holder from its tag.
        if (null == view) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.phone_list_item, null);
            view.setBackgroundResource(com.belrebex.didi.R.drawable.white_item_click);
            holder.title = (TextView) view.findViewById(com.belrebex.base.R.id.tv_title);
            holder.subtitle = (TextView) view.findViewById(com.belrebex.base.R.id.tv_sub_title);
            holder.avatar = (AvatarImageView) view.findViewById(com.belrebex.base.R.id.img_avatar);

            holder.sectionLayout = view.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionTitle = (TextView) view.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.checkBox = (CheckBox) view.findViewById(com.belrebex.base.R.id.check_box);

            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the header or
        // checkbox of the contact it displayed before.
        if (showSections) {
            // A non-negative result is a section index whose header text is shown above this row;
            // a negative result hides the header.
            int section = alphaIndex.getAlphaSession(position);
            if (section >= 0) {
                holder.sectionLayout.setVisibility(View.VISIBLE);

                holder.sectionTitle.setText(alphaIndex.getSessionAlpha(section));
            } else {
                holder.sectionLayout.setVisibility(View.GONE);
            }
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }


        AppHelper.setBrandHighlight(holder.title, vo.username, highlightKeyword);
        // Shows only the first number. With no numbers the subtitle is cleared.
        if (vo.phonesary != null && vo.phonesary.size() > 0) {
            holder.subtitle.setText(vo.phonesary.get(0));
        } else {
            holder.subtitle.setText("");
        }
        holder.avatar.setUserAvatar(vo.username, null);
        if (selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // contains relies on CloudContactVo equality, so the selected list must hold the same
            // instances or equal values.
            holder.checkBox.setChecked(selectedContacts.contains(vo));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder2 {
        TextView title;
        TextView subtitle;
        AvatarImageView avatar;
        TextView sectionTitle;
        View sectionLayout;
        CheckBox checkBox;

    }
}
