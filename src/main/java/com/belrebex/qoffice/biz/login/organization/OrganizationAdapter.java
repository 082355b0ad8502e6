/*
 * Lists organizations to choose from, one name per row. The row whose id equals selectedId is
 * drawn as selected, and the last row hides its separator line. Callers change the highlighted row
 * through setSelectedId, which refreshes the list.
 */
package com.belrebex.qoffice.biz.login.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.List;

public class OrganizationAdapter extends BaseListAdapter<OrganizationVo> {
	
	private Context context;
	/**
	 * With -1, no row is selected until setSelectedId is called, unless an item's id is -1.
	 */
	private long selectedId = -1;
	public OrganizationAdapter(Context context,List<OrganizationVo> list) {
		super(context, list);
		this.context = context;
		
	}
	
	// the organization shown as the current one
	public void setSelectedId(long selectedId) {
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}

	public OrganizationVo getOrganization(int position){
		// Returns null for a null or empty list; otherwise the position must be within range.
		if (items==null || items.size()==0) {
			return null;
		}else {
		return items.get(position);
		}
		
	}
	
	
	
	@Override
	public Object getItem(int position) {
		return getOrganization(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.login_select_org_item, parent,false);
		}
		OrganizationVo item = items.get(position);
		View line = ViewHolderUtils.get(convertView, com.belrebex.didi.R.id.line);
		TextView name = (TextView) ViewHolderUtils.get(convertView, com.belrebex.didi.R.id.name);
		// INVISIBLE keeps the last row's separator space while hiding the line.
		if (position==getCount()-1) {
			line.setVisibility(View.INVISIBLE);
			
		}else {
			line.setVisibility(View.VISIBLE);
			
		}
		name.setText(item.name);
		// Selection compares ids rather than positions, so it follows the organization if the list
		// order changes.
		name.setSelected(item.id == selectedId);
		return convertView;
	}
	


}
