/*
 * Connects a mail list view to the MailManager singleton by turning view requests into manager
 * calls and routing the results back to the view. Most operations show loading, run an Rx stream
 * on the io scheduler, deliver on the main thread, and hide loading on both completion and error.
 * Rx subscriptions are collected in one CompositeDisposable. loadMails picks the flagged-mail
 * source for the flag box and the folder source otherwise. setFlagged and renameFolder use
 * TaskCallback instead, and setFlagged is the only path that reports errors to the view.
 */
package com.belrebex.mail.activity.list;

import com.fsck.k9.mail.Flag;
import com.belrebex.component.AppContext;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailManager.MailManagerCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MailListPresenter {

    private MailListContract.MailListView view;
    private MailManager mailManager;
    /**
     * Gathers every Rx subscription made here. renameFolder and setFlagged use callbacks and are
     * not added to it.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;

    public MailListPresenter(MailListContract.MailListView view) {
        this.view = view;
        this.mailManager = MailManager.getInstance();
        this.disposable = RxUtil.getComposite(disposable);
    }

    /**
     * The flag box name comes from the app's string resources, so it matches the same check the
     * fragment uses for refresh.
     */
    public void loadMails(Account account, String folderName) {
        io.reactivex.Observable<List<LocalMessage>> observable;
        if (AppContext.getContext().getString(R.string.mail_flag_box).equals(folderName)) {
            observable = mailManager.getFlaggedMails(account);
        } else {
            observable = mailManager.getFolderMails(account, folderName);
        }

        // Both subscription and delivery run on the main thread here, unlike the other operations,
        // which subscribe on io.
        disposable.add(observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<List<LocalMessage>>() {

                    @Override
                    public void onNext(List<LocalMessage> mails) {
                        showMails(mails);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    // Each emission replaces the view's list. If the source emits more than once,
                    // the last list wins.
                    public void showMails(List<LocalMessage> mails) {
                        view.onMailsLoaded(mails);
                    }
                }));
    }

    /**
     * In the flag box this returns at once, so neither the view nor the callback hears anything.
     */
    public void setFlagged(Account account, String folderName, boolean isFlagged, MailManagerCallback callback) {
        if (AppContext.getContext().getString(R.string.mail_flag_box).equals(folderName)) {
            return;
        }
        mailManager.fetchMails(account, folderName, isFlagged, new TaskCallback() {

            @Override
            public void onProgress(long total, long current, Object... result) {
                // Each progress tick is expected to carry a LocalMessage as its first result item.
                // It is pushed to the view as a single-row update.
                LocalMessage message = (LocalMessage) result[0];
                view.onMailUpdated(message);
            }

            @Override
            public void onSuccess(Object result) {
                view.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        }, callback);
    }

    /**
     * Loading is shown before the call and hidden on both success and failure. Nothing else is
     * reported to the view.
     */
    public void renameFolder(Account account, String oldName, String newName) {
        view.showLoading();
        mailManager.renameFolder(account, oldName, newName, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable error) {
                view.hideLoading();
            }
        });
    }

    /**
     * The view hears onMoveCompleted only on success. A failure just hides loading.
     */
    public void moveMails(Account account, String name, List<LocalMessage> mails) {
        view.showLoading();
        disposable.add(mailManager.moveMails(account, name, mails)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onMoveCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }
                }));
    }

    public void setMailFlag(Account account, LocalMessage mail, String folderName, Flag flag) {
        view.showLoading();
        disposable.add(mailManager.setMailFlag(account, mail, folderName, flag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * On success, the view receives the same list that was passed in, so it can remove exactly
     * those rows.
     */
    public void deleteMails(List<LocalMessage> mails) {
        view.showLoading();
        disposable.add(mailManager.deleteMails(mails)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onMailsDeleted(mails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Apart from hiding loading, the view gets no callback on success or failure.
     */
    public void deleteMail(Account account, LocalMessage mail, String folderName) {
        view.showLoading();
        disposable.add(mailManager.deleteMail(account, mail, folderName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }
                }));
    }
}
