/*
 * Loads the organisation's activity types and passes them to the view. attachView installs an
 * error handler that sends activity errors to showError. The list comes from getOrgActivityTypes,
 * while ActivityAttachmentPresenter uses the sponsor list.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.activity.filter.ActivityApi;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;

import java.util.List;

public class ActivityTypePresenter extends BasePresenter<ActivityTypeView> {

	ActivityApi activityService = ActivityApiImpl.getInstance();

	@Override
	public void attachView(ActivityTypeView view) {
		super.attachView(view);
		errorHandler = ErrorHandlers.createErrorHandler().withHandler(ErrorHandlers::handleActivityError)
				.withCallback((errorCode, errorMsg) -> {
					getView().showError(errorMsg);
					return true;
				});
	}

	public void loadActivityTypes() {
		// The view is checked for null because it may have detached before the response arrives.
		request(activityService.getOrgActivityTypes(), new RequestCallback<List<ActivityTypeVO>>() {
			@Override
			public void onSuccess(List<ActivityTypeVO> activityTypeVOS) {
				if (getView() != null) {
					getView().showActivityTypes(activityTypeVOS);
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}

}
