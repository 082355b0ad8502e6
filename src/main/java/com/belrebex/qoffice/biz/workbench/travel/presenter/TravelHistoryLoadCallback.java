/*
 * Handles the result of a default-range load. On success it records the range's start time on the
 * presenter, which refresh later reads, and passes the items to the view; on failure it shows the
 * error message as a toast.
 */
package com.belrebex.qoffice.biz.workbench.travel.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;

import java.util.List;

class TravelHistoryLoadCallback extends BasePresenter<TravelHistoryView>.RequestCallback<List<WorkBenchTypeItemVO>> {
  final TravelHistoryPresenter presenter;
  final long time;

  TravelHistoryLoadCallback(TravelHistoryPresenter presenter, long time) {
    // Qualified superclass call: RequestCallback is an inner class of BasePresenter, so presenter
    // supplies its enclosing instance.
    presenter.super();
    this.presenter = presenter;
    this.time = time;
  }

  @Override
  public void onSuccess(List<WorkBenchTypeItemVO> workBenchTypeItemVOs) {
    // Stored only on success, so refresh works from the last range that actually loaded.
    presenter.selectedTime = time;
    presenter.getView().showItems(workBenchTypeItemVOs);
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    ErrorHandlers.handleResourceError(e, this::showError);
  }

  /**
   * The code argument is unused; only the message is shown.
   */
  private void showError(Integer o1, String o2) {
    presenter.getView().showToast(o2);
  }
}
