/*
 * Handles the result of a monthly load by passing the items straight to the view and, on failure,
 * showing the error message as a toast. Unlike the default-range callback, it leaves the
 * presenter's selectedTime unchanged.
 */
package com.belrebex.qoffice.biz.workbench.travel.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;

import java.util.List;

class TravelHistoryRefreshCallback extends BasePresenter<TravelHistoryView>.RequestCallback<List<WorkBenchTypeItemVO>> {
  final TravelHistoryPresenter presenter;

  TravelHistoryRefreshCallback(TravelHistoryPresenter presenter) {
    // Supplies presenter as the enclosing instance needed by the inner RequestCallback superclass.
    presenter.super();
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(List<WorkBenchTypeItemVO> workBenchTypeItemVOs) {
    presenter.getView().showItems(workBenchTypeItemVOs);
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    ErrorHandlers.handleResourceError(e, this::showError);
  }

  private void showError(Integer o1, String o2) {
    presenter.getView().showToast(o2);
  }
}
