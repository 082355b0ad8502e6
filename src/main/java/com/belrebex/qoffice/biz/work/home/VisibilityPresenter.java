/*
 * Shows who can see a shortcut. updateVisibility saves the shortcut first unless it is flagged as
 * already modified. applyVisibleSetting then resolves the setting's department ids and user ids
 * into branch and user objects and hands both lists to the view. The two lookups are separate
 * observables composed with RxSchedulers.io() and joined with zip, so the view is updated once,
 * after both have emitted, through RxSchedulers.mainThread(). An empty or missing setting skips
 * the lookups and renders nulls, and any failure ends in the view's showError.
 */
package com.belrebex.qoffice.biz.work.home;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.data.WorkDataSource;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class VisibilityPresenter extends BasePresenter<VisibilityView> {
    private WorkDataSource repository;

    public VisibilityPresenter() {
        repository = WorkDataSourceImpl.getInstance();
    }

    public void updateVisibility(Shortcut shortcut) {
        // A flag value of 1 skips the save and only renders the setting already on the shortcut.
        // Any other value saves first and renders after the save succeeds, so a failed save shows
        // an error and renders nothing.
        if (shortcut.getIsVisibleModified() == 1) {
            applyVisibleSetting(shortcut.getVisibleSetting());
            return;
        }

        execute(repository.saveShortcut(shortcut),
            new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    applyVisibleSetting(shortcut.getVisibleSetting());
                }

                @Override
                public void onError(Throwable error) {
                    ErrorHandlers.handleGeneralError(error, this::showError);
                }

                private void showError(Integer code, String message) {
                    getView().showError(message);
                }
            });
    }

    private void applyVisibleSetting(VisibleVo visibleSetting) {
        // A null setting, or one with both id lists empty, renders (null, null), so the view gets
        // no lists at all rather than empty ones.
        if (visibleSetting == null || (CollectionUtils.isEmpty(visibleSetting.getDeptIds()) && CollectionUtils
            .isEmpty(visibleSetting.getUids()))) {
            getView().renderVisibility(null, null);
            return;
        }

        // These lists are filled inside the zip function; the observer renders them rather than
        // the value it receives.
        List<BranchVo> branches = new ArrayList<>();
        List<UserVo> users = new ArrayList<>();
        addDisposable(Observable.zip(
            observeBranches(visibleSetting.getDeptIds()),
            observeUsers(visibleSetting.getUids()),
            (list1, list2) -> {
                // zip pairs one emission from each source; each source emits once and completes,
                // so this runs once, and its return value only triggers onNext.
                branches.addAll(list1);
                users.addAll(list2);
                return branches;
            })
            .compose(RxSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    getView().renderVisibility(branches, users);
                }

                @Override
                public void onError(Throwable e) {
                    // An error from either lookup, including one thrown inside a subscribe body,
                    // ends the zip here.
                    ErrorHandlers.handleGeneralError(e, (code, message) -> getView().showError(message));
                }

                // Nothing is left to do once the single result has been rendered.
                @Override
                public void onComplete() {

                }
            }));
    }

    private Observable<List<UserVo>> observeUsers(List<String> uids) {
        return Observable.create(new ObservableOnSubscribe<List<UserVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserVo>> emitter) throws Exception {
                // An empty or null id list yields an empty list without calling the contact
                // service.
                if (CollectionUtils.isEmpty(uids)) {
                    emitter.onNext(new ArrayList<UserVo>());
                    emitter.onComplete();
                } else {
                    List<Long> ids = new ArrayList<>();
                    for (String uid : uids) {
                        // Long.valueOf throws NumberFormatException on a non-numeric uid;
                        // Observable.create routes that to onError, which fails the whole zip.
                        ids.add(Long.valueOf(uid));
                    }
                    ArrayList<UserVo> userVos = CoreManager.getInstance()
                        .getContactService()
                        .getUsersByIds(ids);
                    // RxJava 2 rejects null onNext values, so a null lookup result becomes an
                    // empty list.
                    if (userVos == null) {
                        userVos = new ArrayList<>();
                    }
                    emitter.onNext(userVos);
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulers.io());
    }

    private Observable<List<BranchVo>> observeBranches(List<Long> deptIds) {
        return Observable.create(new ObservableOnSubscribe<List<BranchVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BranchVo>> emitter) throws Exception {
                if (CollectionUtils.isEmpty(deptIds)) {
                    emitter.onNext(new ArrayList<BranchVo>());
                    emitter.onComplete();
                } else {
                    List<BranchVo> branchVos = new ArrayList<>();
                    // Department id 0 stands for the organisation's root department
                    if (deptIds.contains(0L)) {
                        // The root entry is built here with the current org id and a localized
                        // name, and it comes before the branches that are looked up.
                        BranchVo branchVo = new BranchVo();
                        branchVo.orgId = AccountManager.getInstance()
                            .resolveCurrentOrgId();
                        branchVo.departmentId = 0L;
                        branchVo.name = AppContext.getInstance()
                            .getString(R.string.root_department);
                        branchVos.add(branchVo);
                    }

                    // The full id list, including 0, is still passed to the contact service; its
                    // result is appended after the root entry only when it is non-empty.
                    List<BranchVo> deptions = CoreManager.getInstance()
                        .getContactService()
                        .getBranchesByIds(AccountManager.getInstance()
                            .resolveCurrentOrgId(), deptIds);
                    if (!CollectionUtils.isEmpty(deptions)) {
                        branchVos.addAll(deptions);
                    }

                    emitter.onNext(branchVos);
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulers.io());
    }
}
