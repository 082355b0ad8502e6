/*
 * Shows a new-message banner row: the avatar of the last user who sent a message and a formatted
 * count. A tap opens the circle message screen for a result with request code 1002, and the result
 * comes back to the activity passed in.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.CircleMessageActivity;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;

public class NewMessageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.aiv_message)
    AvatarImageView mAivMessage;
    @BindView(R.id.txt_new_message)
    TextView mTxtNewMessage;

    @BindView(com.belrebex.didi.R.id.ll_container)
    LinearLayout mLlContainer;
    /**
     * The activity given to the constructor, kept to format the count string.
     */
    private Context context;

    public NewMessageHolder(View itemView, Activity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mLlContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CircleMessageActivity.startForResult(act, 1002);
            }
        });
        this.context = act;
    }

    public void bindMessage(NewMessageVO newMessageVO) {
        // With no message data, the row keeps whatever it showed before.
        if (newMessageVO == null) {
            return;
        }
        SimpleUser lastUser = newMessageVO.getLastUser();
        mAivMessage.setUserAvatar(lastUser.getName(),lastUser.getUserId());
        // The count is passed as the format argument of the circle_new_message_count resource.
        mTxtNewMessage.setText(context.getString(R.string.circle_new_message_count, newMessageVO.getNewMsgCount()));
    }
}
