/*
 * Callbacks FeedDetailPresenter uses to show a feed, pages of comments, counts and hints, and the
 * results of adding, deleting and removing the feed.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.FeedVO;

public interface FeedDetailView extends BaseView {
    void showFeed(FeedVO feedVO);

    void showHasMore(boolean hasMore);

    void showCommentsAround(boolean hasMore, int position);

    void showCommentCount(int position);

    void showNewCommentHint(boolean hasOther);

    void onCommentAdded();

    void onCommentDeleted(int position);

    void onFeedDeleted();
}
