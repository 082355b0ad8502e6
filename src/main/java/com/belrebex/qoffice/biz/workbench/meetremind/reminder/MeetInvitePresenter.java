/*
 * Runs multi-step remind flows for a meeting invite, each stage starting the next from its
 * completion callback: an optional room-occupancy check, attachment upload, voice upload for local
 * recordings, MeetRemindUtils.checkRemindable, a repository call returning a Boolean, and on false
 * a local MeetRemindUtils.sendRemind. remind reports through onRemindSent and remindMeetings
 * through onRemindDone; both show loading first and hide it wherever the chain ends. All requests
 * join one CompositeDisposable that destroy disposes, and the voice and local-send steps cast the
 * view to an Android Context.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.meetingroom.data.manager.MeetingRoomManager;
import com.belrebex.qoffice.biz.workbench.AttachmentUploadHelper;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;

public class MeetInvitePresenter {

    private MeetRemindContract.View2 view;

    private CompositeDisposable subscriptions;

    private MeetInviteService remindService;

    /**
     * The workbench repository is fetched once here and later serves saveComments and
     * checkMeetInvite.
     */
    public MeetInvitePresenter(MeetRemindContract.View2 view) {
        this.view = view;
        remindService = DataRegistry.getInstance().getWorkbenchRepository();

        subscriptions = RxUtil.ensureCompositeDisposable(subscriptions);
    }

    /**
     * Runs MeetRemindUtils.sendRemind on RxSchedulers completable threads and calls callback after
     * completion or any error alike, so callers cannot tell the two apart; a null callback is
     * skipped.
     */
    private void remindAsync(MeetInviteVo oldMeet, MeetInviteVo newMeet, Runnable callback) {
        subscriptions.add(
                Completable.create(e -> sendRemind(oldMeet, newMeet, e))
                        .compose(RxSchedulers.completableSchedulers())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                if (callback != null) {
                                    callback.run();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        }));
    }

    /**
     * Casts the view to Context, so a view that is not a Context throws ClassCastException inside
     * the Completable and reaches onError; newMeet may be null, as the single-invite flow passes.
     */
    private void sendRemind(MeetInviteVo oldMeet, MeetInviteVo newMeet, CompletableEmitter e) throws Exception {
        MeetRemindUtils.sendRemind(((Context) view), oldMeet, newMeet);
        e.onComplete();
    }

    private void uploadVoice(MeetInviteVo remind, Runnable callback) {
        // Empty paths and values already starting with http need no upload and continue at once;
        // anything else is taken as a local file path to upload.
        if (TextUtils.isEmpty(remind.getVoiceUrl()) || remind.getVoiceUrl().startsWith("http")) {
            if (callback != null) {
                callback.run();
            }
        } else {
            subscriptions.add(
                    DataRegistry.getInstance().getFileRepository().upload(remind.getVoiceUrl(), false)
                            .subscribeWith(new DisposableObserver() {
                                @Override
                                public void onNext(Object result) {
                                    onResult((String) result);
                                }

                                public void onResult(String url) {
                                    // keep the local recording under the name derived from its uploaded url
                                    File newVoiceFile = new File(FileUtils.getFileCacheDir(((Context) view)), EncryptUtils.digest(url));
                                    new File(remind.getVoiceUrl()).renameTo(newVoiceFile);
                                    // Once the file is renamed, the invite switches from the local
                                    // path to the returned url so later steps send the remote
                                    // address.
                                    remind.setVoiceUrl(url);
                                    if (callback != null) {
                                        callback.run();
                                    }
                                }

                                // On upload failure the chain stops here: loading is hidden, a
                                // message is shown only for AceException, and callback never runs.
                                @Override
                                public void onError(Throwable e) {
                                    view.hideLoading();
                                    if (e instanceof AceException) {
                                        view.showError(e.getMessage());
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
        }
    }

    /**
     * Runs MeetRemindUtils.checkRemindable off the main thread; the callback fires on success and
     * on error alike, so a thrown check does not stop the chain.
     */
    private void sendRemindAsync(MeetInviteVo remind, Runnable callback) {
        subscriptions.add(Completable.create(e -> checkRemindable(remind, e))
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }));
    }

    private static void checkRemindable(MeetInviteVo remind, CompletableEmitter e) throws Exception {
        MeetRemindUtils.checkRemindable(remind);
        e.onComplete();
    }

    /**
     * Queries MeetingRoomManager only when checkBookedRoom is true and the address id or the room
     * id is positive; checkBookedRoom true with address 0 and room 12 triggers the query, while
     * both ids at 0 go straight to callback.
     */
    private void remindIfRoomBooked(MeetInviteVo remind, boolean checkBookedRoom, Runnable callback) {
        if (checkBookedRoom && (remind.getRoomAddrId() > 0 || remind.getMeetingRoomId() > 0)) {
            subscriptions.add(MeetingRoomManager.getInstance().isRoomOccupied(remind.getRoomOrgId(), remind.getRoomAddrId(),
                    remind.getMeetingRoomId(), remind.getBeginTime(), remind.getEndTime())
                    .compose(RxSchedulers.observableSchedulers())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object result) {
                            onResult((Boolean) result);
                        }

                        public void onResult(Boolean booked) {
                            // An occupied room ends the flow with onRoomBooked; only a free room
                            // continues, and a lookup error shows its message and ends it too.
                            if (booked) {
                                view.onRoomBooked();
                                view.hideLoading();
                            } else {
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandlers.handleResourceError(e, this::onFailure);
                        }

                        private void onFailure(Integer code, String msg) {
                            view.showError(msg);
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * Passes the Boolean from remindService.saveComments(remind, null) to callback; errors hide
     * loading, show the message and stop the chain.
     */
    private void checkRemindable(MeetInviteVo remind, com.annimon.stream.function.Consumer<Boolean> callback) {
        subscriptions.add(remindService.saveComments(remind, null)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        onResult((Boolean) result);
                    }

                    public void onResult(Boolean remind) {
                        if (callback != null) {
                            callback.accept(remind);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::onFailure);
                    }

                    private void onFailure(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same shape as the saveComments variant, but the Boolean comes from
     * remindService.checkMeetInvite.
     */
    private void checkRemindStatus(MeetInviteVo remind, com.annimon.stream.function.Consumer<Boolean> callback) {
        subscriptions.add(remindService.checkMeetInvite(remind)
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object result) {
                        onResult((Boolean) result);
                    }

                    public void onResult(Boolean remind) {
                        if (callback != null) {
                            callback.accept(remind);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::onFailure);
                    }

                    private void onFailure(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void notifyRemindResult(boolean result) {
        view.hideLoading();
        view.onRemindSent(result);
    }

    /**
     * Loading shown here is hidden by whichever step ends the chain, whether onRoomBooked, an
     * error, or onRemindSent.
     */
    public void remind(MeetInviteVo remind, boolean checkBookedRoom) {
        view.showLoading();
        remindIfRoomBooked(remind, checkBookedRoom, () -> remindAttachments(remind));
    }

    /**
     * AttachmentUploadHelper receives the shared subscriptions and view, plus the voice step as
     * its continuation.
     */
    private void remindAttachments(MeetInviteVo remind) {
        AttachmentUploadHelper.uploadAttachments(subscriptions, view, remind.getAttachments(),
                () -> uploadVoiceThenRemind(remind));
    }

    private void uploadVoiceThenRemind(MeetInviteVo remind) {
        uploadVoice(remind, () -> remindWithRoom(remind));
    }

    private void remindWithRoom(MeetInviteVo remind) {
        sendRemindAsync(remind, () -> remindAfterCheck(remind));
    }

    private void remindAfterCheck(MeetInviteVo remind) {
        checkRemindable(remind, result -> onRemindChecked(remind, result));
    }

    /**
     * A true result reports success at once; false sends the remind locally through remindAsync
     * and then reports false, whether that send completed or threw.
     */
    private void onRemindChecked(MeetInviteVo remind, Boolean result) {
        if (result) {
            notifyRemindResult(true);
        } else {
            remindAsync(remind, null, this::notifyRemindFailed);
        }
    }

    private void notifyRemindFailed() {
        notifyRemindResult(false);
    }

    /**
     * Hides loading before onRemindDone so the view gets the outcome with loading already cleared.
     */
    private void notifyRemindAlert(boolean result) {
        view.hideLoading();
        view.onRemindDone(result);
    }

    /**
     * Same chain as remind, but room, attachments, voice and checkRemindable all use oldMeet, the
     * status check is checkMeetInvite, and the outcome goes to onRemindDone; newMeet is used only
     * by the local sendRemind fallback.
     */
    public void remindMeetings(MeetInviteVo oldMeet, MeetInviteVo newMeet, boolean checkBookedRoom) {
        view.showLoading();
        remindIfRoomBooked(oldMeet, checkBookedRoom, () -> remindAttachmentsWith(oldMeet, newMeet));
    }

    private void remindAttachmentsWith(MeetInviteVo oldMeet, MeetInviteVo newMeet) {
        AttachmentUploadHelper.uploadAttachments(subscriptions, view, oldMeet.getAttachments(),
                () -> prepareRemind(oldMeet, newMeet));
    }

    private void prepareRemind(MeetInviteVo oldMeet, MeetInviteVo newMeet) {
        uploadVoice(oldMeet, () -> remindWithRoomPair(oldMeet, newMeet));
    }

    private void remindWithRoomPair(MeetInviteVo oldMeet, MeetInviteVo newMeet) {
        sendRemindAsync(oldMeet, () -> remindAfterCheckPair(oldMeet, newMeet));
    }

    private void remindAfterCheckPair(MeetInviteVo oldMeet, MeetInviteVo newMeet) {
        checkRemindStatus(oldMeet, result -> onRemindPairChecked(oldMeet, newMeet, result));
    }

    /**
     * True reports done at once; false runs sendRemind with both invites and then reports false
     * regardless of how it ended.
     */
    private void onRemindPairChecked(MeetInviteVo oldMeet, MeetInviteVo newMeet, Boolean result) {
        if (result) {
            notifyRemindAlert(true);
        } else {
            remindAsync(oldMeet, newMeet, this::notifyPairRemindFailed);
        }
    }

    private void notifyPairRemindFailed() {
        notifyRemindAlert(false);
    }

    /**
     * Disposes all pending requests and clears the view reference.
     */
    public void destroy() {
        RxUtil.dispose(subscriptions);
        view = null;
    }

}
