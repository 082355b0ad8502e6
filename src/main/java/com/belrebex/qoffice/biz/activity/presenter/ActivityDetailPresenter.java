/*
 * Drives the activity detail screen. It loads an activity together with its first comment page,
 * pages further comments, signs in by QR code, and forwards the screen's other actions to
 * ActivityApiImpl. commentList and lastCommentId are shared state: fetchActivity and loadComments
 * both update them through updateComments, and the same list instance is passed to the view each
 * time. signInByQrCode chains three steps: reload the activity, compare the scanned code with the
 * activity's QR code, then sign in.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import android.text.TextUtils;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.Triple;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.activitysrv.ActivityComment;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentListVo;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentsVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityDetailPresenter extends BasePresenter<ActivityDetailView> {

    /**
     * Passed to showDetail and showComments by reference and mutated in place on every load.
     */
    List<ActivityCommentListVo> commentList = new ArrayList<>();
    /**
     * Paging cursor for the next comment request, overwritten from each response's
     * getLastCommentId.
     */
    long lastCommentId = 0;

    /**
     * Footer item currently in commentList, kept so the next update can remove it before new
     * comments are appended.
     */
    private ActivityCommentListVo loadMoreItem;

    @Override
    public void attachView(ActivityDetailView view) {
        super.attachView(view);
        errorHandler = ErrorHandlers.createErrorHandler().withHandler(ErrorHandlers::handleActivityError)
                .withCallback((errorCode, errorMsg) -> {
                    // 403 is reported to the view as forbidden before the message is shown
                    if (errorCode == 403) {
                        getView().onForbidden();
                    }
                    getView().showError(errorMsg);
                    return true;
                });
    }

    public void signInByQrCode(long orgId, int source, final String qrCode) {
        // The activity is fetched fresh, so the code is checked against the server's current QR
        // code.
        fetchActivity(orgId, source, (vo) -> verifySignQrCode(qrCode, vo));
    }

    private void verifySignQrCode(String decode, ActivityVO activityVO) {
        // An empty scanned code does nothing and shows no error. A null activity or a different QR
        // code shows the invalid-sign message.
        if (!TextUtils.isEmpty(decode)) {
            if (activityVO != null && StringUtils.isEqual(activityVO.getQRCode(), decode)) {
                signActivity(activityVO);
            } else {
                getView().showError(AppContext.get().getString(R.string.activity_error_sign_invalid));
            }
        }
    }

    private void fetchActivity(long orgId, int source, com.annimon.stream.function.Consumer<ActivityVO> call) {
        // One request returns both the activity and its first comment page. The cursor and the
        // comment list are updated before showDetail, and the optional callback runs last with the
        // activity.
        request(ActivityApiImpl.getInstance().getActivityWithComments(orgId, source),
                new RequestCallback<Pair2<ActivityVO, ActivityCommentsVO>>() {
                    @Override
                    public void onSuccess(Pair2<ActivityVO, ActivityCommentsVO> response) {
                        ActivityCommentsVO vo = response.second();
                        lastCommentId = vo.getLastCommentId();
                        updateComments(vo.getComments(), vo.isEnd(), vo.isAppend());
                        getView().showDetail(response.first(), commentList, vo.isEnd());

                        if (call != null) {
                            call.accept(response.first());
                        }
                    }
                });
    }

    // Item type 1 is a comment, type 2 the load-more footer added while more comments exist
    private void updateComments(List<ActivityComment> comments, boolean isEnd, boolean append) {

        // Removing the old footer first keeps it from ending up between old and new comments.
        // Example: [c1, c2, footer] plus append [c3] with isEnd false becomes [c1, c2, c3,
        // footer].
        if (loadMoreItem != null) {
            commentList.remove(loadMoreItem);
        }

        if (comments != null) {
            // A non-append response replaces the list. A null comments value keeps the existing
            // comments, and only the footer is dropped or re-added.
            if (!append && commentList.size() > 0) {
                commentList.clear();
            }

            for (ActivityComment comment : comments) {
                commentList.add(new ActivityCommentListVo(1, comment));
            }
        }

        // The footer is appended only while the server reports more comments.
        if (!isEnd) {
            loadMoreItem = new ActivityCommentListVo(2);
            commentList.add(loadMoreItem);
        }
    }

    public void signActivity(final ActivityVO vo) {
        // Sends the activity id together with the VO's own QR code. On success the local VO is
        // marked signed and its count goes up by one, so the view can redraw without reloading.
        request(ActivityApiImpl.getInstance().signIn(vo.getActivityId(), vo.getQRCode()),
                new RequestCallback<Pair2<Integer, Long>>() {
                    @Override
                    public void onSuccess(final Pair2<Integer, Long> signResult) {
                        vo.setSign(true);
                        vo.setSignCount(vo.getSignCount() + 1);
                        getView().onSignSuccess(signResult.first(), signResult.second());
                    }
                }, false);
    }

    public void loadActivity(long activityId) {
        // Loads the activity alone; the comment state is left untouched.
        request(ActivityApiImpl.getInstance().getActivity(activityId), new RequestCallback<ActivityVO>() {
            @Override
            public void onSuccess(ActivityVO vo) {
                getView().showActivity(vo);
            }
        });
    }

    public void loadComments(long orgId, long lastCommentId, final boolean refresh) {
        // Passing -1 keeps the cursor from the previous response. Any other value replaces it, for
        // example 0 to start over.
        if (lastCommentId != -1L) {
            this.lastCommentId = lastCommentId;
        }
        // The page size is fixed at 20.
        request(ActivityApiImpl.getInstance().getActivityComments(orgId, this.lastCommentId, 20),
                new RequestCallback<ActivityCommentsVO>() {
                    @Override
                    public void onSuccess(ActivityCommentsVO vo) {
                        ActivityDetailPresenter.this.lastCommentId = vo.getLastCommentId();
                        updateComments(vo.getComments(), vo.isEnd(), vo.isAppend());
                        // refresh is only passed through to the view. Whether the list is replaced
                        // or extended depends on the server's isAppend flag.
                        getView().showComments(commentList, refresh, vo.isEnd());
                    }
                }, false);
    }

    public void registerActivity(final long orgId, long activityId, final int timeout) {
        // Submits deleteComment(orgId, activityId). timeout is not sent and is only echoed to
        // onRegisterSuccess.
        submit(ActivityApiImpl.getInstance().deleteComment(orgId, activityId),
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        getView().onRegisterSuccess(timeout);
                    }
                });
    }

    public void favoriteActivity(ActivityVO vo) {
        // Submits cancelActivity with the whole VO and reports onFavoriteSuccess.
        submit(ActivityApiImpl.getInstance().cancelActivity(vo), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getView().onFavoriteSuccess();
            }
        });
    }

    public void unfavoriteActivity(ActivityVO vo) {
        // Submits deleteActivity with the activity id and reports onQuitSuccess.
        submit(ActivityApiImpl.getInstance().deleteActivity(vo.getActivityId()), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getView().onQuitSuccess();
            }
        });
    }

    public void quitActivity(ActivityVO vo) {
        // Requests exportActivity. The Double third value is truncated by longValue, so 12.7
        // becomes 12.
        request(ActivityApiImpl.getInstance().exportActivity(vo.getActivityId()), new RequestCallback<Triple<String, String, Double>>() {
            @Override
            public void onSuccess(Triple<String, String, Double> result) {
                getView().showSignInfo(result.first(), result.second(), result.third().longValue());
            }
        });
    }

    public void setNotify(final ActivityVO vo, final boolean checked) {
        // Submits registerActivity(vo, checked) and echoes checked back on success.
        submit(ActivityApiImpl.getInstance().registerActivity(vo, checked), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getView().onNotifySet(checked);
            }
        });
    }

    public void onActivityUpdated(final ActivityVO vo) {

    }

    public void deleteActivity(ActivityVO vo) {
        // Submits initiateSignIn(vo) and reports onDeleteSuccess.
        submit(ActivityApiImpl.getInstance().initiateSignIn(vo), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getView().onDeleteSuccess();
            }
        });
    }

    public void loadMemberGroups(ActivityVO vo, int status) {
        // The titles are filled inside map, before onSuccess runs, so showMemberGroups always gets
        // three titles that line up with the three groups.
        final List<String> titles = new ArrayList<>();
        request(ActivityApiImpl.getInstance().getActivityInformedUsers(vo.getActivityId())
                .map(users -> groupMembers(titles, users)), new RequestCallback<List<List<MemberAble>>>() {
                    @Override
                    public void onSuccess(List<List<MemberAble>> data) {
                        getView().showMemberGroups(titles, data, status);
                    }
                });
    }

    /**
     * Returns the groups all, registered and unregistered, in that order. Registered entries are
     * copies with showRegTime set, while the originals in the other two groups end with both flags
     * off. Example: A (registered, regTime 5), B (unregistered), C (registered, regTime 9) give
     * all [A, B, C], registered [C', A'], unregistered [B], with counts 3, 2 and 1.
     */
    private static List<List<MemberAble>> groupMembers(List<String> titles, List<ActivityMemberVo> users) throws Exception {
        List<MemberAble> allUsers = new ArrayList<>();

        List<MemberAble> regUsers = new ArrayList<>();
        List<MemberAble> unRegUsers = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(users)) {
            allUsers.addAll(users);

            for (ActivityMemberVo user : users) {
                if (user.getIsRegistered()) {
                    // Copying lets the registered tab show the registration time without affecting
                    // how the same member looks in the all tab.
                    ActivityMemberVo tmp = new ActivityMemberVo(user);
                    tmp.setShowRegTime(true);
                    tmp.setShowSignTime(false);
                    regUsers.add(tmp);
                } else {
                    unRegUsers.add(user);
                }
                user.setShowSignTime(false);
                user.setShowRegTime(false);
            }
        }

        Collections.sort(regUsers, ActivityDetailPresenter::compareRegTime);
        titles.add(AppContext.get().getString(R.string.receive_all_member_num, allUsers.size()));
        titles.add(AppContext.get().getString(R.string.receive_reg_member_num, regUsers.size()));
        titles.add(AppContext.get().getString(R.string.receive_un_reg_member_num, unRegUsers.size()));

        List<List<MemberAble>> list = new ArrayList<>();
        list.add(allUsers);
        list.add(regUsers);
        list.add(unRegUsers);
        return list;
    }

    // Newest registration first
    private static int compareRegTime(MemberAble o1, MemberAble o2) {
        // Putting o2 before o1 reverses the order. The casts hold because only ActivityMemberVo
        // copies are sorted with this comparator.
        return Long.compare(((ActivityMemberVo) o2).getRegTime(), ((ActivityMemberVo) o1).getRegTime());
    }

}
