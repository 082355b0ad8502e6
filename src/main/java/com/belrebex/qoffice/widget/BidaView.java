/*
 * Shows the same message card as BidaDialog, but as an inline LinearLayout built in its
 * constructor. It inflates the shared dialog_bida layout into itself, fills the avatar, title,
 * time and content from the message and chatType, and reports confirm or close through a
 * BidaDialog.BidaConfirmListener. Swipes are caught even when they start on a child:
 * onInterceptTouchEvent takes over the stream once a move passes the distance, and onTouchEvent
 * then receives the ACTION_UP.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class BidaView extends LinearLayout {


    @BindView(R.id.avatar)
    AvatarImageView mAvatar;
    @BindView(com.belrebex.base.R.id.group_avatar)
    GroupAvatarItemView mGroupAvatar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_icon)
    TextView mTitleIcon;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.cancel_tv)
    TextView mCancelView;
    @BindView(R.id.confirm_tv)
    TextView mConformView;
    /**
     * Null until setOnConfirmListener is called; with no listener, confirm and close do nothing.
     */
    BidaDialog.BidaConfirmListener listener;


    private int touchDownY;
    private int touchDownX;
    private long touchDownTime;

    public void setOnConfirmListener(BidaDialog.BidaConfirmListener listener) {
        this.listener = listener;
    }


    public BidaView(Context context, MessageVo message, int chatType) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes it the parent of the inflated content, so
        // ButterKnife.bind(this) finds the views among its children.
        layoutInflater.inflate(com.belrebex.base.R.layout.dialog_bida, this, true);
        ButterKnife.bind(this);
        String pre = "";
        if (chatType == 1) {
            mAvatar.setVisibility(VISIBLE);
            mAvatar.setUserAvatar(message.getName(), message.sendId);
            mTitle.setText(message.getName());
        } else {
            mGroupAvatar.setVisibility(View.VISIBLE);
            // message.cid is parsed as a long; when no group matches, the avatar and title keep
            // their inflated state.
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository()
                    .getGroup(Long.valueOf(message.cid));
            if (groupVo != null) {
                mGroupAvatar.setAvatar(groupVo);
                mTitle.setText(groupVo.name);
            }
            // A group card reads "<sender>: <text>", while a single chat shows only the text.
            pre = message.getName() + ": ";
        }
        mTime.setText(TimeUtils.formatTime(message.sendTime));
        // Type 1 appends the text content and type 3 a fixed placeholder; any other type adds
        // nothing.
        if (message.getType() == 1) {
            pre += message.content;
        } else if (message.getType() == 3) {
            pre += "[语音消息]";
        }
        mContent.setText(pre);
        mConformView.setText(com.belrebex.base.R.string.reply);
        mCancelView.setText(com.belrebex.base.R.string.mail_dialog_ignore);
        mTitleIcon.setText(com.belrebex.base.R.string.icon_font_bidaxiaoxi_mian);
        mTitleText.setText(com.belrebex.base.R.string.chat_bida);
    }

    @OnClick({R.id.confirm_tv, com.belrebex.base.R.id.bida_layout})
    void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    // Takes the touch stream from the children once a quick upward swipe passes the distance
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here too because a child may consume ACTION_DOWN, and then onTouchEvent
            // never sees it.
            touchDownY = (int) event.getY();
            touchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && System.currentTimeMillis() - touchDownTime < 500
                && touchDownY - (int) event.getY() > AppUtils.dipToPx(getContext(), 20.0F)) {
            // Returning true sends a cancel to the child and routes the rest of the gesture,
            // including ACTION_UP, to onTouchEvent. With a 40 px threshold, a touch going down at
            // y=300 and moving to y=255 at 200 ms is intercepted.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    // A quick upward swipe closes the view
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                touchDownTime = System.currentTimeMillis();
                // Returning true on down claims the gesture when no child did, so this view
                // receives the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int dis = AppUtils.dipToPx(getContext(), 20.0F);
                long ms = System.currentTimeMillis() - touchDownTime;
                // Time is measured up to the release, so a swipe intercepted at 450 ms but
                // released at 600 ms does not close.
                if (ms > 0 && ms < 500) {
                    if (touchDownY - y > dis) {
                        close();
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.cancel_tv)
    void close() {
        // Only notifies the listener; removing or hiding the view is left to it.
        if (listener != null) {
            listener.onClose();
        }
    }
}
