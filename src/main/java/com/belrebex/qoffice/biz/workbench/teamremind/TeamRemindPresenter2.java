package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;
import android.util.Pair;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Presenter behind the team remind edit screen. It runs the server request and, for event reminds,
 * the member mail, and it drives the view's loading, content and error states.
 */
class TeamRemindPresenter2 {

    private TeamRemindService remindService;
    private TeamRemindEditContract.TeamRemindEditView view;
    private io.reactivex.disposables.CompositeDisposable disposable;

    TeamRemindPresenter2(TeamRemindEditContract.TeamRemindEditView editView) {
        this.view = editView;
        remindService = DataRegistry.getInstance().getWorkbenchNoticeRepository();
        disposable = RxUtil.ensure(disposable);
    }

    /**
     * Sends the cancel mail, but only when the remind asks for mail push. Only members flagged
     * isRemind whose address the contacts service knows are addressed. The view must be a Context,
     * or the cast throws ClassCastException.
     */
    private void pushMail(TeamRemindVo remind) {
        if (!remind.isPushMail()) {
            return;
        }
        Context context = (Context) view;
        Map<Long, Pair<String, String>> mailMembers = TeamRemindMailer.getRemindMailPairs(remind.getMembers());

        // Nobody to address, so no mail is sent and no mail service is looked up.
        if (CollectionUtils.isEmpty(mailMembers)) {
            return;
        }

        TeamRemindMailer.sendCancelMail(context, remind, new ArrayList<>(mailMembers.values()));
    }

    // The completion callback runs whether mailing succeeded or failed.
    private void pushMailInBackground(TeamRemindVo remind, final Runnable complete) {
        disposable.add(io.reactivex.Completable
                .create((io.reactivex.CompletableOnSubscribe) emitter -> pushMailAndComplete(remind, emitter))
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (complete != null) {
                    complete.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (complete != null) {
                    complete.run();
                }
            }
        }));
    }

    /**
     * The emitter completes only when pushMail returns normally. An exception goes to the error
     * callback instead, which runs the same completion, so loading is dismissed either way.
     */
    private void pushMailAndComplete(TeamRemindVo remind, io.reactivex.CompletableEmitter emitter) throws Exception {
        pushMail(remind);
        emitter.onComplete();
    }

    private void dismissLoading() {
        view.hideLoading();
        view.showContent();
    }

    /**
     * Event reminds run in order: sync binding mail flags, completeTeamRemind on the server, send
     * mail, dismiss loading. Other reminds only call cancelTeamRemind and send no mail. Every path
     * ends by hiding the loading shown here.
     */
    public void remind(TeamRemindVo remind) {
        view.showLoading();

        if (remind.isEventRemind()) {
            // The server request runs even if the sync fails, because subscribeEventRemind runs
            // complete in both its callbacks.
            subscribeEventRemind(remind, () -> sendEventRemind(remind));
        } else {
            requestTeamRemind(remind, () -> dismissLoading());
        }
    }

    private void sendEventRemind(TeamRemindVo remind) {
        requestEventRemind(remind, () -> sendTeamRemind(remind));
    }

    private void sendTeamRemind(TeamRemindVo remind) {
        pushMailInBackground(remind, () -> dismissLoading());
    }

    private void subscribeEventRemind(TeamRemindVo remind, final Runnable complete) {
        disposable.add(io.reactivex.Completable
                .create((io.reactivex.CompletableOnSubscribe) emitter -> syncBindingMailAndComplete(remind, emitter))
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (complete != null) {
                    complete.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (complete != null) {
                    complete.run();
                }
            }
        }));
    }

    private static void syncBindingMailAndComplete(TeamRemindVo remind, io.reactivex.CompletableEmitter emitter) throws Exception {
        TeamRemindMailer.syncBindingMail(remind);
        emitter.onComplete();
    }

    /**
     * If the request fails, complete never runs, so no mail is sent. The error path hides loading
     * itself and shows the message.
     */
    private void requestEventRemind(TeamRemindVo remind, final Runnable complete) {
        disposable.add(remindService
                .completeTeamRemind(remind)
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
        @Override
        public void onComplete() {
            if (complete != null) {
                complete.run();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            ErrorHandlers.handleResourceError(throwable, (code, msg) -> handleError(code, msg));
        }

        private void handleError(Integer code, String msg) {
            view.hideLoading();
            view.showError(msg);
        }
    }));
    }

    private void requestTeamRemind(TeamRemindVo remind, final Runnable complete) {
        disposable.add(remindService
                .cancelTeamRemind(remind)
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
        @Override
        public void onComplete() {
            if (complete != null) {
                complete.run();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            ErrorHandlers.handleResourceError(throwable, (code, msg) -> handleError(code, msg));
        }

        private void handleError(Integer code, String msg) {
            view.hideLoading();
            view.showError(msg);
        }
    }));
    }

    /**
     * On success the passed-in remind is changed in place before the view is told. It is marked
     * deleted for this person, and only the current user's member entry gets the delete flag.
     */
    public void deleteRemind(final TeamRemindVo remind) {
        view.showLoading();
        disposable.add(remindService
                .clearTeamReminds(remind.getRemindId(), 0L)
                .compose(RxSchedulers.completable())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
        @Override
        public void onComplete() {
            remind.setPersonDelete(true);
            // Mark the current user as deleted in the member list.
            for (TeamRemindMemberVo member : remind.getMembers()) {
                // The user id is compared with the member uid by string equality, and the loop
                // stops at the first match.
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    member.setDelete(true);
                    break;
                }
            }
            view.hideLoading();
            view.onRemindDeleted();
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleResourceError(e, (code, msg) -> handleError(code, msg));
        }

        private void handleError(Integer code, String msg) {
            view.hideLoading();
            view.showError(msg);
        }
    }));
    }

    /**
     * Loads the remind by id and hands the fetched object to the view. The outer remind argument
     * is used only for its id.
     */
    public void fetchAndRemind(TeamRemindVo remind) {
        view.showLoading();
        disposable.add(remindService
                .getTeamRemind(remind.getRemindId())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TeamRemindVo>() {
                    @Override
                    public void onNext(TeamRemindVo remind) {
                        showRemind(remind);
                    }

                    private void showRemind(TeamRemindVo remind) {
                        view.hideLoading();
                        view.onRemindLoaded(remind);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleResourceError(throwable, (code, msg) -> handleError(code, msg));
                    }

                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // Nothing to do here; the view was updated in onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Call from the view's teardown. After this, view is null and the presenter must not be used
     * again.
     */
    public void dispose() {
        RxUtil.dispose(disposable);
        view = null;
    }
}
