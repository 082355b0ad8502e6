/*
 * Drives the feed detail screen: it loads one feed and its comments, and sends like, delete and
 * comment requests through the CircleApi taken from CircleRepository2. Each success callback first
 * edits the FeedVO the caller passed in (comment list, counts, like state) and only then tells
 * FeedDetailView, so the view and the presenter share that object and the view reads the changes
 * after each callback. Failures go to ErrorHandlers.handleCircleError, which reports back through
 * the callback's own showError with a code and a message.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.circle.data.CircleApi;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.helper.CircleUtils;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class FeedDetailPresenter extends BasePresenter<FeedDetailView> {
    /**
     * Set once in the constructor and used by every request below.
     */
    private CircleApi circleApi;

    public FeedDetailPresenter() {
        circleApi = CircleRepository2.getInstance();
    }

    public void loadFeed(long talkId) {
        request(circleApi.getFeed(talkId), new RequestCallback<FeedVO>() {
            @Override
            public void onSuccess(FeedVO feedVO) {
                getView().showFeed(feedVO);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
                // For error code 1026 the toast is followed by onFeedDeleted, so the view handles
                // it the same way as a successful deleteFeed.
                if (errorCode == 1026) {
                    getView().onFeedDeleted();
                }
            }
        });
    }

    public void loadComments(FeedVO feedVO) {
        CommentVO lastComment = CircleUtils.getLastComment(feedVO);
        // With no comment loaded yet, the request uses id 0; otherwise paging continues from the
        // id of the last loaded comment.
        final long lastId = lastComment != null ? lastComment.getCommentId() : 0L;
        request(circleApi.getComments(feedVO.getFeedId(), lastId), new RequestCallback<List<CommentVO>>() {
            @Override
            public void onSuccess(List<CommentVO> commentVOList) {
                List<CommentVO> comments = feedVO.getCommentList();
                // The first page becomes the feed's comment list itself; later pages are appended
                // to it.
                if (comments == null) {
                    feedVO.setCommentList(commentVOList);
                } else {
                    comments.addAll(commentVOList);
                }
                // A page of 50 or more means more may follow: 50 returned gives true, 12 returned
                // gives false.
                getView().showHasMore(commentVOList.size() >= 50);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }
        });
    }

    public void loadCommentsAround(FeedVO feedVO, long start, long end) {
        request(circleApi.getComments(feedVO.getFeedId(), start), new RequestCallback<List<CommentVO>>() {
            @Override
            public void onSuccess(List<CommentVO> commentVOList) {
                // Same 50-item rule as loadComments, decided before the fetched list is extended
                // below.
                boolean hasNext = commentVOList.size() >= 50;

                // Keep comments up to the anchor, then the fetched page, then later comments not in that page
                List<CommentVO> comments = feedVO.getCommentList();
                // The anchor is found by equals against a probe built from the feed id and the
                // start id. If it is missing, indexOf gives -1 and index becomes 0, so head is
                // empty and every stored comment counts as tail. Example, assuming comments match
                // by id: stored [1,2,3,4,5] with start 2 gives index 2, head [1,2] and tail
                // [3,4,5].
                int index = comments.indexOf(new CommentVO(feedVO.getFeedId(), start)) + 1;
                List<CommentVO> head = comments.subList(0, index);
                List<CommentVO> tail = comments.subList(index, comments.size());
                // This loop must finish before head.addAll. Head and tail are views over the same
                // stored list, and adding through head changes that list's structure. Continuing
                // the example with fetched page [3,4,6]: 5 is the only tail item not in the page,
                // so the page becomes [3,4,6,5].
                for (CommentVO commentVO : tail) {
                    if (!commentVOList.contains(commentVO)) {
                        commentVOList.add(commentVO);
                    }
                }
                head.addAll(commentVOList);
                // The stored list now holds [1,2,3,4,6,5] in the example, and the feed keeps the
                // head view as its list.
                feedVO.setCommentList(head);

                // This is the position of the end comment in the merged list: 4 gives 3 in the
                // example, and the result is -1 if end is absent.
                index = head.indexOf(new CommentVO(feedVO.getFeedId(), end));
                getView().showCommentsAround(hasNext, index);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }
        });
    }

    public void toggleLike(FeedVO feedVO) {
        // Computed once before the request; the local model flips only in onSuccess.
        final boolean thumbup = !feedVO.isSelfLike();
        execute(circleApi.setThumbup(feedVO.getFeedId(), thumbup), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                feedVO.setSelfLike(thumbup);
                int likeNums = feedVO.getLikeNum();
                if (thumbup) {
                    feedVO.getLikeUsers().add(CircleUtils.currentSimpleUser());
                    feedVO.setLikeNum(likeNums += 1);
                } else {
                    feedVO.getLikeUsers().remove(CircleUtils.currentSimpleUser());
                    // The count is clamped at zero: a count of 0 goes to -1 and is stored as 0.
                    feedVO.setLikeNum(--likeNums < 0 ? 0 : likeNums);
                }
                getView().showCommentCount(0);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
                // Error code 1026 here calls onCommentAdded on the view.
                if (errorCode == 1026) {
                    getView().onCommentAdded();
                }
            }
        });
    }

    public void deleteFeed(long feedId) {
        execute(circleApi.deleteTalk(feedId), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onFeedDeleted();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
                if (errorCode == 1026) {
                    getView().onFeedDeleted();
                }
            }
        });
    }

    public void addComment(FeedVO feedVO, String content, String atUsers, String images) {
        final AccountManager accountManager = AccountManager.getInstance();
        // The comment starts with id 0, which onSuccess replaces with the id the server returns.
        // Its time comes from AccountManager's server time.
        final CommentVO commentVO = new CommentVO(feedVO.getFeedId(), 0L, content,
                accountManager.getUserId(), accountManager.getPhone(), atUsers, images,
                AccountManager.getInstance().getServerTime());
        request(circleApi.addComment(commentVO), new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer highestId) {
                // Read before the new comment is added, so the gap is measured against the
                // previous last id. With last 10, a returned 12 gives 2 > 1 and the hint is true,
                // while a returned 11 gives false.
                int lastHighestId = feedVO.getLastCommentId();
                commentVO.setCommentId(highestId);
                // Requires the feed's comment list to be non-null, since add is called on it
                // directly.
                feedVO.getCommentList().add(commentVO);
                feedVO.setCommentNum(feedVO.getCommentNum() + 1);

                getView().showNewCommentHint(highestId - lastHighestId > 1);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
                if (errorCode == 1026) {
                    getView().onCommentAdded();
                }
            }
        });
    }

    public void deleteComment(FeedVO feedVO, int commentId, int position) {
        execute(circleApi.deleteComment(feedVO.getFeedId(), commentId), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                feedVO.setCommentNum(feedVO.getCommentNum() - 1);
                // Removal matches by equals against a probe of feed id and comment id; position is
                // passed to the view unchanged.
                feedVO.getCommentList().remove(new CommentVO(feedVO.getFeedId(), commentId));
                getView().onCommentDeleted(position);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
                if (errorCode == 1026) {
                    getView().onCommentAdded();
                }
            }
        });
    }
}
