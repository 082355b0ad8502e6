package com.belrebex.qoffice.biz.umeet;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;
import com.belrebex.qoffice.biz.phone.ErrorHandler;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import io.reactivex.d.a_2;
import io.reactivex.d.c_2;

import java.util.List;
import java.util.Set;

public class PhoneRecordPresenter extends BasePresenter2<PhoneMeetingView> {

  void loadRecords() {
    PhoneRecordRepository repository = PhoneRecordRepository.getInstance();
    disposables.a(repository.observeRecords()
        .a(RxSchedulers.applyObservable())
        .c(new c_2<List<PhoneRecordVo>>() {
          @Override
          public void onNext(List<PhoneRecordVo> phoneRecordVos) {
            handleRecords(phoneRecordVos);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handle(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showRecordsError(errMsg);
          }

          @Override
          public void onComplete() {

          }

          void handleRecords(List<PhoneRecordVo> phoneRecordVos) {
            getView().showRecords(phoneRecordVos);
          }
        }));
  }

  void loadMemberCount() {
    long orgId = OrderMemberHelper.getCurrentOrgId2();
    disposables.a(PhoneMeetingRepository.getInstance()
        .observeOrgLeftTime(orgId)
        .a(RxSchedulers.applyObservable())
        .c(new c_2<Integer>() {

          @Override
          public void onNext(Integer orgTime) {
            handleMemberCount(orgTime);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handle(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }

          @Override
          public void onComplete() {

          }

          void handleMemberCount(Integer total) {
            getView().showOrgLeftTime(total);
          }
        }));
  }

  void loadMembers() {
    PhoneRecordRepository repository = PhoneRecordRepository.getInstance();

    disposables.a(repository.getMembers()
        .a(RxSchedulers.applyObservable())
        .c(new c_2<List<PhoneMemberVo>>() {
          @Override
          public void onNext(List<PhoneMemberVo> phoneMemberVos) {
            handleMembers(phoneMemberVos);
          }

          void handleMembers(List<PhoneMemberVo> members) {
            getView().showMembers(members);
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handle(e, this::handleError);
          }

          @Override
          public void onComplete() {
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }
        }));
  }

  void deleteRecords(Set<PhoneRecordVo> records) {
    getView().showLoading();
    disposables.a(PhoneRecordRepository.getInstance()
        .deleteRecords(records)
        .a(RxSchedulers.applyCompletable())
        .b(new a_2() {

          @Override
          public void a() {
            getView().onRecordsDeleted();
            getView().hideLoading();
          }

          @Override
          public void a(Throwable e) {
            ErrorHandler.handle(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }
        }));
  }

  void clearRecords() {
    getView().showLoading();
    disposables.a(PhoneRecordRepository.getInstance()
        .clearRecords()
        .a(RxSchedulers.applyCompletable())
        .b(new a_2() {

          @Override
          public void a() {
            getView().onRecordsDeleted();
            getView().hideLoading();
          }

          @Override
          public void a(Throwable e) {
            ErrorHandler.handle(e, this::handleError);
          }

          private void handleError(Integer errCode, String errMsg) {
            getView().showError(errMsg);
          }
        }));
  }
}
