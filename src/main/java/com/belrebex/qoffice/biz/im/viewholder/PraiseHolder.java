/*
 * Displays a praise message as a sender avatar next to text, inside a root view that reacts to
 * taps. createContentView caches the avatar, text and root views. bindView wires the root to the
 * shared click and long-click handlers on every bind, then fills the avatar and text only for a
 * PraiseMessageVo.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseVo;

public class PraiseHolder extends BaseMessageHolder {
    AvatarImageView avatar;
    TextView contentText;
    View praiseRoot;

    public PraiseHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_praise, null);

        initViews(view);

        avatar = (AvatarImageView) view.findViewById(R.id.ai_avatar);
        contentText = (TextView) view.findViewById(R.id.txt_content);
        praiseRoot = view.findViewById(R.id.chat_praise_root);

        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {

        // The listeners and tag are set before the type check, so a message of any type still
        // responds to taps and long presses on the root.
        praiseRoot.setOnClickListener(this);
        praiseRoot.setOnLongClickListener(longClickListener);
        praiseRoot.setTag(message);

        if (message instanceof PraiseMessageVo) {
            PraiseMessageVo praiseMessageVo = (PraiseMessageVo) message;

            PraiseVo praiseVo = praiseMessageVo.mPraiseVo;

            // The avatar uses the name and uid from PraiseVo, but the text comes from the message
            // content. Both are shown only when PraiseVo is present; otherwise they are cleared.
            if (praiseVo != null) {
                avatar.setVisibility(View.VISIBLE);
                // The sender uid is turned into text with String.valueOf, so a uid of 42 is passed
                // as "42".
                avatar.setUserAvatar(praiseVo.getFromName(), String.valueOf(praiseVo.getFromUid()));
                contentText.setText(message.getContent());
            } else {
                // INVISIBLE rather than GONE keeps the space the avatar takes up in the layout.
                avatar.setVisibility(View.INVISIBLE);
                contentText.setText(null);
            }
        }
    }
}
