/*
 * Shows a list of MessageVO notifications, with one row from item_new_message per message. Each
 * ViewHolder sets its click listeners once. bind stores the current message as the row's tag, and
 * those listeners read the tag back, so a recycled row always acts on the message it now shows. A
 * row click opens the linked feed's detail screen, and an avatar click opens that sender's
 * work-circle page.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.circle.model.FeedBaseVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;

import java.util.List;

public class CircleMessageAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. A null list is counted as empty.
     */
    private List<MessageVO> messages;
    private Activity activity;

    public CircleMessageAdapter(Activity activity, List<MessageVO> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_new_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row comes from onCreateViewHolder, so this check always holds here.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(messages) ? 0 : messages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.like_fi)
        FontIcon likeFi;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(com.belrebex.didi.R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.drawee_view)
        SimpleDraweeView draweeView;
        @BindView(R.id.feed_content_tv)
        TextView feedContentTv;

        /**
         * Runs once per holder. Later binds only change the tag that the listeners read.
         */
        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // DebouncingOnClickListener drops clicks that arrive too soon after the previous one.
            root.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // root is the same view as itemView, so this is the tag set by bind. It stays
                    // null until the first bind.
                    MessageVO msg = (MessageVO) root.getTag();
                    if (msg != null) {
                        FeedVO feed = msg.getFeedVO();
                        if (feed != null) {
                            CircleDetailActivity.start(activity, feed.getFeedId());
                        }
                    }
                }
            });

            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    MessageVO msg = (MessageVO) root.getTag();
                    if (msg != null) {
                        // Opens the page of the sender, not of the feed's author.
                        WorkCircleActivity.launchForUser(activity, msg.getUid(), msg.getName());
                    }
                }
            });
        }

        void bind(MessageVO messageVO) {
            // Must come first so that the click listeners see this message, not the one bound to
            // the row before.
            itemView.setTag(messageVO);

            avatarView.setUserAvatar(messageVO.getName(), messageVO.getUid());
            nameTv.setText(messageVO.getName());
            // Type 1 shows only the like icon, and type 3 shows a fixed remind text. Any other
            // type shows the comment text, or the deleted-comment string when existType is 2.
            if (messageVO.getType() == 1) {
                likeFi.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.GONE);
            } else if (messageVO.getType() == 3) {
                likeFi.setVisibility(View.GONE);
                commentTv.setVisibility(View.VISIBLE);
                commentTv.setText(R.string.circle_remind_me);
            } else {
                likeFi.setVisibility(View.GONE);
                commentTv.setVisibility(View.VISIBLE);
                if (messageVO.getExistType() == 2) {
                    commentTv.setText(R.string.circle_comment_delete);
                }else{
                    commentTv.setText(messageVO.getText());
                }
            }

            timeTv.setText(TimeUtils.formatTime(messageVO.getTime()));

            // Recycled rows keep the visibility they had before, so both views are hidden first.
            // At most one of them is shown again below.
            draweeView.setVisibility(View.GONE);
            feedContentTv.setVisibility(View.GONE);
            FeedVO feed = messageVO.getFeedVO();
            if (feed != null) {
                FeedBaseVO feedBaseVO = feed.getFeedVO();
                // A feed with images shows its first image as a thumbnail. Otherwise its text
                // content is shown.
                if (!CollectionUtils.isEmpty(feedBaseVO.getImages())) {
                    draweeView.setVisibility(View.VISIBLE);
                    draweeView.setImageURI(feedBaseVO.getImages().get(0).getUrl());
                } else {
                    feedContentTv.setVisibility(View.VISIBLE);
                    feedContentTv.setText(feedBaseVO.getContent());
                }
            }
        }
    }
}
