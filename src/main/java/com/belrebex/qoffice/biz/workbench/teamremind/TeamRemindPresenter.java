/*
 * Runs the submit workflows for a team remind as a chain of asynchronous steps. Each step receives
 * a Runnable that starts the next one. Creating goes through attachment upload, voice upload,
 * TeamRemindMailer.syncBindingMail, repository.saveTeamRemind and member mails, then calls
 * onRemindCreated. Changing follows the same path but calls restoreTeamRemind and compares members
 * against the original remind when choosing mails, then calls onSubmitFinished. Every subscription
 * goes into one CompositeDisposable that dispose hands to RxUtil, and the view is also cast to an
 * Android Context.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.AttachmentUploadHelper;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeamRemindPresenter {

    /**
     * Collects every subscription started by either submit chain, so dispose can reach them all at
     * once.
     */
    private CompositeDisposable disposables;

    /**
     * Screen that receives the results. It is also cast to Context for sending mail and for the
     * cache directory, and dispose sets it to null.
     */
    private TeamRemindContract.TeamRemindView view;

    private TeamRemindService repository;

    TeamRemindPresenter(TeamRemindContract.TeamRemindView view) {
        this.view = view;
        repository = DataRegistry.getInstance().getWorkbenchNoticeRepository();
        // Fields start out null, so this always passes null, and whatever newCompositeIfNeeded
        // returns for null becomes the composite.
        this.disposables = RxUtil.newCompositeIfNeeded(disposables);
    }

    /**
     * Runs the member-mail logic through Completable with RxSchedulers. onWorkFinished runs on
     * both completion and error, so a failed mail does not stop the chain from finishing.
     */
    private void notifyMailMembersAsync(final TeamRemindVo currentRemind, final TeamRemindVo oldRemind, final Runnable onWorkFinished) {
        disposables.add(Completable.create(emitter -> doNotifyMailMembers(currentRemind, oldRemind, emitter))
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }
                }));
    }

    /**
     * onComplete is reached only when notifyMailMemberChanges returns normally. Anything it throws
     * inside Completable.create becomes onError instead.
     */
    private void doNotifyMailMembers(TeamRemindVo currentRemind, TeamRemindVo oldRemind, CompletableEmitter emitter) throws Exception {
        notifyMailMemberChanges(currentRemind, oldRemind);
        emitter.onComplete();
    }

    /**
     * Does nothing unless isPushMail. With no old remind, every recipient from getRemindMailPairs
     * gets the remind mail. Otherwise, once isRemindChanged holds, recipients are split by uid:
     * those absent from the old member list get the create mail, the rest get the change mail.
     */
    private void notifyMailMemberChanges(TeamRemindVo currentRemind, TeamRemindVo oldRemind) {
        if (!currentRemind.isPushMail()) return;
        //创建或修改
        Context context = (Context) view;
        if (null == oldRemind) {
            //create
            Map<Long, Pair<String, String>> toMembers = TeamRemindMailer.getRemindMailPairs(currentRemind.getMembers());
            if (CollectionUtils.isEmpty(toMembers)) return;
            TeamRemindMailer.sendRemindMail(context, currentRemind, new ArrayList<>(toMembers.values()));
        } else {
            if (!TeamRemindMailer.isRemindChanged(currentRemind, oldRemind)) return;
            List<TeamRemindMemberVo> memberVos = new ArrayList<>(currentRemind.getMembers());
            if (!CollectionUtils.isEmpty(oldRemind.getMembers())) {
                memberVos.addAll(oldRemind.getMembers());
            }
            // Recipients come only from the current members, so members removed since the original
            // get no mail here.
            Map<Long, Pair<String, String>> toMembers = TeamRemindMailer.getRemindMailPairs(currentRemind.getMembers());
            if (CollectionUtils.isEmpty(toMembers)) return;

            //获取新旧成员列表
            List<Long> newMembers = new ArrayList<>(currentRemind.getMembers().size());
            for (TeamRemindMemberVo memberVo : currentRemind.getMembers()) {
                newMembers.add(Long.parseLong(memberVo.getUid()));
            }
            List<Long> oldMembers = new ArrayList<>(oldRemind.getMembers().size());
            for (TeamRemindMemberVo memberVo : oldRemind.getMembers()) {
                oldMembers.add(Long.parseLong(memberVo.getUid()));
            }
            //新成员中去掉原提醒中已有的成员
            newMembers.removeAll(oldMembers);
            List<Pair<String, String>> createMember = new ArrayList<>();
            List<Pair<String, String>> changeMember = new ArrayList<>();
            // The two checks are complementary, so each recipient lands in exactly one of the two
            // lists.
            for (Map.Entry<Long, Pair<String, String>> entry : toMembers.entrySet()) {
                //修改通知
                if (!newMembers.contains(entry.getKey())) {
                    changeMember.add(entry.getValue());
                }
                //新增通知
                if (newMembers.contains(entry.getKey())) {
                    createMember.add(entry.getValue());
                }
            }
            if (!CollectionUtils.isEmpty(changeMember)) {
                TeamRemindMailer.sendChangeMail(context, currentRemind, changeMember);
            }
            if (!CollectionUtils.isEmpty(createMember)) {
                TeamRemindMailer.sendCreateMail(context, currentRemind, createMember);
            }

        }
    }

    /**
     * Uploads only a non-empty voiceUrl that does not start with "http"; an empty value or an http
     * URL goes straight to onWorkFinished. On success the local file is renamed into the cache
     * directory under the digest of the returned URL, and the remind then holds that URL. On error
     * the chain stops: loading is hidden, and only AceException messages are shown.
     */
    private void uploadVoice(TeamRemindVo currentRemind, final Runnable onWorkFinished) {
        if (!TextUtils.isEmpty(currentRemind.getVoiceUrl()) && !currentRemind.getVoiceUrl().startsWith("http")) {
            disposables.add(DataRegistry.getInstance().getFileRepository().uploadFile(currentRemind.getVoiceUrl(), false).subscribeWith(new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    // The cast expects the upload to emit the uploaded file's URL as a String.
                    onVoiceUploaded((String) o);
                }

                public void onVoiceUploaded(String voiceUrl) {
                    //修改缓存的文件路径
                    File cacheFile = new File(FileUtils.getCacheDir((Context) view), EncryptUtils.digest(voiceUrl));
                    new File(currentRemind.getVoiceUrl()).renameTo(cacheFile);
                    currentRemind.setVoiceUrl(voiceUrl);

                    if (onWorkFinished != null) {
                        onWorkFinished.run();
                    }
                }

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
        } else {
            if (onWorkFinished != null) {
                onWorkFinished.run();
            }
        }
    }

    /**
     * Same shape as notifyMailMembersAsync. syncBindingMail runs inside a Completable, and
     * onWorkFinished runs whether it completes or fails.
     */
    private void saveRemindAsync(final TeamRemindVo currentRemind, final Runnable onWorkFinished) {
        disposables.add(Completable.create(emitter -> saveRemind(currentRemind, emitter))
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }
                }));
    }

    private static void saveRemind(TeamRemindVo currentRemind, CompletableEmitter emitter) throws Exception {
        TeamRemindMailer.syncBindingMail(currentRemind);
        emitter.onComplete();
    }

    /**
     * saveTeamRemind emits the new id as a Long, which is stored on the remind before the chain
     * continues because notifyRemindCreated reads it. Errors go through
     * ErrorHandlers.handleResourceError and end the chain by hiding loading and showing the
     * message. The view null check covers a presenter that has already been disposed.
     */
    private void createRemind(TeamRemindVo currentRemind, final Runnable onWorkFinished) {
        disposables.add(repository.saveTeamRemind(currentRemind)
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onRemindIdReceived((Long) o);
                    }

                    public void onRemindIdReceived(Long remindId) {
                        currentRemind.setRemindId(remindId);
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, errorMsg) -> handleError(code, errorMsg));
                    }

                    private void handleError(Integer code, String errorMsg) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Edit counterpart of createRemind. No id comes back, and errors end the chain in the same
     * way.
     */
    private void updateRemind(TeamRemindVo currentRemind, final Runnable onWorkFinished) {
        disposables.add(repository.restoreTeamRemind(currentRemind)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (onWorkFinished != null) {
                            onWorkFinished.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, errorMsg) -> handleError(code, errorMsg));
                    }

                    private void handleError(Integer code, String errorMsg) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * After this the presenter must not submit again, because submitRemind and submitChange call
     * view.showLoading with no null check.
     */
    public void dispose() {
        RxUtil.dispose(disposables);
        view = null;
    }

    private void notifyRemindCreated(TeamRemindVo currentRemind) {
        view.hideLoading();
        view.onRemindCreated(currentRemind.getRemindId());
    }

    //提交提醒
    public void submitRemind(TeamRemindVo currentRemind) {
        // Loading stays visible until finishCreate runs, or until an upload or server error hides
        // it. AttachmentUploadHelper runs the Runnable to carry the chain on once the attachments
        // are handled.
        view.showLoading();

        AttachmentUploadHelper.uploadAttachments(disposables, view, currentRemind.getAttachments(), () -> uploadVoiceThenSave(currentRemind));
    }

    /**
     * Each helper from here on runs one step and passes the next as its onWorkFinished, so these
     * lambdas fix the order: voice, binding-mail sync, save, mails, finish.
     */
    private void uploadVoiceThenSave(TeamRemindVo currentRemind) {
        uploadVoice(currentRemind, () -> saveThenCreate(currentRemind));
    }


    private void saveThenCreate(TeamRemindVo currentRemind) {
        saveRemindAsync(currentRemind, () -> createThenNotify(currentRemind));
    }

    private void createThenNotify(TeamRemindVo currentRemind) {
        createRemind(currentRemind, () -> notifyThenFinish(currentRemind));
    }

    private void notifyThenFinish(TeamRemindVo currentRemind) {
        // Passing null as the old remind makes notifyMailMemberChanges send every recipient the
        // plain remind mail.
        notifyMailMembersAsync(currentRemind, null, () -> finishCreate(currentRemind));
    }

    private void finishCreate(TeamRemindVo currentRemind) {
        notifyRemindCreated(currentRemind);
    }

    /**
     * Ends the edit chain. It is reached even when sending the mails fails.
     */
    private void finishSubmit() {
        view.hideLoading();
        view.onSubmitFinished();
    }


    /**
     * Edit counterpart of submitRemind. originRemind is carried through unchanged and used only in
     * the final mail step.
     */
    public void submitChange(TeamRemindVo currentRemind, TeamRemindVo originRemind) {
        view.showLoading();

        AttachmentUploadHelper.uploadAttachments(disposables, view, currentRemind.getAttachments(), () -> uploadVoiceThenUpdate(currentRemind, originRemind));
    }

    private void uploadVoiceThenUpdate(TeamRemindVo currentRemind, TeamRemindVo originRemind) {
        uploadVoice(currentRemind, () -> saveThenUpdate(currentRemind, originRemind));
    }

    private void saveThenUpdate(TeamRemindVo currentRemind, TeamRemindVo originRemind) {
        saveRemindAsync(currentRemind, () -> updateThenNotify(currentRemind, originRemind));
    }

    private void updateThenNotify(TeamRemindVo currentRemind, TeamRemindVo originRemind) {
        updateRemind(currentRemind, () -> notifyThenFinishChange(currentRemind, originRemind));
    }

    private void notifyThenFinishChange(TeamRemindVo currentRemind, TeamRemindVo originRemind) {
        // originRemind decides which recipients get the change mail and which get the create mail,
        // and a mail failure still leads to finishSubmit.
        notifyMailMembersAsync(currentRemind, originRemind, () -> finishSubmit());
    }

}
