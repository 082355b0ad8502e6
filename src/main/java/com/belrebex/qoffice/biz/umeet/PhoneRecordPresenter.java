/*
 * Presenter for the call-records screen. Each load or delete method starts one repository stream,
 * runs it through RxSchedulers and passes the result or error to the PhoneMeetingView returned by
 * getView(). Every subscription is added to the inherited disposables container, so the base
 * presenter holds all of them together. Errors from all five streams go through
 * ErrorHandler.handleResourceError, which calls back with a code and a message; only the message
 * reaches the view. The two write operations wrap their work in showLoading and hideLoading, and
 * on success they ask the view to refresh instead of passing it new data.
 */
package com.belrebex.qoffice.biz.umeet;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.phone.ErrorHandler;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Set;

public class PhoneRecordPresenter extends BasePresenter2<PhoneMeetingView> {

  /**
   * Subscribes to the record stream, and each list it emits replaces what the view shows, so one
   * call can update the view many times. Errors go to showMessage, not to showError as in the
   * other loaders.
   */
  void loadRecords() {
    PhoneRecordRepository repository = PhoneRecordRepository.getInstance();
    disposables.add(repository.observeRecords()
        .compose(RxSchedulers.applyObservable())
        .subscribeWith(new DisposableObserver<List<PhoneRecordVo>>() {
          @Override
          public void onNext(List<PhoneRecordVo> phoneRecordVos) {
            handleRecords(phoneRecordVos);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleResourceError(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showMessage(errMsg);
          }

          @Override
          public void onComplete() {

          }

          void handleRecords(List<PhoneRecordVo> phoneRecordVos) {
            getView().showPhoneRecords(phoneRecordVos);
          }
        }));
  }

  /**
   * Reads the current organisation id and then streams that organisation's left time. Each Integer
   * received is passed to showMemberCount unchanged, even though the method is named for a member
   * count.
   */
  void loadMemberCount() {
    long orgId = OrderMemberHelper.getCurrentOrgId2();
    disposables.add(PhoneMeetingRepository.getInstance()
        .observeOrgLeftTime(orgId)
        .compose(RxSchedulers.applyObservable())
        .subscribeWith(new DisposableObserver<Integer>() {

          @Override
          public void onNext(Integer orgTime) {
            handleMemberCount(orgTime);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleResourceError(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }

          @Override
          public void onComplete() {

          }

          void handleMemberCount(Integer total) {
            getView().showMemberCount(total);
          }
        }));
  }

  /**
   * Streams member lists from the record repository and shows each list as it arrives, with the
   * same error path as loadMemberCount.
   */
  void loadMembers() {
    PhoneRecordRepository repository = PhoneRecordRepository.getInstance();

    disposables.add(repository.getMembers()
        .compose(RxSchedulers.applyObservable())
        .subscribeWith(new DisposableObserver<List<PhoneMemberVo>>() {
          @Override
          public void onNext(List<PhoneMemberVo> phoneMemberVos) {
            handleMembers(phoneMemberVos);
          }

          void handleMembers(List<PhoneMemberVo> members) {
            getView().showMembers(members);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleResourceError(e, this::handleError);
          }

          @Override
          public void onComplete() {
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }
        }));
  }

  /**
   * Deletes the given records as one Completable. hideLoading runs on both success and error, so
   * the loading indicator closes whichever way the deletion ends.
   */
  void deleteRecords(Set<PhoneRecordVo> records) {
    getView().showLoading();
    disposables.add(PhoneRecordRepository.getInstance()
        .deleteRecords(records)
        .compose(RxSchedulers.applyCompletable())
        .subscribeWith(new DisposableCompletableObserver() {

          @Override
          public void onComplete() {
            getView().refreshView();
            getView().hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleResourceError(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().hideLoading();
            getView().showError(errMsg);
          }
        }));
  }

  /**
   * Same flow as deleteRecords, but it takes no argument and calls clearRecords on the repository
   * instead.
   */
  void clearRecords() {
    getView().showLoading();
    disposables.add(PhoneRecordRepository.getInstance()
        .clearRecords()
        .compose(RxSchedulers.applyCompletable())
        .subscribeWith(new DisposableCompletableObserver() {

          @Override
          public void onComplete() {
            getView().refreshView();
            getView().hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleResourceError(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().hideLoading();
            getView().showError(errMsg);
          }
        }));
  }
}
