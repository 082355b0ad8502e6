/*
 * Lists users, each with an invite button that sends an activation SMS; after a successful send,
 * the button stays disabled for the rest of that day. Sent state is kept in shared preferences
 * under a key built from the session id and the user id. setSessionId should therefore be called
 * before rows are bound or tapped, so that getView and onClick use the same keys. getView reads
 * the key to set the button's text and enabled state. onClick sends the request on the io
 * scheduler, stores the send time on success, and refreshes the list.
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
import com.belrebex.qoffice.biz.contacts.data.ContactsRepository;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InviteAllAdapter extends BaseListAdapter<UserVo>  implements View.OnClickListener
{
	/**
	 * Stays 0 until setSessionId is called; it is used both in the preference key and in the SMS
	 * request.
	 */
	private long sessionId;

	public InviteAllAdapter(Context context,List<UserVo> data)
	{
		super(context,data);
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup)
	{
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.invite_item_all, null);
		}
		UserVo user = data.get(index);
		TextView titleView = (TextView) ViewHolderUtils.findView(view, R.id.tv_title);
		TextView subTitleView = (TextView) ViewHolderUtils.findView(view, R.id.tv_sub_title);
		AvatarImageView avatarImageView = (AvatarImageView) ViewHolderUtils.findView(view, R.id.img_avatar);
		TextView inviteView = (TextView) ViewHolderUtils.findView(view, R.id.invite);
		inviteView.setTextColor(ContextCompat.getColorStateList(context,R.color.content_two_level_button_text_bk));
		inviteView.setBackground(DrawableUtils.createRoundedBackground(context,5,1, -1, -1, com.belrebex.didi.R.color.c_white, com.belrebex.didi.R.color.c_brand, R.color.btn_unable, R.color.btn_unable));
		titleView.setText(user.name);
		if (TextUtils.isEmpty(user.title))
		{
			subTitleView.setVisibility(View.GONE);
		} else
		{
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(user.title);
		}

		// A missing key yields 0, which means never invited; for example, session 7 and uid 42
		// read the key single_invite_7_42.
		long lastInviteTime = PreferenceHelper.getInstance().getLongWithDefault("single_invite_" + sessionId +"_"+ user.uid, 0L);
		// The button is first reset to enabled and unsent, because a recycled row may still show a
		// previous user's sent state.
		inviteView.setEnabled(true);
		inviteView.setText(context.getString(R.string.has_been_unsent_unactivated));
		if (lastInviteTime > 0 )
		{
			// A stored time from an earlier day leaves the button enabled; it is disabled only
			// when AppUtils reports the same day.
			if (AppUtils.isSameDay(lastInviteTime))
			{
				inviteView.setEnabled(false);
				inviteView.setText(context.getString(R.string.has_been_sent));
			}
		}

		avatarImageView.setUserAvatar(user.name, String.valueOf(user.uid));
		// The row position is stored as the tag, so the one shared click listener can find which
		// user was tapped.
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
			// The position read here indexes data as it was when the row was last bound.
			int index = (Integer) v.getTag();
			final UserVo user = data.get(index);
			if (TextUtils.isEmpty(user.mobile))
			{
				ToastUtils.showToast(context, R.string.call_no_phone);
			} else
			{
				// The button is disabled while the request is pending, so repeated taps do not
				// send a second SMS.
				v.setEnabled(false);
				ContactsRepository.getInstance().sendActiveSmsByMobile2(sessionId,user.mobile).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableCompletableObserver()
				{
					@Override
					public void onComplete()
					{
						ToastUtils.showToast(context, R.string.active_single_success);
						// Writes the key that getView reads; notifyDataSetChanged then rebinds the
						// rows, so this row shows the sent, disabled state.
						PreferenceHelper.getInstance().putLong2("single_invite_" + sessionId +"_"+ user.uid, System.currentTimeMillis());
						notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable throwable)
					{
						ToastUtils.showToast(context, ExceptionMessages.getMessage(context, (Exception) throwable));
						// On failure the button is re-enabled so the user can try again; no send
						// time is stored.
						v.setEnabled(true);
					}
				});
			}
		}
	}
}
