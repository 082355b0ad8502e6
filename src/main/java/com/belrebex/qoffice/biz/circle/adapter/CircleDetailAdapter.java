/*
 * Feeds a RecyclerView that shows one feed in detail. Row 0 is the head, with the author, text,
 * images, an extra line, like and comment counts and the like avatars; one row per comment
 * follows, and an optional load-more row sits at loadMorePosition. getItemCount and
 * getItemViewType derive this layout from the comment list and the two load-more settings, and
 * onBindViewHolder maps each comment row back to its list index. User actions go to the
 * CircleAdapter.FeedActionListener, or to OnLoadMoreListener for the load-more row. The load-more
 * setters only store values and do not notify the RecyclerView, so the new layout appears only
 * when it next asks for counts and types.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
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
import com.belrebex.qoffice.biz.circle.widget.NineGridImageAdapter;
import com.belrebex.qoffice.biz.circle.widget.NineGridView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import java.util.List;

public class CircleDetailAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * When true, the delete action on the head and the management action on comments are offered
     * even for other users' feeds and comments.
     */
    private boolean canManage;
    private FeedVO feed;
    /**
     * Horizontal space for the like avatars: the screen width minus the circle_avatars_margin
     * dimension. Avatar rows wrap against this width.
     */
    private int avatarsAreaWidth;
    /**
     * Per-avatar width used only in the row-wrapping arithmetic of the like avatars, not as the
     * size of the avatar views.
     */
    private int avatarSize;
    private CircleAdapter.FeedActionListener actionListener;
    /**
     * Adapter position of the load-more row; -1 means there is none. The row exists only while
     * hasLoadMore is also true.
     */
    private int loadMorePosition = -1;
    private boolean hasLoadMore = false;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Only stores the value; nothing here tells the RecyclerView, so rows change on its next query
     * of counts and types.
     */
    public void setLoadMorePosition(int loadMorePosition) {
        this.loadMorePosition = loadMorePosition;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The feed's getCommentList backs the comment rows. The avatar area width and the avatar size
     * are computed once here and reused by every head bind.
     */
    public CircleDetailAdapter(FeedVO feed, Activity activity, boolean canManage, CircleAdapter.FeedActionListener actionListener) {
        this.feed = feed;
        this.activity = activity;
        this.canManage = canManage;

        this.actionListener = actionListener;
        avatarsAreaWidth = AppUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.circle_avatars_margin);
        avatarSize = AppUtils.toPxWithAppContext(36);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Type 1 is the head and type 3 the load-more row; every other type, including 2 from
        // getItemViewType, gets a comment row.
        if (viewType == 1) {
            return new HeadHolder(inflater.inflate(R.layout.item_circle_detail_head, parent, false));
        } else if (viewType == 3) {
            return new LoadMoreHolder(inflater.inflate(R.layout.item_circle_detail_load_more, parent, false));
        } else {
            return new CommentHolder(inflater.inflate(R.layout.item_circle_detail_comment, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the position, selects the binding, so it always agrees with the
        // type chosen in onCreateViewHolder.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bind(feed);
        } else if (holder instanceof CommentHolder) {
            // skip the head item and, past it, the load-more item
            int realPosition = position - 1;
            // Worked example: with 10 comments and the load-more row at position 4, position 3
            // gives index 2 and position 5 gives 5 - 1 - 1 = 3. The comment indices therefore run
            // on without a gap across the load-more row.
            if (hasLoadMore && loadMorePosition != -1 && position > loadMorePosition) {
                realPosition--;
            }
            CommentVO vo = feed.getCommentList().get(realPosition);
            ((CommentHolder) holder).bind(vo, realPosition);

        } else if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).bind();
        }

    }

    @Override
    public int getItemCount() {
        // Without a comment list, only the head row exists.
        if (feed.getCommentList() == null) {
            return 1;
        }
        // The second extra row is the load-more row: 10 comments give 12 rows with it and 11
        // without.
        if (loadMorePosition != -1 && hasLoadMore) {
            Log.d("tag", "@@@@ getItemCount : " + feed.getCommentList().size() + "2");
            return feed.getCommentList().size() + 2;
        } else {
            Log.d("tag", "@@@@ getItemCount : " + feed.getCommentList().size() + "1");
            return feed.getCommentList().size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so it is always the head, even if loadMorePosition were 0.
        // The load-more type is returned only when both settings enable it.
        if (position == 0) {
            return 1;
        } else if (loadMorePosition != -1 && hasLoadMore) {
            if (position == loadMorePosition) {
                return 3;
            }
        }
        return 2;
    }

    /**
     * Row that, when clicked, passes the ids of the comments directly above and below it to the
     * OnLoadMoreListener.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder {
        private View view;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void bind() {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (loadMoreListener != null) {
                        // Indices loadMorePosition - 2 and loadMorePosition - 1 are those
                        // neighbours. With the row at position 4, comment 2 sits above it at
                        // position 3 and comment 3 below it at position 5. This needs
                        // loadMorePosition to be at least 2, and it is read at click time, not at
                        // bind time.
                        long firstCommentId = feed.getCommentList().get(loadMorePosition - 2).getCommentId();
                        long secondCommentId = feed.getCommentList().get(loadMorePosition - 1).getCommentId();
                        loadMoreListener.loadMore(firstCommentId, secondCommentId);
                    }
                }
            });
        }
    }

    /**
     * Head row views, assigned by ButterKnife.bind in the constructor.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avi_header)
        AvatarImageView mAviHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_department)
        TextView mTvDepartment;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ll_title)
        LinearLayout mLlTitle;
        @BindView(R.id.tv_content)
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
        @BindView(R.id.ll_bottom_container)
        LinearLayout mLlBottomContainer;
        @BindView(R.id.ll_like_avatar_container)
        LinearLayout mLlLikeAvatarContainer;
        @BindView(R.id.ll_like_container)
        LinearLayout mLlLikeContainer;
        @BindView(R.id.divider_comment)
        View mDividerComment;
        @BindView(R.id.ll_comment_container)
        LinearLayout mLlCommentContainer;

        public HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Every section below sets visibility both ways, because a reused holder may still show
         * the state from an earlier bind.
         */
        public void bind(FeedVO feed) {
            if (feed == null) {
                return;
            }

            mAviHeader.setUserAvatar(feed.getUserName(), feed.getUserId());
            mTvName.setText(feed.getUserName());

            // The department, content, images and extra data come from the nested getFeedVO()
            // object; the name, user id, title tag and counts come from the feed itself.
            String department = feed.getFeedVO().getDepartmentName();
            if (!TextUtils.isEmpty(department)) {
                mTvDepartment.setText(department);
                mTvDepartment.setVisibility(View.VISIBLE);
            } else {
                mTvDepartment.setVisibility(View.GONE);
            }

            FeedTitleTag titleTag = feed.getTitleTag();
            if (titleTag == null) {
                mLlTitle.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(titleTag.getTitle())) {
                mLlTitle.setVisibility(View.VISIBLE);
                // The tag is placed directly before the title with nothing between them. Emoji
                // codes in the combined text are then rendered.
                String titleString = titleTag.getTag() + titleTag.getTitle();
                mTvTitle.setText(titleString);
                EmojiManager.getInstance().parseEmoji(activity, mTvTitle);
            } else {
                mLlTitle.setVisibility(View.GONE);
            }


            String content = feed.getFeedVO().getContent();
            if (TextUtils.isEmpty(content)) {
                mTvContent.setVisibility(View.GONE);
                mTvExpand.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvExpand.setVisibility(View.VISIBLE);

                // Measures the text with the content view's own paint, at the screen width minus
                // 83 converted through AppUtils.toPxWithAppContext. The resulting line count
                // approximates what the TextView will draw, and more than five lines turns on
                // folding.
                int maxWidth = AppUtils.getScreenWidth(activity) - AppUtils.toPxWithAppContext(83);
                float spacingmult = 1.0f;
                float spacingAdd = 0.0f;
                boolean includepad = false;
                // measure the content to decide whether it needs folding
                StaticLayout layout = new StaticLayout(content, mTvContent.getPaint(),
                        maxWidth, Layout.Alignment.ALIGN_NORMAL, spacingmult,
                        spacingAdd, includepad);
                if (layout.getLineCount() > 5) {
                    // feed.isExpand keeps the fold state on the model, so a rebind restores what
                    // the user last chose.
                    if (!feed.isExpand()) {
                        mTvContent.setMaxLines(5);
                        mTvExpand.setText("全文");
                    } else {
                        mTvExpand.setText("收起");
                        mTvContent.setMaxLines(Integer.MAX_VALUE);
                    }
                } else {
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                    mTvExpand.setVisibility(View.GONE);
                }
                mTvContent.setText(content);

                // A long press on the text opens a copy dialog for the full content string.
                mTvContent.setOnLongClickListener(view -> onContentLongClick(content, view));
                mTvExpand.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Switches between five lines and unlimited lines and records the choice
                        // on the feed. Only collapsing reports to the listener, through
                        // onMoreClick(0).
                        if (feed.isExpand()) {
                            mTvContent.setMaxLines(5);
                            mTvExpand.setText("全文");
                            feed.setExpand(false);
                            if (actionListener != null) {
                                actionListener.onMoreClick(0);
                            }
                        } else {
                            mTvContent.setMaxLines(Integer.MAX_VALUE);
                            mTvExpand.setText("收起");
                            feed.setExpand(true);
                        }
                    }
                });
                // Called after setText, because it is given the TextView rather than the string.
                EmojiManager.getInstance().parseEmoji(activity, mTvContent);
            }


            List<ImageVO> imgList = feed.getFeedVO().getImages();
            // A null or empty image list hides the grid; otherwise a new NineGridImageAdapter is
            // set on every bind.
            if (imgList == null || imgList.size() == 0) {
                mNgvImg.setVisibility(View.GONE);
            } else {
                mNgvImg.setVisibility(View.VISIBLE);
                mNgvImg.setAdapter(new NineGridImageAdapter(activity, imgList));
            }


            // Resets the extra line to hidden, with no background and gray text, before the type
            // checks. This stops the tag styling from an earlier bind carrying over to another
            // feed type.
            mTvExtra.setVisibility(View.GONE);
            mTvExtra.setBackground(null);
            mTvExtra.setTextColor(activity.getResources().getColor(R.color.c_gray4));
            // Both the type number and the VO class must match. Type 1 shows the location address,
            // and only when one is present.
            if (feed.getFeedType() == 1
                    && feed.getFeedVO() instanceof SpeakFreeVO) {
                Location location = ((SpeakFreeVO) feed.getFeedVO()).getLocation();
                if (location != null && !TextUtils.isEmpty(location.getAddress())) {
                    mTvExtra.setVisibility(View.VISIBLE);
                    mTvExtra.setText(location.getAddress());
                }
            } else if (feed.getFeedType() == 3
                    && feed.getFeedVO() instanceof DiscussWorkVO) {
                DiscussWorkVO discussWorkVO = (DiscussWorkVO) feed.getFeedVO();
                if (discussWorkVO != null && discussWorkVO.getSpecialUsers() != null && discussWorkVO.getSpecialUsers().size() > 0) {
                    // The author sees every mentioned name after the prefix: names A and B become
                    // prefix + "A,B", because deleteCharAt removes the trailing comma. Anyone else
                    // sees a short label only if their own user id is among the mentioned users,
                    // which relies on SimpleUser equality.
                    if (CircleUtils.isCurrentUser(feed.getUserId())) {
                        StringBuilder users = new StringBuilder("提到了：");
                        for (SimpleUser user : discussWorkVO.getSpecialUsers()) {
                            users.append(user.getName()).append(",");
                        }
                        users.deleteCharAt(users.length() - 1);
                        mTvExtra.setText(users.toString());
                        mTvExtra.setVisibility(View.VISIBLE);
                    } else if (discussWorkVO.getSpecialUsers().contains(new SimpleUser(AccountManager.getInstance().getUserId()))) {
                        mTvExtra.setText("提到我");
                        mTvExtra.setVisibility(View.VISIBLE);
                    }
                }
            } else if (feed.getFeedType() == 2
                    && feed.getFeedVO() instanceof DiscussHobbyVO) {
                // Type 2 shows the hobby tag in link color on the circle_tag_bg background.
                DiscussHobbyVO discussHobbyVO = (DiscussHobbyVO) feed.getFeedVO();
                if (discussHobbyVO != null && !TextUtils.isEmpty(discussHobbyVO.getTag())) {
                    mTvExtra.setBackground(activity.getResources().getDrawable(R.drawable.circle_tag_bg));
                    mTvExtra.setText(discussHobbyVO.getTag());
                    mTvExtra.setTextColor(activity.getResources().getColor(R.color.c_link));
                    mTvExtra.setVisibility(View.VISIBLE);
                }
            }


            mTvTime.setText(TimeUtils.formatFeedTime(feed.getCreateTime()));
            // The delete action appears for managers and for the feed's author. It reports the
            // feed id with 0 to onDeleteComment.
            if (canManage || CircleUtils.isCurrentUser(feed.getUserId())) {
                mTvDelete.setVisibility(View.VISIBLE);
                mTvDelete.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        if (actionListener != null) {
                            actionListener.onDeleteComment(feed.getFeedId(), 0);
                        }
                    }
                });
            } else {
                mTvDelete.setVisibility(View.GONE);
            }


            int color;
            // A liked feed gets the filled icon and the brand color, otherwise the outline icon
            // and gray. The count text takes the same color as the icon.
            if (feed.isSelfLike()) {
                color = activity.getResources().getColor(R.color.c_brand);
                mFiLike.setText(activity.getString(R.string.icon_font_dianzan_shixin));
            } else {
                color = activity.getResources().getColor(R.color.c_gray5);
                mFiLike.setText(activity.getString(R.string.icon_font_dianzan));
            }
            mFiLike.setTextColor(color);
            mTvLikeCount.setTextColor(color);

            int likeNum = feed.getLikeNum();
            int commentNum = feed.getCommentNum();
            // Zero counts are hidden rather than shown as 0.
            if (likeNum == 0) {
                mTvLikeCount.setVisibility(View.GONE);
            } else {
                mTvLikeCount.setVisibility(View.VISIBLE);
                mTvLikeCount.setText(likeNum + "");
            }
            if (commentNum == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText(commentNum + "");
            }

            // The icon and its count share one listener, so tapping either one has the same
            // effect.
            View.OnClickListener listener = (View view) -> onLikeClick(feed, view);
            mFiLike.setOnClickListener(listener);
            mTvLikeCount.setOnClickListener(listener);

            listener = (View view) -> onCommentClick(feed, view);
            mFiComment.setOnClickListener(listener);
            mTvCommentCount.setOnClickListener(listener);


            // The like area's visibility follows likeNum, not the size of getLikeUsers.
            // removeAllViews discards avatar rows left from an earlier bind before they are
            // rebuilt.
            if (likeNum == 0) {
                mLlCommentContainer.setVisibility(View.GONE);
            } else {
                mLlCommentContainer.setVisibility(View.VISIBLE);
                mLlLikeAvatarContainer.removeAllViews();
                LinearLayout.LayoutParams layoutParams = null, layoutParams1;

                List<SimpleUser> userList = feed.getLikeUsers();

                if (!CollectionUtils.isEmpty(userList)) {
                    int likeAvatarSize = activity.getResources().getDimensionPixelSize(R.dimen.circle_avatars_length);
                    int margin = AppUtils.toPxWithAppContext(5);

                    // Each row is tall enough for one avatar plus its top margin, and every avatar
                    // gets the same left and top margin of 5 converted units.
                    int parentLayoutHeight = likeAvatarSize + margin;
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parentLayoutHeight);
                    layoutParams1 = new LinearLayout.LayoutParams(likeAvatarSize, likeAvatarSize);

                    layoutParams1.leftMargin = margin;
                    layoutParams1.topMargin = margin;

                    int avatarCount = 0;
                    int avatarUsedWidth = 0;
                    int lineCount = 0;
                    LinearLayout currentLine = null;

                    // lay the like avatars out in rows, starting a new row once the current one is full
                    for (SimpleUser user : userList) {
                        // avatarCount is never reset, so this branch creates only the first row;
                        // later rows come from the wrap check below.
                        if (avatarCount == 0) {
                            currentLine = new LinearLayout(activity);
                            currentLine.setOrientation(LinearLayout.HORIZONTAL);
                            mLlLikeAvatarContainer.addView(currentLine, layoutParams);
                            lineCount++;
                        }
                        AvatarImageView avatarImageView = new AvatarImageView(activity);
                        avatarImageView.setUserAvatar(user.getName(), user.getUserId());
                        currentLine.addView(avatarImageView, layoutParams1);
                        avatarCount++;
                        avatarUsedWidth += avatarSize;

                        // Wrapping adds avatarSize per avatar and compares the total with
                        // avatarsAreaWidth. With a width of 300 and a size of 36, the check after
                        // eight avatars gives 288 + 36 > 300, so each row holds eight. The break
                        // once lineCount exceeds 5 limits the avatars to five rows.
                        if (avatarUsedWidth + avatarSize > avatarsAreaWidth) {
                            avatarUsedWidth = 0;
                            lineCount++;
                            if (lineCount > 5) {
                                break;
                            }
                            currentLine = new LinearLayout(activity);
                            currentLine.setOrientation(LinearLayout.HORIZONTAL);
                            mLlLikeAvatarContainer.addView(currentLine, layoutParams);
                        }
                    }
                }
            }
        }

        /**
         * Returning false leaves the long click unconsumed, so other long-click handling on the
         * view may still run.
         */
        private boolean onContentLongClick(String content, View view) {
            CallDialogs.showCopyDialog(activity, content);
            return false;
        }

        private void onLikeClick(FeedVO feed, View view) {
            if (actionListener != null) {
                actionListener.onLikeClick(feed, 0);
            }
        }

        private void onCommentClick(FeedVO feed, View view) {
            if (actionListener != null) {
                // The comment icon and its count both call onShareFeed with no target user, no
                // location or height, and position 0.
                actionListener.onShareFeed(feed, null, null, 0, null, 0);
            }
        }

    }


    /**
     * Row for one comment. bind receives the list index computed in onBindViewHolder, not the
     * adapter position.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fi_comment_icon)
        FontIcon mFiCommentIcon;
        @BindView(R.id.aiv_header)
        AvatarImageView mAivHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;

        public CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(CommentVO comment, int realPosition) {
            if (comment != null) {
                // The first comment shows the comment icon. When the feed has no likes, the like
                // area is hidden, so this row also takes the circle_comment_bg background and tags
                // its root.
                if (realPosition == 0) {
                    if (feed.getLikeNum() == 0) {
                        mRlRoot.setBackground(activity.getResources().getDrawable(R.drawable.circle_comment_bg));
                        mRlRoot.setTag("setBg");
                    }
                    mFiCommentIcon.setVisibility(View.VISIBLE);
                } else {
                    // A reused holder that once carried the first-comment background is recognised
                    // by its tag and given the plain c_gray1 color. Untagged roots keep their
                    // layout background.
                    if (mRlRoot.getTag() != null) {
                        mRlRoot.setBackgroundColor(activity.getResources().getColor(R.color.c_gray1));
                    }
                    mFiCommentIcon.setVisibility(View.INVISIBLE);
                }
                mAivHeader.setUserAvatar(comment.getUserName(), comment.getUserId());
                SpannableStringBuilder userName;
                // For a reply, the text is the name, then " 回复 ", then the replied name. The span
                // colors the four characters of that connector, spaces included: with the name Li
                // of length 2, it covers index 2 up to 6.
                if (TextUtils.isEmpty(comment.getRepliedName())) {
                    userName = new SpannableStringBuilder(comment.getUserName());
                } else {
                    String source = comment.getUserName();
                    int length = source.length();
                    userName = new SpannableStringBuilder(source + " 回复 " + comment.getRepliedName());
                    userName.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.c_dark)),
                            length, length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mTvName.setText(userName);
                mTvContent.setText(comment.getContent());
                mTvTime.setText(TimeUtils.formatCommentTime(comment.getTime()));

                mRlRoot.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Tapping another user's comment reports that user, the holder's current
                        // adapter position, the row's screen location and the row's height. Taps
                        // on one's own comments do nothing.
                        if (actionListener != null && !CircleUtils.isCurrentUser(comment.getUserId())) {
                            int[] location = new int[2];
                            mRlRoot.getLocationOnScreen(location);
                            actionListener.onShareFeed(feed, comment.getUserId(), comment.getUserName(),
                                    getAdapterPosition(), location, mRlRoot.getHeight());
                        }
                    }
                });
                mRlRoot.setOnLongClickListener(view -> onCommentLongClick(comment, view));
            }
        }

        private boolean onCommentLongClick(CommentVO comment, View view) {
            // Managers and the comment's author get onCommentClick, with the comment id cast to
            // int. Everyone else gets a copy dialog, shown only when a listener is set. Returning
            // true consumes the long click.
            if ((canManage) || CircleUtils.isCurrentUser(comment.getUserId())) {
                if (actionListener != null) {
                    actionListener.onCommentClick(feed, (int) comment.getCommentId(), getAdapterPosition(), comment.getContent());
                }
            } else {
                if (actionListener != null) {
                    CallDialogs.showCopyDialog(activity, comment.getContent());
                }

            }
            return true;
        }
    }

    /**
     * Receives the ids of the comments directly above and directly below the load-more row.
     */
    public interface OnLoadMoreListener {
        void loadMore(long firstCommentId, long secondCommentId);
    }

}
