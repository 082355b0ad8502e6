/*
 * Shows one chat message in a dialog that cannot be cancelled. For chatType 1 it shows the
 * sender's avatar and name; otherwise it shows the group's avatar and name and puts the sender's
 * name before the text, followed by the time and the content. The confirm view or the whole layout
 * calls onConfirm, and the cancel view or a quick upward swipe calls onClose. Neither path
 * dismisses the dialog here; that is left to the listener.
 */
package com.belrebex.qoffice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

public class BidaDialog extends Dialog {


    /**
     * Receives the two outcomes; when no listener is set, clicks and swipes do nothing.
     */
    public interface BidaConfirmListener {
        void onConfirm();

        void onClose();
    }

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
     * Package-private with no setter, so a caller in the same package assigns it.
     */
    BidaConfirmListener listener;

    private MessageVo message;

    private int touchDownY;
    private int touchDownX;
    /**
     * Time of the last ACTION_DOWN, from which onTouchEvent measures how long the gesture took.
     */
    private long touchDownTime;
    /**
     * 1 selects the single-user header; any other value selects the group header.
     */
    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Back presses and outside touches do not close the dialog, so only the listener decides.
        setCancelable(false);
        setContentView(com.belrebex.base.R.layout.dialog_bida);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; message and chatType were already set by the constructor.
        ButterKnife.bind(this);
        String pre = "";
        if (chatType == 1) {
            mAvatar.setVisibility(View.VISIBLE);
            mAvatar.setUserAvatar(message.getName(), message.sendId);
            mTitle.setText(message.getName());
        } else {
            mGroupAvatar.setVisibility(View.VISIBLE);
            // message.cid is parsed as a long, and a non-numeric cid throws NumberFormatException;
            // when no group matches, the avatar and title keep their inflated state.
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository()
                    .getGroup(Long.valueOf(message.cid));
            if (groupVo != null) {
                mGroupAvatar.setAvatar(groupVo);
                mTitle.setText(groupVo.name);
            }
            pre = message.getName() + ": ";
        }
        mTime.setText(TimeUtils.formatTime(message.sendTime));
        // Type 1 appends the text content and type 3 a fixed placeholder; other types show only
        // the sender prefix, or nothing in a single chat.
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

    /**
     * Tapping the container triggers confirm just as the confirm view does.
     */
    @OnClick({R.id.confirm_tv, com.belrebex.base.R.id.bida_layout})
    void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    // A quick upward swipe closes the dialog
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
                break;
            // A swipe closes only when it is under 500 ms and more than 20 dp upward. At density 2
            // the threshold is 40 px, so a touch going down at y=300 and up at y=250 within 300 ms
            // closes, since 50 > 40. A slower or shorter gesture falls through.
            case MotionEvent.ACTION_UP:
                int dis = AppUtils.dipToPx(getContext(), 20.0F);
                long ms = System.currentTimeMillis() - touchDownTime;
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
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Only stores the inputs; onCreate reads message without a null check, so it must be non-null.
     */
    protected BidaDialog(Context context, MessageVo message, int chatType) {
        super(context);
        this.message = message;
        this.chatType = chatType;
    }
}
