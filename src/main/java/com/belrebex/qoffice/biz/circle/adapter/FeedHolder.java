/*
 * Binds one FeedVO into a recycled feed row: author header, optional title, collapsible content,
 * images, a type-dependent extra line, time, delete, like and comment counts, a fixed pool of
 * reply lines and a relation icon. The holder is built with page context (activity, manage right,
 * pageType, current user id), and bindData is then called for each position. Every section sets
 * its own visibility and listeners on each bind, so state from a previously bound feed is
 * overwritten. Actions go out through CircleAdapter.FeedActionListener with getAdapterPosition(),
 * or open WorkCircleActivity, CircleDetailActivity or RelationMembersActivity directly.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.RelationMembersActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.circle.helper.CircleUtils;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.DiscussHobbyVO;
import com.belrebex.qoffice.biz.circle.model.DiscussWorkVO;
import com.belrebex.qoffice.biz.circle.model.FeedTitleTag;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.Location;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;
import com.belrebex.qoffice.biz.circle.widget.NineGridImageAdapter;
import com.belrebex.qoffice.biz.circle.widget.NineGridView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import java.util.List;

public class FeedHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avi_header)
    AvatarImageView mAviHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(com.belrebex.base.R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.belrebex.didi.R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;
    @BindView(R.id.ngv_img)
    NineGridView mNgvImg;
    @BindView(R.id.tv_extra)
    TextView mTvExtra;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.fi_like)
    FontIcon mFiLike;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.fi_comment)
    FontIcon mFiComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.ll_comment_container)
    LinearLayout mLlCommentContainer;
    @BindView(R.id.ll_like_container)
    LinearLayout mLlLikeContainer;
    @BindView(R.id.tv_like_name)
    TextView mTvLikeName;
    @BindView(R.id.divider_comment)
    View mCommentDivider;
    @BindView(R.id.ll_comment_load_more)
    LinearLayout mLlCommentLoadMore;
    /**
     * Its children form a fixed pool of reply lines reused for comments; bindData casts every
     * child to TextView, so this layout must hold only TextViews.
     */
    @BindView(R.id.ll_reply_container)
    LinearLayout mLlReplyContainer;
    @BindView(R.id.fi_relation)
    FontIcon mFiRelation;

    private Activity activity;
    /**
     * When true the user may delete any feed and act on any comment, not only their own.
     */
    private boolean canManage;
    private CircleAdapter.FeedActionListener callback;
    /**
     * 1 selects the topic analytics events and enables avatar and name clicks; 2 stops the current
     * user's own name from becoming a link in replies.
     */
    private int pageType;
    private EmojiManager richTextHelper;
    /**
     * Compared only in addClickableName.
     */
    private String currentUserId = "";

    public FeedHolder(View itemView, Activity activity, boolean canManage,
            CircleAdapter.FeedActionListener callback, int pageType, EmojiManager richTextHelper,
            String currentUserId) {
        super(itemView);
        // Fills every @BindView field from itemView before any of them is used.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.canManage = canManage;
        this.callback = callback;
        this.pageType = pageType;
        this.richTextHelper = richTextHelper;
        this.currentUserId = currentUserId;
    }

    /**
     * A null feed returns at once, so the row keeps whatever the previous bind showed;
     * feed.getFeedVO() must be non-null, as it is dereferenced without a check.
     */
    public void bindData(FeedVO feed) {
        if (feed == null) {
            return;
        }
        //头像 姓名 部门
        mAviHeader.setUserAvatar(feed.getUserName(), feed.getUserId());
        mTvName.setText(feed.getUserName());
        // pageType never changes for a holder, so on other pages these views never get click
        // listeners.
        if (pageType == 1) {
            mAviHeader.setOnClickListener(view1 -> onAvatarClick(feed, view1));
            mTvName.setOnClickListener(view1 -> onAvatarClick(feed, view1));
        }
        String department = feed.getFeedVO().getDepartmentName();
        if (!TextUtils.isEmpty(department)) {
            mTvDepartment.setText(department);
            mTvDepartment.setVisibility(View.VISIBLE);
        } else {
            mTvDepartment.setVisibility(View.GONE);
        }

        //标题
        FeedTitleTag titleTag = feed.getTitleTag();
        if (titleTag == null) {
            mLlTitle.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(titleTag.getTitle())) {
            mLlTitle.setVisibility(View.VISIBLE);
            String title = titleTag.getTag() + " " + titleTag.getTitle();
            mTvTitle.setText(title);
            // Runs after setText so the emoji pass works on the text just set.
            richTextHelper.applyEmoji(activity, mTvTitle);
        } else {
            mLlTitle.setVisibility(View.GONE);
        }


        String content = feed.getFeedVO().getContent();
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
            mTvExpand.setVisibility(View.GONE);
        } else {
            //内容 全文 收起
            mTvContent.setVisibility(View.VISIBLE);
            mTvExpand.setVisibility(View.VISIBLE);
            // Measures the content off-screen at the width the TextView is expected to get (screen
            // width minus 8 + 75 passed through AppUtils.toPxWithAppContext, no extra spacing), so
            // the line count is known before the row is laid out.
            StaticLayout layout = new StaticLayout(
                    content,
                    mTvContent.getPaint(),
                    AppUtils.getScreenWidth(activity) - AppUtils.toPxWithAppContext(8 + 75),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F, false);
            int lineCount = layout.getLineCount();
            // Example: content measuring 7 lines shows 5 lines with the 全文 label while
            // feed.isExpand() is false, and all lines with 收起 once it is true; 5 lines or fewer
            // hide the toggle entirely.
            if (lineCount > 5) {
                // The expand flag lives on the FeedVO, so the user's choice survives rebinding
                // while scrolling.
                if(!feed.isExpand()){
                    mTvContent.setMaxLines(5);
                    mTvExpand.setText("全文");
                }else{
                    mTvExpand.setText("收起");
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                }
            } else {
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                mTvExpand.setVisibility(View.GONE);
            }
            mTvContent.setText(content);
            mTvContent.setOnLongClickListener(view1 -> onContentLongClick(content, view1));
            // Flips the flag on the model and the view together; only collapsing notifies the
            // callback through onMoreClick with the position.
            mTvExpand.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (feed.isExpand()) {
                        mTvContent.setMaxLines(5);
                        mTvExpand.setText("全文");
                        feed.setExpand(false);
                        if (callback != null) {
                            callback.onMoreClick(getAdapterPosition());
                        }
                    } else {
                        mTvContent.setMaxLines(Integer.MAX_VALUE);
                        mTvExpand.setText("收起");
                        feed.setExpand(true);
                    }
                }
            });

            richTextHelper.applyEmoji(activity, mTvContent);

            // Fires on every bind with non-empty content, including rebinds of the same feed.
            if (pageType == 1) {
                Analytics.onEvent(AnalyticsEvents.A_TOPIC_FEED_SHOW);
            } else {
                Analytics.onEvent(AnalyticsEvents.A_ME_FEED_SHOW);
            }
        }


        //图片 附加的文字
        List<ImageVO> imgs = feed.getFeedVO().getImages();
        if (imgs == null || imgs.size() == 0) {
            mNgvImg.setVisibility(View.GONE);
        } else {
            mNgvImg.setVisibility(View.VISIBLE);
            // A new adapter is set on each bind, so the grid never shows images from a previous
            // feed.
            NineGridImageAdapter imageAdapter = new NineGridImageAdapter(activity, imgs);
            mNgvImg.setAdapter(imageAdapter);
        }
        // Resets the extra line to hidden, unstyled and gray before the type branches, since a
        // recycled row may still carry the hobby tag background and link color and each branch
        // only sets what it shows.
        mTvExtra.setVisibility(View.GONE);
        mTvExtra.setBackground(null);
        mTvExtra.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        // Type 1 first shows the location address; showRemindUsers then replaces that text
        // whenever it has a mention line to show.
        if (feed.getFeedType() == 1 && feed.getFeedVO() instanceof SpeakFreeVO) {
            SpeakFreeVO vo = (SpeakFreeVO) feed.getFeedVO();
            if (vo != null) {
                Location location = vo.getLocation();
                if (location != null && !TextUtils.isEmpty(location.getAddress())) {
                    mTvExtra.setVisibility(View.VISIBLE);
                    mTvExtra.setText(location.getAddress());
                }
                showRemindUsers(vo.getRemindUsers(), feed.getUserId());
            }
        } else if (feed.getFeedType() == 3
                && feed.getFeedVO() instanceof DiscussWorkVO) {
            DiscussWorkVO vo = (DiscussWorkVO) feed.getFeedVO();
            if (vo != null) {
                showRemindUsers(vo.getSpecialUsers(), feed.getUserId());
            }
        } else if (feed.getFeedType() == 2 &&
                feed.getFeedVO() instanceof DiscussHobbyVO) {
            DiscussHobbyVO vo = (DiscussHobbyVO) feed.getFeedVO();
            if (vo != null && !TextUtils.isEmpty(vo.getTag())) {
                mTvExtra.setBackground(activity.getResources().getDrawable(R.drawable.circle_tag_bg));
                mTvExtra.setText(vo.getTag());
                mTvExtra.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_link));
                mTvExtra.setVisibility(View.VISIBLE);
            }
        }

        //时间 删除
        mTvTime.setText(TimeUtils.formatTime(feed.getCreateTime()));
        // Delete is offered to managers and to the feed's author.
        if (!canManage && !CircleUtils.isCurrentUser(feed.getUserId())) {
            mTvDelete.setVisibility(View.GONE);
        } else {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (callback != null) {
                        // The feed id, not a comment id, is what gets passed here.
                        callback.onDeleteComment(feed.getFeedId(), getAdapterPosition());
                    }
                    if (CircleUtils.isCurrentUser(feed.getUserId())) {
                        Analytics.onEvent(AnalyticsEvents.A_ME_DELETE_FEED_CLICK);
                    }
                }
            });
        }

        //点赞 评论
        int color;
        // Self-liked feeds get the filled icon in brand color, others the outline icon in gray;
        // the count shares the icon's color.
        if (feed.isSelfLike()) {
            color = activity.getResources().getColor(com.belrebex.didi.R.color.c_brand);
            mFiLike.setText(activity.getString(com.belrebex.base.R.string.icon_font_dianzan_shixin));
        } else {
            color = activity.getResources().getColor(com.belrebex.didi.R.color.c_gray5);
            mFiLike.setText(activity.getString(com.belrebex.base.R.string.icon_font_dianzan));
        }
        mFiLike.setTextColor(color);
        mTvLikeCount.setTextColor(color);
        int likeNum = feed.getLikeNum();
        int commentNum = feed.getCommentNum();
        if (likeNum == 0) {
            mTvLikeCount.setVisibility(View.GONE);
        } else {
            mTvLikeCount.setVisibility(View.VISIBLE);
            // Concatenation turns the number into text; setText with a bare int would be read as a
            // string resource id.
            mTvLikeCount.setText("" + likeNum);
        }
        if (commentNum == 0) {
            mTvCommentCount.setVisibility(View.GONE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText("" + commentNum);
        }

        mFiLike.setOnClickListener(view1 -> onLikeClick(feed, view1));
        mTvLikeCount.setOnClickListener(view1 -> onLikeClick(feed, view1));

        //评论列表
        TextView lastReplyTv = null;
        // The whole block hides when there are neither likes nor comments; the divider appears
        // only when the like row does.
        if (likeNum == 0 && commentNum == 0) {
            mLlCommentContainer.setVisibility(View.GONE);
        } else {
            mLlCommentContainer.setVisibility(View.VISIBLE);
            if (likeNum == 0) {
                mLlLikeContainer.setVisibility(View.GONE);
                mCommentDivider.setVisibility(View.GONE);
            } else {
                mLlLikeContainer.setVisibility(View.VISIBLE);
                mCommentDivider.setVisibility(View.VISIBLE);
                mTvLikeName.setText(CircleUtils.joinUserNames(feed.getLikeUsers()));
            }

            List<CommentVO> comments = feed.getCommentList();
            // The loop runs over the pooled child views, not the comments: with 3 children and 5
            // comments only the first 3 show, and with 2 comments the remaining children are
            // hidden.
            int count = comments == null ? 0 : comments.size();
            for (int i = 0; i < mLlReplyContainer.getChildCount(); i++) {
                TextView replyView = (TextView) mLlReplyContainer.getChildAt(i);
                if (i < count && comments != null) {
                    replyView.setVisibility(View.VISIBLE);
                    CommentVO comment = comments.get(i);
                    // Effectively final copies captured by the listeners below.
                    CommentVO commentVo = comment;
                    TextView replyTv = replyView;
                    String userName = comment.getUserName();
                    String replyName = comment.getRepliedName();
                    SpannableStringBuilder builder;
                    if (TextUtils.isEmpty(replyName)) {
                        // Without a reply target the colored, clickable range is the name plus the
                        // full-width colon: "Ann" gives "Ann：hi" with span 0 to 4.
                        String preStr = userName + "：";
                        builder = new SpannableStringBuilder(preStr + comment.getContent());
                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.belrebex.didi.R.color.c_link)),
                                0, userName.length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        addClickableName(builder, 0, userName.length() + 1, comment.getUserId(), userName);
                    } else {
                        // The separator " 回复 " is 4 characters, so the replied name starts at
                        // userName.length() + 4 and the end adds 1 for the colon: "Ann" and "Bo"
                        // give span 7 to 10, covering "Bo：".
                        String preStr = userName + " 回复 " + replyName + "：";
                        builder = new SpannableStringBuilder(preStr + comment.getContent());
                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.belrebex.didi.R.color.c_link)),
                                0, userName.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        addClickableName(builder, 0, userName.length(), comment.getUserId(), userName);
                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.belrebex.didi.R.color.c_link)),
                                userName.length() + 4, userName.length() + 4 + 1 + replyName.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        addClickableName(builder, userName.length() + 4, userName.length() + 4 + 1 + replyName.length(),
                                comment.getRepliedId(), replyName);
                    }
                    replyView.setText(builder);
                    // Needed for ClickableSpan taps on the names to be delivered.
                    replyView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Tapping someone else's comment passes that commenter's id and name with this
                    // line's on-screen position and height; taps on one's own comments do nothing.
                    replyView.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            if (callback != null && !CircleUtils.isCurrentUser(commentVo.getUserId())) {
                                int[] location = new int[2];
                                replyTv.getLocationOnScreen(location);
                                callback.onShareFeed(feed, commentVo.getUserId(), commentVo.getUserName(),
                                        getAdapterPosition(), location, replyTv.getHeight());
                            }
                        }
                    });
                    replyView.setOnLongClickListener(view12 -> onReplyLongClick(commentVo, feed, view12));
                    // After the loop this holds the last visible reply line, or null when none is
                    // shown.
                    lastReplyTv = replyView;
                } else {
                    replyView.setVisibility(View.GONE);
                }
            }

        }

        // Shown when there are more than 10 comments, regardless of how many reply lines the pool
        // holds; opens the detail page with the current expand state.
        if (commentNum > 10) {
            mLlCommentLoadMore.setVisibility(View.VISIBLE);
            mLlCommentLoadMore.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CircleDetailActivity.startExpanded(activity, feed.getFeedId(), feed.isExpand());
                    if (pageType == 1) {
                        Analytics.onEvent(AnalyticsEvents.A_TOPIC_COMMENT_ALL_CLICK);
                    } else {
                        Analytics.onEvent(AnalyticsEvents.A_ME_COMMENT_ALL_CLICK);
                    }
                }
            });
        } else {
            mLlCommentLoadMore.setVisibility(View.GONE);
        }

        // Effectively final copy for the lambdas below.
        TextView finalLastReplyTv = lastReplyTv;
        mFiComment.setOnClickListener(view12 -> onCommentClick(finalLastReplyTv, feed, view12));
        mTvCommentCount.setOnClickListener(view12 -> onCommentClick(finalLastReplyTv, feed, view12));

        //能否建立关系圈
        if (CircleUtils.isCurrentUser(feed.getUserId()) && feed.isRelation()) {
            mFiRelation.setVisibility(View.VISIBLE);
            mFiRelation.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    RelationMembersActivity.launch(activity, feed.getFeedId(), feed.getOrgId());
                }
            });
        } else {
            mFiRelation.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the tapped author's circle; the analytics event is the own-zone one when the author is
     * the logged-in user, otherwise head or name by the tapped view's type.
     */
    private void onAvatarClick(FeedVO feed, View view) {
        WorkCircleActivity.launchForUser(activity, feed.getUserId(), feed.getUserName());
        if (AccountManager.getInstance().getUserId().equals(feed.getUserId())) {
            Analytics.onEvent(AnalyticsEvents.A_HOME_TO_ME_ZONE);
        } else if (view instanceof AvatarImageView) {
            Analytics.onEvent(AnalyticsEvents.A_MAIN_CLICK_HEAD);
        } else {
            Analytics.onEvent(AnalyticsEvents.A_MAIN_CLICK_NAME);
        }
    }

    private boolean onContentLongClick(String content, View view) {
        CallDialogs.showCopyDialog(activity, content);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void onLikeClick(FeedVO feed, View view) {
        if (callback != null) {
            callback.onLikeClick(feed, getAdapterPosition());
        }
    }

    /**
     * Anchors on the last visible reply line if there is one, else on the comment icon, and passes
     * null for user id and name, unlike a reply tap.
     */
    private void onCommentClick(TextView tv, FeedVO feed, View view) {
        if (callback != null) {
            int[] location = new int[2];
            int height;
            if (tv != null) {
                tv.getLocationOnScreen(location);
                height = tv.getHeight();
            } else {
                mFiComment.getLocationOnScreen(location);
                height = mFiComment.getHeight();
            }
            callback.onShareFeed(feed, null, null, getAdapterPosition(), location, height);
        }
    }

    /**
     * Managers and comment authors go to onCommentClick with the comment id narrowed to int;
     * others get a copy dialog, shown only when a callback exists.
     */
    private boolean onReplyLongClick(CommentVO vo, FeedVO feed, View v) {
        if (canManage || CircleUtils.isCurrentUser(vo.getUserId())) {
            if (callback != null) {
                callback.onCommentClick(feed, (int) vo.getCommentId(), getAdapterPosition(), vo.getContent());
            }
            // The delete analytics fire only for managers, not for authors acting on their own
            // comment.
            if (canManage) {
                if (pageType == 1) {
                    Analytics.onEvent(AnalyticsEvents.A_TOPIC_FEED_DEL);
                } else {
                    Analytics.onEvent(AnalyticsEvents.A_ME_FEED_DEL);
                }
            }
        } else {
            if (callback != null) {
                CallDialogs.showCopyDialog(activity, vo.getContent());
            }
        }
        // Consuming the long press keeps the line's click listener from also firing.
        return true;
    }

    /**
     * An empty or null list leaves the extra line as it was.
     */
    private void showRemindUsers(List<SimpleUser> users, String publishId) {
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        // For the feed's author, lists every mentioned name; otherwise shows a short line only if
        // the current user is among the mentioned.
        if (CircleUtils.isCurrentUser(publishId)) {
            StringBuilder sb = new StringBuilder("提到了：");
            for (SimpleUser user : users) {
                sb.append(user.getName());
                sb.append(",");
            }
            // Drops the trailing comma; the emptiness check guarantees at least one was appended,
            // so [A, B] gives "提到了：A,B".
            sb.deleteCharAt(sb.length() - 1);
            mTvExtra.setText(sb.toString());
            mTvExtra.setVisibility(View.VISIBLE);
        } else if (users.contains(new SimpleUser(AccountManager.getInstance().getUserId()))) {
            mTvExtra.setText("提到我");
            mTvExtra.setVisibility(View.VISIBLE);
        }
    }

    private void addClickableName(SpannableStringBuilder builder, int start, int end, String userId,
            String userName) {
        // On pageType 2 the current user's own name keeps its color but gets no link.
        if (pageType == 2 && currentUserId != null && currentUserId.equals(userId)) {
            return;
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WorkCircleActivity.launchForUser(activity, userId, userName);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setLinearText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
