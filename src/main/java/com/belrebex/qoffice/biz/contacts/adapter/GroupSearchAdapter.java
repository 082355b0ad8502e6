/*
 * Binds search results to list rows that show a name, a message with the search keyword
 * highlighted, a formatted send time, and either a group avatar or a single avatar. The keyword is
 * fixed at construction and applied to every row. A recycled row is reused whenever the list
 * passes one in, so each bind sets every piece of view state again, including which avatar is
 * visible.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.search.MessageItem;

import java.util.List;

public class GroupSearchAdapter extends BaseListAdapter<MessageItem>
{
	/**
	 * Search term given to the highlight helper for each row's message; it is set once and never
	 * changed here.
	 */
	private String keyword;

	public GroupSearchAdapter(Context context, List<MessageItem> data, String keyword)
	{
		super(context, data);
		this.keyword = keyword;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup)
	{
		if (view == null)
		{
			// A new row is inflated without a parent only when no recycled view is supplied.
			view = View.inflate(context, R.layout.group_search_item, null);
		}
		TextView tvTitle = (TextView) ViewHolderUtils.findView(view, com.belrebex.base.R.id.tv_title);
		TextView subTitle = (TextView) ViewHolderUtils.findView(view, com.belrebex.base.R.id.tv_sub_title);
		TextView sendTime = (TextView) ViewHolderUtils.findView(view, R.id.send_time);
		sendTime.setVisibility(View.VISIBLE);
		GroupAvatarItemView groupAvatar = (GroupAvatarItemView) ViewHolderUtils.findView(view, R.id.img_group_avatar);
		AvatarImageView singleAvatar = (AvatarImageView) ViewHolderUtils.findView(view, R.id.img_single_avatar);
		MessageItem item = data.get(index);

		// The message is set through AppHelper, so the keyword is highlighted instead of being
		// shown as plain text.
		AppHelper.setBrandHighlight(subTitle, item.message, keyword);
		tvTitle.setText(item.name);
		sendTime.setText(TimeUtils.formatTime(item.time));
		// type 2 shows the group avatar, any other type a single avatar
		if (item.type == 2)
		{
			// Both visibilities are set in each branch, so a recycled row from the other kind
			// cannot keep the wrong avatar showing.
			groupAvatar.setVisibility(View.VISIBLE);
			singleAvatar.setVisibility(View.GONE);
			// For a group item, cid must be a decimal number. Long.valueOf throws
			// NumberFormatException otherwise.
			groupAvatar.setAvatar(Long.valueOf(item.cid).longValue());
		} else
		{
			groupAvatar.setVisibility(View.GONE);
			singleAvatar.setVisibility(View.VISIBLE);
			// For a single item, cid is passed on as the user id string.
			singleAvatar.setUserAvatar(item.name, item.cid);
		}

		return view;
	}
}
