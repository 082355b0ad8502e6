/*
 * Binds open-account items to list rows that show each account's name and avatar. Rows are
 * inflated once and then reused: the holder of child views travels in the view's tag, so a
 * recycled row skips the view lookups.
 */
package com.belrebex.qoffice.biz.openaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import java.util.List;

public class OpenAccountAdapter extends BaseListAdapter<OpenAccountVo> {

    /**
     * The same list handed to the base adapter; getView reads rows from it by position, so it must
     * hold an item for every position asked for.
     */
    private List<OpenAccountVo> mOpenAccounts;
    private LayoutInflater mInflater;

    public OpenAccountAdapter(Context context, List<OpenAccountVo> data) {
        super(context, data);
        mOpenAccounts = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder2 holder;
        if (view == null) {
            holder = new ViewHolder2();
            // Inflated without a parent, so the row root gets no layout params from a parent.
            view = mInflater.inflate(R.layout.item_openaccount, null);
            holder.avatar = view.findViewById(R.id.is_icon);
            holder.nameText = view.findViewById(R.id.is_name);
            holder.sectionLayout = view.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionText = view.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.itemView = view.findViewById(R.id.is_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        // section headers are never shown in this list
        holder.sectionLayout.setVisibility(View.GONE);
        OpenAccountVo item = mOpenAccounts.get(position);
        holder.nameText.setText(item.name);
        // The account name is passed in the uid position, together with the logo URL.
        holder.avatar.setAvatarByUidAndUrl(item.name, item.logoUrl);

        return view;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder2 {
        AvatarImageView avatar;
        TextView nameText;
        View itemView;
        View sectionLayout;
        TextView sectionText;
    }
}
