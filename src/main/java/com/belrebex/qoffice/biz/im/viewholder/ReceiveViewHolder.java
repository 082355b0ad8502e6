/*
 * Abstract base for incoming message rows that adds the sender's avatar, name and a
 * special-contact badge. A subclass inflates its own layout and calls initReceiveViews. Its
 * bindView calls this bindView before filling its own content. The avatar style and the name text
 * depend on sessionType and layoutMode. Tapping the avatar opens a person or account detail screen
 * chosen by sessionType. Nothing opens when layoutMode is 1 or 3 or when the sender is the current
 * user.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.openaccount.OpenAccountDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

public abstract class ReceiveViewHolder extends BaseMessageHolder {
    protected TextView especialView;
    protected AvatarImageView avatar;

    protected TextView nameView;

    public ReceiveViewHolder(Context context) {
        super(context);
    }

    /**
     * 接受消息布局初始化
     */
    protected void initReceiveViews(View v) {
        // Base view setup runs first. The avatar then gets click and long-click listeners once
        // here rather than on every bind.
        initViews(v);
        avatar = (AvatarImageView) v.findViewById(R.id.receive_avatar);
        nameView = (TextView) v.findViewById(R.id.chat_receive_name);
        avatar.setOnClickListener(this);
        avatar.setOnLongClickListener(selectLongClickListener);

        // In layoutMode 3 the sender name is hidden from the start, whatever the session type.
        if (layoutMode == 3) {
            nameView.setVisibility(View.GONE);
        }

        especialView = (TextView) v.findViewById(R.id.especially);
    }


    @Override
    protected void bindView(int position, MessageVo messageVo) {
        // sessionType is checked before layoutMode, so sessionType 3 always uses the
        // name-and-keyword avatar, even in layoutMode 3.
        if (sessionType == 3) {
            avatar.setAvatarByUidAndUrl(messageVo.name, keyword);
        } else if (layoutMode == 3) {
            avatar.setTextAvatar("miliao", R.drawable.masaike);
        } else {
            avatar.setUserAvatar(messageVo.name, messageVo.sendId);
        }
        // The message is the avatar's tag so doClick can read the sender back.
        avatar.setTag(messageVo);
        if (sessionType == 2) {
            // In sessionType 2 a group nickname is appended in brackets when one exists. For
            // example, name "Li" with nickname "Boss" shows "Li(Boss)".
            String name = DataRegistry.getInstance().getImRepository().getGroupNickName(messageVo.cid, messageVo.sendId);
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(messageVo.name + "(" + name + ")");
            } else {
                nameView.setText(messageVo.name);
            }

            // The special-contact badge needs both a layoutMode other than 3 and the repository
            // flagging the sender id.
            if (layoutMode != 3 && DataRegistry.getInstance().getEspeciallyRepository().isEspecially(messageVo
                    .getSendId())) {
                especialView.setVisibility(View.VISIBLE);
            } else {
                especialView.setVisibility(View.GONE);
            }
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doClick(View v) {
        // The base click handling runs before the avatar case below.
        super.doClick(v);
        switch (v.getId()) {
            case R.id.receive_avatar:
                MessageVo msgVo = (MessageVo) v.getTag();
                boolean isInTrib = layoutMode == 1 || layoutMode == 3;
                if (msgVo != null && !isInTrib && !DataRegistry.getInstance().getImRepository().isSelf(msgVo.sendId)) {
                    switch (sessionType) {
                        case 1:
                            userClick(msgVo);
                            break;
                        case 2:
                            MessageDataSource item = DataRegistry.getInstance().getImRepository().getConversation(msgVo.cid);
                            if (item != null) {
                                GroupVo vo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(item.getCid()));
                                Analytics.onEvent(AnalyticsEvents.CLICK_CHAT_AVATAR);
                                // If the conversation's group is not found, organisation id 0 is
                                // passed.
                                PersonDetailActivity.startByOrg(context, vo != null ? vo.orgId : 0, "" + msgVo.sendId,
                                        msgVo.name, "", FriendSource.SOURCE_TRIB, item
                                                .getSessionId());
                            }
                            break;
                        case 3:
                            OpenAccountDetailActivity.start(context, msgVo.cid);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;

        }
    }


    /**
     * The analytics event fires before the id check. A leading "kf" is stripped, so "kf12345"
     * becomes "12345". Long.valueOf only checks that the rest is numeric, and an empty or
     * non-numeric id opens nothing because the exception is caught.
     */
    private void userClick(MessageVo msgVo) {
        Analytics.onEvent(AnalyticsEvents.CLICK_CHAT_AVATAR);
        String sendId = msgVo.sendId;
        if (!TextUtils.isEmpty(sendId)) {
            if (sendId.startsWith("kf")) {
                sendId = sendId.substring(2, sendId.length());
            }
            try {
                Long.valueOf(sendId);
                PersonDetailActivity.startByUser(context, msgVo.name, sendId, "",
                        FriendSource.SOURCE_TRIB);
            } catch (Exception e) {
            }
        }
    }
}
