/*
 * Lists organizations in single-line rows, showing each one's name.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrebex.router.model.IOrganizationVo;

import java.util.List;

/**
 * 组织列表，显示组织名
 */
public class OrgAdapter extends ArrayAdapter<IOrganizationVo> {

    public OrgAdapter(Context context, List<IOrganizationVo> orgs) {
        super(context, android.R.layout.simple_list_item_1, orgs);
    }

    public IOrganizationVo getOrg(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter fills the row with the item's toString, so the text is replaced with
        // getName here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
