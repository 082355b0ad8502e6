/*
 * Shows organization contacts in an expandable list, with one group per organization name. The
 * constructor buckets the given UidOrgInfo records by org name into groupMap and keeps the map's
 * keys in groupNames, whose index is the group position used by every getter. Each child row shows
 * the admin's avatar, name and mobile number with call and SMS icons. Each icon carries a Bundle
 * tag holding the number and an action type, and onClick reads that tag to start a phone call or
 * open an SMS composer.
 */
package com.belrebex.qoffice.biz.login.organization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.imlogin.UidOrgInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class OrgExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
	
	
	
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Maps an org name to its members in input order; each list holds at least one entry because
	 * it is created with its first member.
	 */
	private HashMap<String, ArrayList<UidOrgInfo>> groupMap;
	/**
	 * Group positions index into this list; it is built once in the constructor and not updated
	 * afterwards.
	 */
	private ArrayList<String> groupNames;

	public OrgExpandableAdapter(Context context ,final ArrayList<UidOrgInfo> hr_infos) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		groupMap = new HashMap<String, ArrayList<UidOrgInfo>>();
		// Example: inputs with org names A, B, A give A with the first and third records and B
		// with the second.
		for (int i = 0; i < hr_infos.size(); i++) {
			if (groupMap.get(hr_infos.get(i).getOrgName()) == null)// 当前还没有这个组名为key的内容
			{
				ArrayList<UidOrgInfo> temp = new ArrayList<UidOrgInfo>();
				temp.add(hr_infos.get(i));
				groupMap.put(hr_infos.get(i).getOrgName(), temp);
			} else {
				ArrayList<UidOrgInfo> temp = groupMap.get(hr_infos.get(i).getOrgName());
				temp.add(hr_infos.get(i));
				groupMap.put(hr_infos.get(i).getOrgName(), temp);
			}
		}
		groupNames = new ArrayList<String>();
		// Group order follows HashMap key iteration rather than first appearance in the input, so
		// B may be listed before A.
		for (String key : groupMap.keySet()) {
			groupNames.add(key);
		}

	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupposition) {
		return groupMap.get(groupNames.get(groupposition)).size();
	}

	@Override
	public Object getGroup(int groupposition) {
		return groupNames.get(groupposition);
	}

	@Override
	public Object getChild(int groupPosition, int childposition) {
		return groupMap.get(groupNames.get(groupPosition)).get(childposition);
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupposition, int childposition) {
		return false;
	}
	
	class GroupHolder {
		TextView title;
	}

	// 点击提示打电话 和 发短信
	class ChildHolder {
		AvatarImageView avatar;
		TextView nameView;
		TextView phoneView;
		ImageView callIcon;
		ImageView smsIcon;
		View divider;
	}
	
	@Override
	public View getGroupView(int groupposition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.activity_loginnopremisson_itemtitle, null);
			groupHolder.title = (TextView) convertView.findViewById(R.id.alit_text);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.title.setText(getGroup(groupposition).toString());
		return convertView;
	}
	
	@Override
	public View getChildView(int groupposition, int childposition, boolean islastchild,
			View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.activity_loginnopremisson_item, null);
			childHolder.avatar = (AvatarImageView) convertView.findViewById(R.id.ali_head);
			childHolder.nameView = (TextView) convertView.findViewById(R.id.ali_name);
			childHolder.phoneView = (TextView) convertView.findViewById(R.id.ali_telphone);
			childHolder.callIcon = (ImageView) convertView.findViewById(R.id.ali_phoneicon);
			childHolder.smsIcon = (ImageView) convertView.findViewById(R.id.ali_mmessageicon);
			childHolder.divider = convertView.findViewById(R.id.alpi_line);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		UidOrgInfo orginfo = (UidOrgInfo) this.getChild(groupposition, childposition);
		childHolder.avatar.setVisibility(View.VISIBLE);
		childHolder.avatar.setUserAvatar(orginfo.getAdminName(), "-1");
		childHolder.nameView.setText(orginfo.getAdminName());
		childHolder.phoneView.setText(orginfo.getAdminMobile());
		// With two groups, the last child of group 0 hides its divider while the last child of
		// group 1 keeps it, as does every non-last child.
		if (islastchild)
		{
			if (groupposition == groupNames.size() - 1)
			{
				childHolder.divider.setVisibility(View.VISIBLE);
			}
			else
			{
				childHolder.divider.setVisibility(View.GONE);
			}
		}
		else
		{
			childHolder.divider.setVisibility(View.VISIBLE);
		}
		
		// The Bundles are rebuilt on every bind so a recycled row's icons carry the current
		// contact's number; "type" tells onClick which intent to start.
		Bundle phoneBd = new Bundle();
		phoneBd.putString("phone", orginfo.getAdminMobile());
		phoneBd.putString("type", "typephone");
		childHolder.callIcon.setTag(phoneBd);
		childHolder.callIcon.setOnClickListener(this);

		Bundle msgBd = new Bundle();
		msgBd.putString("phone", orginfo.getAdminMobile());
		msgBd.putString("type", "message");
		childHolder.smsIcon.setTag(msgBd);
		childHolder.smsIcon.setOnClickListener(this);
		return convertView;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Example: group 2, child 5 gives 205; ids stay distinct only while each group has fewer
		// than 100 children, and hasStableIds reports false.
		return groupPosition * 100 + childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public void onClick(View view) {
		// The tag is the Bundle set in getChildView: "typephone" starts ACTION_CALL with a tel:
		// URI, and "message" opens the SMS composer through ACTION_SENDTO with smsto:.
		Bundle bd = (Bundle) view.getTag();
		String type = bd.getString("type");
		String phone = bd.getString("phone");
		if (type.equals("typephone")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			context.startActivity(intent);
		}
		if (type.equals("message")) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
			context.startActivity(intent);
		}
	}
	
	
	
}
