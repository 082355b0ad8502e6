/*
 * Lists users under letter section headers, each row with an invite button that sends an
 * activation SMS. After a successful send, the button stays disabled for the rest of that day. The
 * UserLetterIndexer passed in decides which rows start a section and which letter they show, so it
 * must be built from the same order as data. Sent state lives in shared preferences, keyed by
 * session id and user id, so setSessionId should be called before binding. getView reads that key,
 * onClick sends the request off the main thread, records the time on success, and refreshes the
 * list.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DrawableUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.core.widget.letter.UserLetterIndexer;
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InviteUserAdapter extends BaseListAdapter<UserVo>  implements View.OnClickListener
{

	/**
	 * Maps row positions to section headers; it is consulted on every bind but never rebuilt here,
	 * so it must be replaced or refreshed when data changes.
	 */
	private UserLetterIndexer indexer;
	/**
	 * Stays 0 until setSessionId is called; it is part of every preference key and of the SMS
	 * request.
	 */
	private long sessionId;

	public InviteUserAdapter(Context context, List<UserVo> data, UserLetterIndexer indexer)
	{
		super(context, data);
		this.indexer = indexer;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int i)
	{
		return data.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the item id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup)
	{
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.invite_item, null);
		}
		UserVo user = data.get(index);
		TextView titleView = (TextView) ViewHolderUtils.findView(view, R.id.tv_title);
		TextView subTitleView = (TextView) ViewHolderUtils.findView(view, R.id.tv_sub_title);
		AvatarImageView avatarImageView = (AvatarImageView) ViewHolderUtils.findView(view, R.id.img_avatar);
		TextView inviteView = (TextView) ViewHolderUtils.findView(view, R.id.invite);
		inviteView.setTextColor(ContextCompat.getColorStateList(context,R.color.content_two_level_button_text_bk));
		inviteView.setBackground(DrawableUtils.createRoundedBackground(context,5,1, -1, -1, com.belrebex.didi.R.color.c_white, com.belrebex.didi.R.color.c_brand, R.color.btn_unable, R.color.btn_unable));

		View sectionLayout = ViewHolderUtils.findView(view, R.id.section_layout);
		TextView sectionTextView = (TextView) ViewHolderUtils.findView(view, R.id.contacts_list_item_section_tv);

		// A non-negative result means this row starts a section, and that result indexes the
		// letter to show; any negative result means the row continues the previous section.
		int sessionIndex = indexer.getAlphaSession(index);
		if (sessionIndex >= 0)
		{
			sectionLayout.setVisibility(View.VISIBLE);
			sectionTextView.setText(indexer.getSessionAlpha(sessionIndex));
		} else
		{
			// The header is hidden explicitly, because a recycled row may have been the first row
			// of a section.
			sectionLayout.setVisibility(View.GONE);
		}

		titleView.setText(user.name);
		if (TextUtils.isEmpty(user.title))
		{
			subTitleView.setVisibility(View.GONE);
		} else
		{
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(user.title);
		}

		// A missing key gives 0, meaning never invited; for example, session 3 and uid 15 read
		// single_invite_3_15.
		long lastInviteTime = PreferenceHelper.getInstance().getLongWithDefault("single_invite_" + sessionId +"_"+ user.uid, 0L);
		// The button is reset to enabled and unsent before the check, so a recycled row never
		// keeps another user's sent state.
		inviteView.setEnabled(true);
		inviteView.setText(context.getString(R.string.has_been_unsent_unactivated));
		if (lastInviteTime > 0 )
		{
			// Only a send time that AppUtils reports as the same day disables the button; older
			// sends show it as unsent again.
			if (AppUtils.isSameDay(lastInviteTime))
			{
				inviteView.setEnabled(false);
				inviteView.setText(context.getString(R.string.has_been_sent));
			}
		}

		avatarImageView.setUserAvatar(user.name, String.valueOf(user.uid));
		// The position is stored as the tag so that onClick can look up the user in data.
		inviteView.setTag(index);
		inviteView.setOnClickListener(this);
		return view;
	}

	public void setSessionId(long sessionId)
	{
		this.sessionId = sessionId;
	}

	@Override
	public void onClick(final View v)
	{
		int i = v.getId();
		if (i == R.id.invite)
		{
			Analytics.onEvent(AnalyticsEvents.SINGLE_INVITE);
			// The tag holds the position set at the last bind.
			int index = (Integer) v.getTag();
			final UserVo user = data.get(index);
			if (TextUtils.isEmpty(user.mobile))
			{
				ToastUtils.showToast(context, R.string.call_no_phone);
			} else
			{
				// The button is disabled until the request finishes, which blocks duplicate sends
				// from repeated taps.
				v.setEnabled(false);
				ContactsRepository.getInstance().sendActiveSmsByMobile2(sessionId,user.mobile).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableCompletableObserver()
				{
					@Override
					public void onComplete()
					{
						ToastUtils.showToast(context, R.string.active_single_success);
						// Uses the same key format that getView reads; the following refresh
						// rebinds the row in its sent state.
						PreferenceHelper.getInstance().putLong2("single_invite_" + sessionId +"_"+ user.uid, System.currentTimeMillis());
						notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable throwable)
					{
						ToastUtils.showToast(context, ExceptionMessages.getMessage(context, (Exception) throwable));
						// The button is re-enabled on error so the user can retry; the stored send
						// time is left unchanged.
						v.setEnabled(true);
					}
				});
			}
		}
	}
}
