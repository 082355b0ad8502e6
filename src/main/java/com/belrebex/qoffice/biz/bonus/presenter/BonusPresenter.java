/*
 * Sorts a list of contacts into registered and unregistered users, and sends a bonus to a chosen
 * list of users, reporting both results to a BonusContract.View2. Both operations are Rx streams
 * passed through RxSchedulers.mainThread and added to one CompositeDisposable, so detach disposes
 * any request still pending and then drops the view. Errors go through
 * ErrorHandlers.handleGeneralError, and only the message is passed on to the view.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.bonus.traffic.BonusRepository;
import com.belrebex.qoffice.biz.bonus.traffic.TrafficGatewayImpl;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BonusPresenter {
    private BonusRepository model;
    private BonusContract.View2 view;
    private io.reactivex.disposables.CompositeDisposable disposable;


    public BonusPresenter(BonusContract.View2 view) {
        this.view = view;
        this.model = new TrafficGatewayImpl();
        // The field is still null when it is passed here, so the helper gets null and its return
        // value becomes the composite that every later subscription is added to.
        this.disposable = RxUtil.createDisposable(disposable);
    }

    public void splitRegisteredUsers(List<UserVo> users) {
        // Keys are uid strings and values are mobiles; a repeated uid keeps only the last user's
        // mobile, and TreeMap orders the entries by key string.
        TreeMap<String, String> map = new TreeMap<>();
        for (UserVo userVo : users) {
            map.put(String.valueOf(userVo.uid), userVo.mobile);
        }
        disposable.add(DataRegistry.getInstance().getContactsSyncRepository()
                .checkRegistered(map)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> s) {
                        handleRegistered(s);
                    }

                    // A user is valid when its uid string equals any returned entry. Example: uids
                    // 1, 2, 3 with the response ["3", "1"] give valid [1, 3] and invalid [2], in
                    // input order. A uid returned twice adds that user to rightList twice.
                    void handleRegistered(List<String> s) {
                        List<UserVo> rightList = new ArrayList<>();
                        List<UserVo> wrongList = new ArrayList<>();
                        wrongList.addAll(users);
                        for (UserVo u : users) {
                            for (String r : s) {
                                if (r.equals(String.valueOf(u.uid))) {
                                    rightList.add(u);
                                }
                            }
                        }
                        // removeAll drops every element equal to one in rightList, so the invalid
                        // list is every user that was not matched.
                        wrongList.removeAll(rightList);
                        view.showValidUsers(rightList);
                        view.showInvalidUsers(wrongList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    // The numeric code is ignored here.
                    private void showError(Integer code, String errorMsg) {
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    public void sendBonus(String bonusTitle, int numberCount, long amount, List<UserVo> users) {
        view.showLoading();
        // Mobiles are sent in the same order as users.
        ArrayList<String> mobile = new ArrayList<>();
        for (UserVo u : users) {
            mobile.add(u.mobile);
        }
        disposable.add(model.sendTraffic2(bonusTitle, numberCount, amount, mobile)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long id) {
                        handleResult(id);
                    }

                    void handleResult(Long id) {
                        view.hideLoading();
                        // A null id counts as a failure and shows an empty error message.
                        if (id != null) {
                            view.onSendSuccess(id);
                        } else {
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, this::showError);
                    }

                    // Hides loading before showing the error, so the progress indicator does not
                    // stay up after a failure.
                    private void showError(Integer code, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    public void detach() {
        // The subscriptions are disposed before view is cleared.
        RxUtil.dispose(disposable);
        view = null;
    }
}
