/*
 * Pages the activity list. loadActivities passes its filter arguments unchanged to
 * searchActivities, and on success forwards the returned activities and the second value of the
 * result pair to the view. It also tells the view whether this was the first page. attachView
 * installs the error handler that shows activity errors on the view.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.activity.filter.ActivityApi;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;

import java.util.ArrayList;
import java.util.List;

public class ActivityListPresenter extends BasePresenter<ActivityListView> {

	ActivityApi activityService = ActivityApiImpl.getInstance();

	@Override
	public void attachView(ActivityListView view) {
		super.attachView(view);
		errorHandler = ErrorHandlers.createErrorHandler().withHandler(ErrorHandlers::handleActivityError)
				.withCallback((errorCode, errorMsg) -> {
					getView().showError(errorMsg);
					return true;
				});
	}

	public void loadActivities(long cursor, int size, ArrayList<Integer> typeId, long startTime, long endTime, ArrayList<Integer> status,
							   ArrayList<Long> participate, long orgId) {
		request(activityService.searchActivities(cursor, size, typeId, startTime, endTime, status, participate, orgId), new RequestCallback<Pair2<List<ActivityVO>, Boolean>>() {
			@Override
			public void onSuccess(Pair2<List<ActivityVO>, Boolean> data) {
				if (getView() != null) {
					// A cursor of 0 marks the first page, so refresh is true. Any later cursor
					// gives false, and the view appends the page.
					getView().showActivities(data.first(), data.second(), cursor == 0);
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}
}
