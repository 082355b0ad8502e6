/*
 * Drives the meeting invite detail screen. A typical method shows loading, starts one service
 * request, updates the passed MeetInviteVo when it succeeds, and tells View2 what to show.
 * Cancelling is a chain of callbacks: the server reply, then reminder rescheduling, then push
 * mail, and only then the view refresh. Comments are paged with lastCommentId as the cursor and
 * kept in commentList, which updateComments rebuilds with a trailing load-more item while more
 * pages exist. Some refused actions reload the invite through loadMeetInvite, and signInWithCode
 * reuses signIn once a combined invite-and-comments load returns.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.function.Consumer;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.comment.CommentAttachmentPresenter;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the meeting invite detail screen. Every request is added to
 * subscription so detachView can dispose it; view is null after detachView.
 */
public class MeetInviteDetailPresenter2 extends CommentAttachmentPresenter {
    private MeetInviteService meetInviteService;
    private MeetCommentContract.View2 view;
    private CompositeDisposable subscription;
    /**
     * This single list instance is handed to showMeetComments and showCommentList, and
     * updateComments mutates it in place, so the view is given the same object on every page.
     */
    private List<MeetCommentListVo> commentList = new ArrayList<>();
    /**
     * Paging cursor for getMeetComments: starts at 0, is overwritten by every comments response,
     * and is kept as is when loadComments receives -1.
     */
    private long lastCommentId = 0;
    /**
     * The load-more footer currently at the end of commentList, remembered so updateComments can
     * remove it before adding a page.
     */
    private MeetCommentListVo loadMoreItem;


    public MeetInviteDetailPresenter2(MeetCommentContract.View2 view) {
        this.view = view;
        meetInviteService = DataRegistry.getInstance().getWorkbenchRepository();
        subscription = RxUtil.getComposite(subscription);
    }

    /**
     * Returns at once unless the invite has push mail enabled. Otherwise it merges the members and
     * the getMeetNeedVO staff list into one list, adding each only when it is present and
     * non-empty.
     */
    private void sendPushMail(MeetInviteVo meetInviteVo) {
        if (!meetInviteVo.isPushMail()) {
            return;
        }
        List<MeetInviteMemberVo> memberList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(meetInviteVo.getMembers())) {
            memberList.addAll(meetInviteVo.getMembers());
        }
        if (meetInviteVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(meetInviteVo.getMeetNeedVO().getStaffList())) {
            memberList.addAll(meetInviteVo.getMeetNeedVO().getStaffList());
        }
        // Only the map's values are mailed, so the keying done by buildMemberMap decides which
        // merged entries reach sendPushMail; an empty map sends nothing.
        Map<String, MeetInviteMemberVo> memberMap = MeetRemindUtils.buildMemberMap(memberList);
        if (!CollectionUtils.isEmpty(memberMap)) {
            // view is cast to Context here, so the bound view must be a Context or this throws
            // ClassCastException.
            MeetRemindUtils.sendPushMail(
                    (Context) view,
                    meetInviteVo,
                    new ArrayList<>(memberMap.values()));
        }
    }

    /**
     * onFinish runs on both completion and error, so a failed mail never stops the caller's next
     * step; a null onFinish is allowed.
     */
    private void sendPushMailAsync(MeetInviteVo meetInviteVo, Runnable onFinish) {
        subscription.add(Completable.create(emitter -> sendPushMailOnSubscribe(meetInviteVo, emitter))
                        .compose(RxSchedulers.io())
                        .subscribeWith(new DisposableCompletableObserver() {
                                       @Override
                                       public void onComplete() {
                                           if (onFinish != null) {
                                               onFinish.run();
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           if (onFinish != null) {
                                               onFinish.run();
                                           }
                                       }
                                   }
                        ));

    }

    /**
     * An exception thrown by sendPushMail leaves Completable.create's subscribe function, which
     * RxJava turns into onError, so sendPushMailAsync still runs onFinish.
     */
    private void sendPushMailOnSubscribe(MeetInviteVo meetInviteVo, CompletableEmitter emitter) throws Exception {
        sendPushMail(meetInviteVo);
        emitter.onComplete();
    }

    /**
     * Same shape as sendPushMailAsync: reminder scheduling runs inside a Completable, and onFinish
     * runs whether that completes or fails.
     */
    private void saveMeetInviteAsync(MeetInviteVo meetInviteVo, Runnable onFinish) {
        subscription.add(Completable.create(emitter -> saveMeetInvite(meetInviteVo, emitter))
                        .compose(RxSchedulers.io())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                if (onFinish != null) {
                                    onFinish.run();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (onFinish != null) {
                                    onFinish.run();
                                }
                            }
                        })
        );
    }

    /**
     * In the cancel chain, scheduleRemind receives the invite after cancelMeetAsync has already
     * set its status to 2.
     */
    private static void saveMeetInvite(MeetInviteVo meetInviteVo, CompletableEmitter emitter) throws Exception {
        MeetRemindUtils.scheduleRemind(meetInviteVo);
        emitter.onComplete();
    }


    /**
     * Sends the reply with showName. Only success sets status 2 and runs onFinish, so an error
     * ends the cancel chain here.
     */
    private void cancelMeetAsync(MeetInviteVo meetInviteVo, String showName, Runnable onFinish) {
        subscription.add(meetInviteService.replyMeetInvite(meetInviteVo, showName)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The status is set before onFinish so that the reminder and mail steps
                        // receive the updated invite.
                        meetInviteVo.setStatus(2);
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, msg) -> handleError(code, msg));
                    }

                    // Code 1005 replaces the server message with the cancel_meet_overdue text, and
                    // any other code shows the message as given. Loading is hidden in both cases
                    // because onFinish will not run.
                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        if (code == 1005) {
                            view.showError(AppContext.getInstance().getResources().getString(R.string.cancel_meet_overdue));
                        } else {
                            view.showError(msg);
                        }
                    }
                }));
    }


    /**
     * Last step of the cancel chain, reached through sendPushMailAsync whether or not the mail
     * step succeeded.
     */
    private void refreshView() {
        view.hideLoading();
        view.showAddButton();
    }

    /**
     * Each step starts from the previous step's callback, so the order is strict: server, then
     * reminder, then mail, then UI. Loading stays visible until refreshView or a server error.
     */
    public void cancelMeet(MeetInviteVo meetInviteVo, String showName) {
        // 1. 通知后台
        // 2. 更新提醒
        // 3. 推送邮件
        // 4. 刷新UI
        view.showLoading();
        // Reminder and mail failures still reach refreshView because their onFinish also runs on
        // error; only a failure in cancelMeetAsync stops the chain.
        cancelMeetAsync(meetInviteVo, showName, () -> saveMeetInviteAsync(meetInviteVo, () -> notifyAfterCancel(meetInviteVo)));
    }

    private void notifyAfterCancel(MeetInviteVo meetInviteVo) {
        sendPushMailAsync(meetInviteVo, this::refreshView);
    }


    /**
     * Deletes by meeting id. Success flags the invite as deleted for this person and marks the
     * first member whose uid equals the logged-in user id, stopping at that match.
     */
    public void removeSelf(MeetInviteVo meetInviteVo) {
        // 1. 删除
        // 2. 刷新UI
        view.showLoading();
        subscription.add(meetInviteService.deleteMeetInvite(meetInviteVo.getMeetingId())
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        meetInviteVo.setPersonDelete(true);
                        for (MeetInviteMemberVo memberVo : meetInviteVo.getMembers()) {
                            if (AccountManager.getInstance().getUserId().equals(memberVo.getUid())) {
                                memberVo.setDelete(true);
                                break;
                            }
                        }
                        view.hideLoading();
                        view.showAddButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }
                })
        );
    }


    public void confirmAttendance(MeetInviteVo meetInviteVo, String showName) {
        view.showLoading();
        // Success sets the invite's personal status to 3 before the view shows the add button.
        subscription.add(meetInviteService.remarkMeetInvite(meetInviteVo, showName)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        meetInviteVo.setPersonStatus(3);
                        // Unlike removeSelf, this loop has no break, so every member entry
                        // matching the current user id gets status 3.
                        for (MeetInviteMemberVo memberVo : meetInviteVo.getMembers()) {
                            if (AccountManager.getInstance().getUserId().equals(memberVo.getUid())) {
                                memberVo.setStatus(3);
                            }
                        }
                        view.hideLoading();
                        view.showAddButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) ->
                                handleError(meetInviteVo, code, message));
                    }

                    private void handleError(MeetInviteVo meetInviteVo, Integer code, String message) {
                        // Code 1006 shows the meet_canceled text and reloads the invite. Loading
                        // is not hidden in this branch, because loadMeetInvite shows it again and
                        // hides it when the reload ends. This branch requires the view to be an
                        // Activity for the cast.
                        if (code == 1006) {
                            view.showError(((Activity) view).getString(R.string.meet_canceled));
                            loadMeetInvite(meetInviteVo.getMeetingId());
                        } else {
                            view.showError(message);
                            view.hideLoading();
                        }
                    }
                }));
    }


    /**
     * Sends publishMeetInvite. Success records personRemind as true and shows the share menu, the
     * mirror of disableRemind.
     */
    public void enableRemind(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.publishMeetInvite(meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        meetInviteVo.setPersonRemind(true);
                        view.hideLoading();
                        view.showShareMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                }));
    }

    /**
     * Sends updateMeetInvite. Success clears personRemind and dismisses the share menu.
     */
    public void disableRemind(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.updateMeetInvite(meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        meetInviteVo.setPersonRemind(false);
                        view.hideLoading();
                        view.dismissShareMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                }));
    }

    /**
     * Fetches the invite by id and shows the returned object rather than any caller's copy. The
     * error paths of confirmAttendance and signIn use it to resync.
     */
    public void loadMeetInvite(long meetInviteId) {
        view.showLoading();
        subscription.add(meetInviteService.getMeetInvite(meetInviteId)
                        .compose(RxSchedulers.main())
                        .subscribeWith(new DisposableObserver<MeetInviteVo>() {
                            @Override
                            public void onNext(MeetInviteVo data) {
                                // Each emitted invite hides loading and is shown; onComplete adds
                                // nothing.
                                onMeetInviteLoaded(data);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void onMeetInviteLoaded(MeetInviteVo data) {
                                view.hideLoading();
                                view.showMeetInvite(data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                            }

                            private void handleError(Integer code, String message) {
                                view.hideLoading();
                                view.showError(message);
                            }
                        })
        );
    }
    /**
     * Opens sign-in; once the server agrees the invite is open for signing, and the screen, whose
     * invite this is, is told so.
     */
    public void openSign(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.openSign(meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The local invite gets sign model 1 before the view callback, so it is
                        // already updated when onCommentsSaved runs.
                        meetInviteVo.setSignModel(1);
                        view.hideLoading();
                        view.onCommentsSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> {
                            view.hideLoading();
                            view.showError(message);
                        });
                    }
                }));
    }

    /**
     * Sends cancelMeetInvite. Success only hides loading and calls showNoComments, leaving the
     * invite object unchanged.
     */
    public void exitMeet(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.cancelMeetInvite(meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.showNoComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                }));
    }

    /**
     * Sends the invite, including any sign code set by applySignCode. Success marks it signed and
     * opens the editor.
     */
    public void signIn(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.signMeetInvite(meetInviteVo).compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        meetInviteVo.setSign(true);
                        view.hideLoading();
                        view.showEditor();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) ->
                                handleError(meetInviteVo, code, message));
                    }

                    private void handleError(MeetInviteVo meetInviteVo, Integer code, String message) {
                        // Codes 1007 and 1015 show meet_sign_be_closed, and codes 1004 and 1014
                        // show meet_sign_not_allow, both with the flag true. Each is followed by a
                        // reload that leaves loading to loadMeetInvite. Code 1011 hides loading
                        // and shows the server message with the flag false. Any other code falls
                        // back to showError.
                        if (code == 1007 || code == 1015) {
                            view.showCommentText(((Activity) view).getString(R.string.meet_sign_be_closed), true);
                            loadMeetInvite(meetInviteVo.getMeetingId());
                        } else if (code == 1004 || code == 1014) {
                            view.showCommentText(((Activity) view).getString(R.string.meet_sign_not_allow), true);
                            loadMeetInvite(meetInviteVo.getMeetingId());
                        } else if (code == 1011) {
                            view.hideLoading();
                            view.showCommentText(message, false);
                        } else {
                            view.hideLoading();
                            view.showError(message);
                        }
                    }
                }));
    }

    /**
     * Updates the invite's flag and the stored record without touching the view: there is no
     * loading indicator and no result callback.
     */
    public void markBigSignUp(MeetInviteVo meetInviteVo) {
        subscription.add(Completable.create(emitter -> markBigSignUpOnSubscribe(meetInviteVo, emitter))
                .compose(RxSchedulers.io())
                .subscribe());
    }

    private static void markBigSignUpOnSubscribe(MeetInviteVo meetInviteVo, CompletableEmitter emitter) throws Exception {
        // The in-memory flag is set before the manager call, so it stays true even if
        // updateBigSignUped throws.
        meetInviteVo.setBigSignUped(true);
        CoreManager.getInstance().getMeetInviteManager().updateBigSignUped(meetInviteVo.getMeetingId(), true);
        emitter.onComplete();
    }

    /**
     * Loads the invite together with its first comments, then signs in with the returned invite;
     * latitude is only passed through to getMeetInviteWithComments.
     */
    public void signInWithCode(long meetInviteId, int latitude, String code) {
        loadMeetInviteWithComments(meetInviteId, latitude, meetInviteVo -> applySignCode(code, meetInviteVo));
    }

    private void applySignCode(String code, MeetInviteVo meetInviteVo) {
        // An empty code or a missing invite skips sign-in silently. The load has already hidden
        // loading by this point, so nothing is left showing.
        if (TextUtils.isEmpty(code) || meetInviteVo == null) {
            return;
        }
        meetInviteVo.setSignCode(code);
        signIn(meetInviteVo);
    }

    private void loadMeetInviteWithComments(long meetInviteId, int latitude, Consumer<MeetInviteVo> onLoaded) {
        view.showLoading();
        subscription.add(meetInviteService.getMeetInviteWithComments(meetInviteId, latitude)
                .subscribeWith(new DisposableObserver<MeetInviteVoAndCommentsVo>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MeetInviteVoAndCommentsVo data) {
                        onLoaded(data);
                    }

                    public void onLoaded(MeetInviteVoAndCommentsVo data) {
                        view.hideLoading();
                        MeetCommentsVo meetCommentsVo = data.meetCommentsVo;
                        // The cursor is taken from this response, so a following loadComments call
                        // with -1 continues from here.
                        lastCommentId = meetCommentsVo.getLastCommentId();
                        // The first page goes through the same updateComments rules, so its append
                        // flag decides whether earlier comments are kept.
                        updateComments(meetCommentsVo.getComments(), meetCommentsVo.isEnd(), meetCommentsVo.isAppend());
                        view.showMeetComments(data.meetInviteVo, commentList, meetCommentsVo.isEnd());
                        // Inside this method, onLoaded names the captured Consumer parameter, not
                        // this method, because Java keeps variable and method names apart; a null
                        // Consumer is skipped.
                        if (onLoaded != null) {
                            onLoaded.accept(data.meetInviteVo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String message) {
                        // Code 1003 also hides the no-comments state; every error then shows the
                        // message and ends loading.
                        if (1003 == code) {
                            view.hideNoComments();
                        }
                        view.showError(message);
                        view.hideLoading();
                    }
                })
        );

    }

    /**
     * Requests a page of 20 comments from the cursor, with no loading indicator; errors only call
     * showError. Passing -1 keeps the cursor from the last response: with lastCommentId at 57,
     * loadComments(id, -1, false) requests from 57, while loadComments(id, 0, true) requests from
     * 0.
     */
    public void loadComments(long meetInviteId, long lastCommentId, boolean isClear) {
        if (lastCommentId != -1) {
            this.lastCommentId = lastCommentId;
        }
        subscription.add(meetInviteService.getMeetComments(meetInviteId, this.lastCommentId, 20)
                        .subscribeWith(new DisposableObserver<MeetCommentsVo>() {
                                           @Override
                                           public void onNext(
                                                   MeetCommentsVo meetAttachmentVos) {
                                               onCommentsLoaded(meetAttachmentVos);
                                           }

                                           @Override
                                           public void onComplete() {

                                           }

                                           public void onCommentsLoaded(MeetCommentsVo data) {
                                               // The qualifier is required: a plain lastCommentId
                                               // here names loadComments' parameter, which cannot
                                               // be assigned from inside this inner class.
                                               MeetInviteDetailPresenter2.this.lastCommentId = data.getLastCommentId();
                                               updateComments(data.getComments(), data.isEnd(), data.isAppend());
                                               // isClear is passed through untouched; the list has
                                               // already been rebuilt by updateComments according
                                               // to the response's append flag.
                                               view.showCommentList(commentList, isClear, data.isEnd());
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                                           }

                                           private void handleError(Integer code, String message) {
                                               view.showError(message);
                                           }
                                       }
                        )
        );

    }

    /**
     * Keeps at most one load-more item (type 2) in commentList, always last. Example: [c1, c2,
     * more] plus page [c3] with append true and end true becomes [c1, c2, c3]. The same page with
     * append false and end false gives [c3, more]. A null voList keeps the existing comments but
     * still refreshes the footer.
     */
    public void updateComments(List<MeetingComment> voList, boolean end, boolean append) {
        if (loadMoreItem != null) {
            // loadMoreItem is not cleared after an end page; removing an item that is no longer in
            // the list returns false and changes nothing.
            commentList.remove(loadMoreItem);
        }
        if (voList != null) {
            if (!append && commentList.size() > 0) {
                commentList.clear();
            }
            for (MeetingComment vo : voList) {
                commentList.add(new MeetCommentListVo(1, vo));
            }
        }
        if (!end) {
            loadMoreItem = new MeetCommentListVo(2);
            commentList.add(loadMoreItem);
        }
    }


    /**
     * Shows loading until the getSignCount request for meetId and lastId emits or fails.
     */
    public void updateRemindType(long meetId, long lastId, int count) {
        view.showLoading();
        subscription.add(meetInviteService.getSignCount(meetId, lastId)
                        .compose(RxSchedulers.main())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Integer data) {
                                onCountLoaded(data);
                            }

                            public void onCountLoaded(Integer data) {
                                view.hideLoading();
                                view.setCommentCount(count);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                            }

                            private void handleError(Integer code, String message) {
                                view.hideLoading();
                                view.showError(message);
                            }
                        })

        );

    }

    /**
     * Sends restoreMeetInvite. Success hides the no-comments state and loading without changing
     * the invite.
     */
    public void deleteMeet(MeetInviteVo meetInviteVo) {
        view.showLoading();
        subscription.add(meetInviteService.restoreMeetInvite(meetInviteVo)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideNoComments();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                    }

                    private void handleError(Integer code, String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                }));
    }

    /**
     * view is null after this, so any method that calls view.showLoading throws if used
     * afterwards.
     */
    public void detachView() {
        RxUtil.dispose(subscription);
        view = null;
    }


    /**
     * Fetches the repository again from DataRegistry instead of using the meetInviteService field.
     * The returned id is not used: success just hides loading and calls showCommentsLoading.
     */
    public void addComment(CommentVO commentVO) {
        view.showLoading();
        subscription.add(DataRegistry.getInstance()
                .getWorkbenchRepository()
                .addComment(commentVO)
                .compose(RxSchedulers.main())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long data) {
                        onAdded(data);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onAdded(Long data) {
                        view.hideLoading();
                        view.showCommentsLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, msg) -> handleError(code, msg));
                    }

                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        view.setLikeCount(R.string.comment_add_failed);
                    }
                }));

    }
}
