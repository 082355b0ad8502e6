/*
 * Loads a room's bookings for a day, checks a booking's availability, and submits a meeting invite
 * through a chain of asynchronous steps. submitInvite runs the steps as nested Runnable
 * continuations: room occupancy check, attachment upload, voice upload, reminder removal, the
 * saveComments check, then adding a reminder and reporting the result. Each step calls the next
 * only on success, except the two reminder steps, which continue on error too. The MeetInviteVo is
 * shared by all steps and is changed along the way: attachment urls and the voice url are replaced
 * with uploaded urls. The view is cast to Context wherever Android resources or reminders need
 * one.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.meetingroom.data.manager.BookRoomManager;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeetInviteRoomPresenter extends BasePresenter<MeetInviteRoomView> {

    /**
     * Used only by checkConflict, and fetched once when the presenter is created.
     */
    private MeetInviteService inviteService = DataRegistry.getInstance().getWorkbenchRepository();

    /**
     * Loads every booking of the room between getDayStart and getDayEnd of the day containing
     * date. The subscription is kept in the base presenter's disposables. On error, loading is
     * hidden and the message shown; code 1302 additionally calls showRoomNotFound and code 1309
     * calls showRoomBusyError.
     */
    public void loadBookedRooms(RoomVo room, long date) {
        long startTime = DateUtils.getDayStart(date);
        long endTime = DateUtils.getDayEnd(date);
        disposables.add(
                DataRegistry.getInstance().getMeetingRoomRepository()
                        .getBookedRooms(room.getOrgId(), room.getRoomId(), startTime, endTime)
                        .compose(RxSchedulers.observableToMain())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver<List<BookRoomVo>>() {

                            @Override
                            public void onNext(List<BookRoomVo> rooms) {
                                // Passes the requested date, not the computed day bounds, so the
                                // view can match the list to the day it asked for.
                                getView().showBookedRooms(date, rooms);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                ErrorHandlers.handleMeetingRoomError(e, (i, msg) -> {
                                    getView().showError(msg);
                                    if (i == 1302) {
                                        getView().showRoomNotFound();
                                    } else if (i == 1309) {
                                        getView().showRoomBusyError();
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    /**
     * concat subscribes to loadBookedRooms only after checkRoom completes, and an error from
     * checkBook ends the stream before the bookings are requested. A failed check therefore shows
     * only the error, using the same 1302 and 1309 mapping as loadBookedRooms.
     */
    public void checkRoomAvailability(BookRoomVo bookRoomVo, RoomVo selectedRoom, String day, long currentDate) {
        long startTime = DateUtils.getDayStart(currentDate);
        long endTime = DateUtils.getDayEnd(currentDate);
        io.reactivex.Observable checkRoom = BookRoomManager.getInstance().checkBook(bookRoomVo.getOrgId(), bookRoomVo.getBid(), day);
        io.reactivex.Observable loadBookedRooms = DataRegistry.getInstance().getMeetingRoomRepository()
                .getBookedRooms(selectedRoom.getOrgId(), selectedRoom.getRoomId(), startTime, endTime);
        subscribe(io.reactivex.Observable.concat(checkRoom, loadBookedRooms), new RequestCallback<List<BookRoomVo>>() {


            @Override
            public void onSuccess(List<BookRoomVo> bookRoomVos) {
                getView().showBookedRooms(currentDate, bookRoomVos);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> {
                    getView().showError(msg);
                    if (i == 1302) {
                        getView().showRoomNotFound();
                    } else if (i == 1309) {
                        getView().showRoomBusyError();
                    }
                });
            }
        });
    }

    /**
     * Calls callback both on completion and on error, so a failure while adding the reminder never
     * stops the submit sequence from reaching finishCheck.
     */
    private void addReminderAsync(MeetInviteVo inviteVo, Runnable callback) {
        disposables.add(io.reactivex.Completable.create((io.reactivex.CompletableEmitter emitter) -> {
            addReminder(inviteVo, emitter);
        }).compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }));
    }


    /**
     * getView() is cast to Context, so the view must implement one. If the cast throws inside
     * Completable.create, RxJava routes it to onError, where addReminderAsync still runs the
     * callback.
     */
    private void addReminder(MeetInviteVo inviteVo, io.reactivex.CompletableEmitter emitter) throws Exception {
        MeetRemindUtils.addRemind((Context) getView(), inviteVo, null);
        emitter.onComplete();
    }

    /**
     * Uploads the invite's local attachments and writes each returned remote url into its
     * AttachmentVO, then runs callback. When there are no attachments, or none qualify, callback
     * runs immediately and nothing is requested.
     */
    private void uploadAttachments(MeetInviteVo inviteVo, Runnable callback) {
        if (CollectionUtils.isEmpty(inviteVo.getAttachments())) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // only local attachments that have no remote url yet
        List<AttachmentVO> attachments = new ArrayList<>();
        for (AttachmentVO attachment : inviteVo.getAttachments()) {
            if (attachment.getSource() == 1) {
                if (TextUtils.isEmpty(attachment.getOriginalUrl())) {
                    attachments.add(attachment);
                }
            }
        }

        if(CollectionUtils.isEmpty(attachments)){
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // Each upload runs on the io scheduler, and doOnNext stores the emitted url on its own
        // attachment before the results are merged.
        List<io.reactivex.Observable<String>> downloadObservableList = new ArrayList<>();

        for (int i = 0; i < attachments.size(); i++) {
            AttachmentVO attachment = attachments.get(i);

            downloadObservableList.add(DataRegistry.getInstance().getFileRepository().upload(attachment.getLocalPath(), false)
                    .doOnNext((io.reactivex.functions.Consumer<String>) attachment::setOriginalUrl)
                    .compose(RxSchedulers.observableOnIo()));
        }

        // With maxConcurrency set to the list size, flatMap subscribes to every upload at once.
        // onComplete, and so callback, fires only after all uploads finish. The first error
        // cancels the rest, hides loading, shows the message, and never calls callback. For
        // example, three attachments start three uploads together and lead to a single callback.
        disposables.add(io.reactivex.Observable.fromIterable(downloadObservableList)
                .flatMap(io.reactivex.internal.functions.Functions.identity(), downloadObservableList.size())
                .compose(RxSchedulers.observableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {

                    @Override
                    public void onNext(String path) {
                        onUploaded(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (i, msg) -> showError(i, msg));
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    // Per-url hook that does nothing; the url is already stored on the attachment
                    // by doOnNext.
                    public void onUploaded(String path) {

                    }

                    private void showError(Integer i, String msg) {
                        getView().hideLoading();
                        getView().showError(msg);
                    }
                }));
    }

    /**
     * Uploads the voice recording when voiceUrl is a local path, then replaces voiceUrl with the
     * returned url. An empty voiceUrl, or one starting with "http", counts as already done and
     * goes straight to callback.
     */
    private void downloadVoice(MeetInviteVo inviteVo, Runnable callback) {
        if (TextUtils.isEmpty(inviteVo.getVoiceUrl()) || inviteVo.getVoiceUrl().startsWith("http")) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        disposables.add(DataRegistry.getInstance().getFileRepository()
                .upload(inviteVo.getVoiceUrl(), false)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {

                    @Override
                    public void onNext(String path) {
                        onDownloaded(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows a message. Callback never runs, so the submit
                        // chain stops here.
                        getView().hideLoading();
                        ErrorHandlers.handleResourceError(e, (i, msg) -> getView().showError(msg));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onDownloaded(String path) {
                        // keep the local recording under a name derived from its remote url
                        File oldFile = new File(FileUtils.getVoiceDir((Context) getView()), EncryptUtils.md5(path));
                        // Points at the current local recording, because voiceUrl still holds the
                        // local path here. That is why the rename must come before setVoiceUrl
                        // overwrites it.
                        File newFile = new File(inviteVo.getVoiceUrl());

                        newFile.renameTo(oldFile);
                        // Later steps, and the saved invite, see the remote url from here on.
                        inviteVo.setVoiceUrl(path);
                        if (callback != null) {
                            callback.run();
                        }
                    }

                }));
    }

    /**
     * Removes any existing reminder for the invite. Like addReminderAsync, it continues to
     * callback on success and on error alike, so a removal failure never halts the submit.
     */
    private void removeReminderAsync(MeetInviteVo inviteVo, Runnable callback) {
        disposables.add(io.reactivex.Completable.create((io.reactivex.CompletableEmitter emitter) -> {
            removeReminder(inviteVo, emitter);
        }).compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }));
    }

    /**
     * Static because it needs no view. Any exception thrown here reaches onError through
     * Completable.create.
     */
    private static void removeReminder(MeetInviteVo inviteVo, io.reactivex.CompletableEmitter emitter) throws Exception {
        MeetRemindUtils.removeRemind(inviteVo);
        emitter.onComplete();
    }

    /**
     * Sends the isRoomOccupied request only when isCheckRoom is true and the invite has a room
     * address or meeting room id above 0; it checks beginTime to endTime. If the room is occupied,
     * the warning is shown and the chain stops. If it is free, callback runs. In every other case
     * callback runs at once. For example, isCheckRoom true with both ids 0 skips the request.
     */
    private void checkRoomConflict(MeetInviteVo vo, boolean isCheckRoom, Runnable callback) {
        if (isCheckRoom && (vo.getRoomAddrId() > 0 || vo.getMeetingRoomId() > 0)) {
            subscribe(BookRoomManager.getInstance().isRoomOccupied(vo.getRoomOrgId(), vo.getRoomAddrId(), vo.getMeetingRoomId(), vo.getBeginTime(), vo.getEndTime()),
                    new RequestCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                getView().showConflictWarning();
                                getView().hideLoading();
                            } else {
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The base RequestCallback error handling runs first; the resource
                            // error message is then shown and loading hidden, and callback is not
                            // called.
                            super.onError(throwable);
                            ErrorHandlers.handleResourceError(throwable, (i, msg) -> showError(i, msg));
                        }

                        private void showError(Integer i, String msg) {
                            getView().showError(msg);
                            getView().hideLoading();
                        }
                    }, false);
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Sends the invite through saveComments and passes the Boolean it emits to callback. Errors
     * hide loading and show the message, with the same 1302 and 1309 mapping as loadBookedRooms,
     * and never reach callback, so the submit stops there.
     */
    private void checkConflict(MeetInviteVo vo, com.annimon.stream.function.Consumer<Boolean> callback) {
        disposables.add(inviteService
                .saveComments(vo, null)
                .compose(RxSchedulers.observableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onChecked(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (i, msg) -> showError(i, msg));
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onChecked(Boolean isHave) {
                        if (callback != null) {
                            callback.accept(isHave);
                        }
                    }

                    private void showError(Integer errCode, String message) {
                        getView().hideLoading();
                        getView().showError(message);
                        if (errCode == 1302) {
                            getView().showRoomNotFound();
                        } else if (errCode == 1309) {
                            getView().showRoomBusyError();
                        }
                    }
                }));
    }


    /**
     * The end of every submit that gets past all steps: it hides the loading shown in submitInvite
     * and reports isHave to the view.
     */
    private void finishCheck(boolean isHave) {
        getView().hideLoading();
        getView().showCheckResult(isHave);
    }

    /**
     * Shows loading once. From here the steps chain through callbacks, so each step starts only
     * after the previous one has finished. A failure in a non-reminder step leaves the later steps
     * undone, and its handler hides the loading.
     */
    public void submitInvite(MeetInviteVo vo, boolean isCheckRoom) {
        getView().showLoading();

        // room conflict check, attachment upload, voice upload, reminder removal, save, then reminder
        checkRoomConflict(vo, isCheckRoom, () -> runStepOne(vo));
    }

    private void runStepOne(MeetInviteVo vo) {
        uploadAttachments(vo, () -> runStepTwo(vo));
    }

    private void runStepTwo(MeetInviteVo vo) {
        downloadVoice(vo, () -> runStepThree(vo));
    }

    private void runStepThree(MeetInviteVo vo) {
        removeReminderAsync(vo, () -> runStepFour(vo));
    }

    private void runStepFour(MeetInviteVo vo) {
        // true ends the sequence with finishCheck(true) and adds no reminder. false first adds the
        // reminder, then reports false through skipChecks.
        checkConflict(vo, (Boolean isHave) -> {
            if (isHave) {
                finishCheck(true);
            } else {
                addReminderAsync(vo, () -> skipChecks());
            }
        });
    }

    private void skipChecks() {
        finishCheck(false);
    }
}
