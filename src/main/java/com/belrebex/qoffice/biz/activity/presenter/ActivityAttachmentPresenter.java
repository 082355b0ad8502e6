/*
 * Loads sponsor activity types and member lists for the attached view, and before an activity is
 * created or modified it uploads every local attachment that still lacks a remote url.
 * downloadAndRefresh and downloadAndConfirm both go through downloadAttachments, whose callback
 * runs only after all pending uploads have finished; the callback then submits createActivity or
 * modifyActivity. On success the same ActivityVO that was sent is handed back through
 * showRefreshedActivity. attachView installs the error handler that routes activity errors to the
 * view's showError.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import android.text.TextUtils;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.filter.ActivityApi;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ActivityAttachmentPresenter extends BasePresenter<ActivityAttachmentView> {

	ActivityApi activityService = ActivityApiImpl.getInstance();

	@Override
	public void attachView(ActivityAttachmentView activityAttachmentView) {
		super.attachView(activityAttachmentView);
		errorHandler = ErrorHandlers.createErrorHandler()
				.withHandler(ErrorHandlers::handleActivityError)
				.withCallback((errorCode, errorMsg) -> {
					getView().showError(errorMsg);
					return true;
				});
	}

	public void loadActivityTypes() {
		// Uses the sponsor variant of the type list; ActivityTypePresenter loads the organisation
		// variant instead.
		request(activityService.getSponsorActivityTypes(), new RequestCallback<List<ActivityTypeVO>>() {
			@Override
			public void onSuccess(List<ActivityTypeVO> activityTypeVOS) {
				if (getView() != null) {
					getView().showActivityTypes(activityTypeVOS);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					// A failed load reaches the view as null, not as an empty list, so
					// showActivityTypes has to accept null.
					getView().showActivityTypes(null);
				}
			}
		}, true, true);
	}

	private void refreshActivity(ActivityVO activityVO) {
		loadActivity(activityVO);
	}

	/**
	 * Uploads run first, so each uploaded AttachmentVO already has its originalUrl set when
	 * createActivity is submitted.
	 */
	public void downloadAndRefresh(ActivityVO activityVO) {
		downloadAttachments(activityVO.getAttachments(), () -> refreshActivity(activityVO));
	}

	private void loadActivity(ActivityVO activityVO) {
		// The service returns Void, so the view is shown the ActivityVO that was submitted rather
		// than a server copy.
		submit(activityService.createActivity(activityVO), new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void volume) {
				if (getView() != null) {
					getView().showRefreshedActivity(activityVO);
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}


	public void loadMembers(ActivityVO activityVO) {
		request(activityService.getActivityMembers(activityVO), new RequestCallback<List<ActivityMemberVo>>() {
			@Override
			public void onSuccess(List<ActivityMemberVo> activityMemberVos) {
				if (getView() != null) {
					getView().showMembers(activityMemberVos);
				}
			}

		});
	}

	private void confirmAfterDownload(ActivityVO vo, boolean confirm) {
		confirmActivity(vo, confirm);
	}

	public void downloadAndConfirm(ActivityVO vo, boolean confirm) {
		// The confirm flag is captured here and reaches modifyActivity only after the uploads
		// complete.
		downloadAttachments(vo.getAttachments(), () -> confirmAfterDownload(vo, confirm));
	}

	private void confirmActivity(ActivityVO vo, boolean confirm) {
		submit(activityService.modifyActivity(vo, confirm), new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void volume) {
				if (getView() != null) {
					getView().showRefreshedActivity(vo);
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}


	// Uploads the attachments of source 1 that have no remote url yet, then runs the callback
	private void downloadAttachments(List<AttachmentVO> attachments, Runnable runnable) {

		// With nothing to upload, the callback runs at once on the caller's thread and no request
		// is made.
		if (CollectionUtils.isEmpty(attachments)) {
			if (runnable != null) {
				runnable.run();
			}
			return;
		}

		List<AttachmentVO> targetList = new ArrayList<>();

		for (AttachmentVO attachmentVO : attachments) {
			// Example: attachments (source 1, no url), (source 1, url set), (source 2, no url) put
			// only the first into targetList.
			if (attachmentVO.getSource() == 1) {
				if (TextUtils.isEmpty(attachmentVO.getOriginalUrl())) {
					targetList.add(attachmentVO);
				}
			}
		}

		// Attachments exist but none qualify, so the callback still runs immediately.
		if (CollectionUtils.isEmpty(targetList)) {
			if (runnable != null) {
				runnable.run();
			}
			return;
		}
		List<Observable<String>> observables = new ArrayList<>();

		for (int i = 0; i < targetList.size(); i++) {
			AttachmentVO attachmentVO = targetList.get(i);
			// Each upload runs on the io scheduler, and doOnNext writes the returned url onto its
			// attachment as soon as that upload emits.
			observables.add(DataRegistry.getInstance().getFileRepository().uploadFile(attachmentVO.getLocalPath(), false)
					.doOnNext(attachmentVO::setOriginalUrl)
					.compose(RxSchedulers.ioTransformer()));
		}

		// maxConcurrency equals the number of uploads, so all of them start together, and their
		// results are delivered on the UI thread. onComplete fires only after every upload has
		// completed. The first error ends the merged stream, so the save or confirm callback is
		// never run.
		io.reactivex.disposables.Disposable disposable = Observable.fromIterable(observables).flatMap(io.reactivex.internal.functions.Functions.identity(), observables.size())
				.compose(RxSchedulers.uiTransformer())
				.subscribeWith(new io.reactivex.observers.DisposableObserver() {
					@Override
					public void onNext(Object o) {
						onResolved((String) o);
					}

					@Override
					public void onError(Throwable e) {
						// handleResourceError turns the throwable into a code and a message, and
						// handleError then hides the loading state and shows the message.
						ErrorHandlers.handleResourceError(e, this::handleError);
					}

					private void handleError(Integer code, String message) {
						getView().hideLoading();
						getView().showError(message);
					}

					@Override
					public void onComplete() {
						if (runnable != null) {
							runnable.run();
						}
					}

					public void onResolved(String originalUrl){

					}
				});

		// Registered with the presenter's disposables along with its other requests.
		disposables.add(disposable);
	}

}
