/*
 * Drives the circle feed screen. Most public methods start one data-source request and, when it
 * answers, either update the given FeedVO in place or hand the result to the FeedView. Like,
 * comment and delete actions change local counts only after the server succeeds, then redraw just
 * that row by its position. Errors go through ErrorHandlers.handleCircleError, whose callback
 * shows a toast; in the feed-edit callbacks, code 1026 also tells the view the feed is
 * unavailable.
 */
package com.belrebex.qoffice.biz.circle.feed;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.data.CircleApi;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.helper.CircleUtils;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter extends BasePresenter<FeedView> {

    /**
     * Used by every request method below, and set once to the repository singleton in the
     * constructor.
     */
    private CircleApi dataSource;

    public FeedPresenter() {
        dataSource = CircleRepository2.getInstance();
    }

    /**
     * Emits true when the current user holds one of the admin role codes in the current
     * organization. The org id is read when this method is called, and the caller must subscribe
     * for a result.
     */
    public Observable<Boolean> checkAdminPermission() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return DataRegistry.getInstance().getContactsRepository().getAdminList(orgId)
                .map(list -> hasAdminRole(list));
    }

    /**
     * Returns true for the first entry whose uid equals the current user id and whose roles
     * contain a listed code. Entries with no roles are skipped, and an empty list gives false. It
     * is declared to throw Exception so it can be passed to RxJava's map.
     */
    private static Boolean hasAdminRole(List<AdminInfo> adminInfoList) throws Exception {
        for (AdminInfo adminInfo : adminInfoList) {
            if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
                continue;
            }
            if (adminInfo.getUid().equals(AccountManager.getInstance().getUserId())) {
                List<Integer> roles = adminInfo.getRoles();
                // role codes that grant admin rights
                if (roles.contains(1) ||
                        roles.contains(0) ||
                        roles.contains(5) ||
                        roles.contains(10)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * showLoading only decides whether the spinner appears first; the result goes to showRefresh.
     */
    public void refreshFeeds(boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        subscribe(dataSource.getPullRefresh(), new RequestCallback<PullRefreshVo>() {
            @Override
            public void onSuccess(PullRefreshVo result) {
                getView().showRefresh(result);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            // On failure the pull indicator is stopped here, because showRefresh is never reached.
            private void showError(Integer code, String msg) {
                getView().showToast(msg);
                getView().stopRefresh();
            }
        }, false);
    }

    public void toggleLike(final FeedVO feedVO, int position) {
        // The target state is the opposite of the current one. The FeedVO keeps its old state
        // until the server confirms, so a failed request leaves the row unchanged.
        final boolean like = !feedVO.isSelfLike();
        execute(dataSource.setThumbup(feedVO.getFeedId(), like), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                feedVO.setSelfLike(like);
                int likeNum = feedVO.getLikeNum();
                List<SimpleUser> likeUsers = feedVO.getLikeUsers();
                // A feed with no likes may carry a null list, so one is created and stored back
                // for later toggles.
                if (likeUsers == null) {
                    likeUsers = new ArrayList<>();
                    feedVO.setLikeUsers(likeUsers);
                }
                if (like) {
                    likeUsers.add(CircleUtils.currentSimpleUser());
                    feedVO.setLikeNum(++likeNum);
                } else {
                    // List.remove matches by equals, so the entry is removed only if the new
                    // currentSimpleUser() compares equal to the stored one.
                    likeUsers.remove(CircleUtils.currentSimpleUser());
                    // Clamped at zero: unliking at a count of 0 gives -1 after the decrement,
                    // which is stored as 0.
                    feedVO.setLikeNum((--likeNum < 0) ? 0 : likeNum);
                }
                getView().notifyItemChanged2(position);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
                // Code 1026 also tells the view to drop this feed at the given position.
                if (code == 1026) {
                    getView().onFeedUnavailable(position, feedVO.getFeedId());
                }
            }
        });
    }

    /**
     * The comment is built locally with cid and groupId set to 0 and with the current account's
     * user id and phone. After the server accepts it, this same object is appended, so the list
     * shows what was sent, not a server copy.
     */
    public void addComment(final FeedVO feedVO, String content, String receiver, String replyerId, int position) {
        AccountManager account = AccountManager.getInstance();
        long feedId = feedVO.getFeedId();
        long cid = 0;
        long groupId = 0;
        final CommentVO newComment = new CommentVO(feedId, cid, content,
                account.getUserId(), account.getPhone(), receiver, replyerId, groupId);
        subscribe(dataSource.addComment(newComment), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                feedVO.getCommentList().add(newComment);
                feedVO.setCommentNum(feedVO.getCommentNum() + 1);
                getView().notifyItemChanged2(position);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
                if (code == 1026) {
                    getView().onFeedUnavailable(position, feedVO.getFeedId());
                }
            }
        });
    }

    public void deleteComment(final FeedVO feedVO, final int commentId, int position) {
        execute(dataSource.deleteComment(feedVO.getFeedId(), commentId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                feedVO.setCommentNum(feedVO.getCommentNum() - 1);
                // Removal depends on equals between the stored comments and a probe CommentVO
                // built only from the feed id and comment id.
                feedVO.getCommentList().remove(new CommentVO(feedVO.getFeedId(), commentId));
                getView().notifyItemChanged2(position);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
                if (code == 1026) {
                    getView().onFeedUnavailable(position, feedVO.getFeedId());
                }
            }
        });
    }

    /**
     * Both success and error code 1026 tell the view the feed is gone, so either path removes the
     * row.
     */
    public void deleteFeed(final long feedId, int position) {
        execute(dataSource.deleteTalk(feedId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().onFeedUnavailable(position, feedId);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
                if (code == 1026) {
                    getView().onFeedUnavailable(position, feedId);
                }
            }
        });
    }

    /**
     * Results go to showFeeds, while searchFeeds sends its page to appendFeeds; errors here only
     * show a toast.
     */
    public void loadFeeds(long lastFeedId) {
        subscribe(dataSource.getLoadedFeeds(lastFeedId), new RequestCallback<LoadedFeeds>() {
            @Override
            public void onSuccess(LoadedFeeds result) {
                getView().showFeeds(result);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }
        }, false);
    }

    /**
     * The keyword and lastFeedId are passed to getUserFeeds; showLoading works as it does in
     * refreshFeeds.
     */
    public void searchFeeds(long lastFeedId, String keyword, boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        subscribe(dataSource.getUserFeeds(keyword, lastFeedId), new RequestCallback<LoadedFeeds>() {
            @Override
            public void onSuccess(LoadedFeeds result) {
                getView().appendFeeds(result);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }
        }, false);
    }

    /**
     * Shows the no-permission state only when the status says the user cannot use it. A usable
     * status and any error both leave the screen as it is.
     */
    public void checkUserStatus() {
        subscribe(dataSource.getUserStatus(), new RequestCallback<UserStatusWrapVO>() {
            @Override
            public void onSuccess(UserStatusWrapVO statusWrapVO) {
                if (!statusWrapVO.isCanUse()) {
                    getView().showNoPermission();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }
}
