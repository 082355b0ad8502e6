/*
 * Loads received-trail records for a time range in pages, using the last time from each reply as
 * the cursor for the next request, and passes each reply to the view. Calls without refresh
 * continue from the stored cursor. Errors are shown to the user as toasts.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.trail.data.TrailRepository;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;

import io.reactivex.observers.DisposableObserver;

public class TrailReceivedPresenter extends BasePresenter2<TrailReceivedView> {

    private int mPageSize = 51;
    /**
     * Paging cursor; until a refresh or a reply sets it, it holds Long.MAX_VALUE, which a first
     * call without refresh sends.
     */
    private long mLastTime = Long.MAX_VALUE;
    private TrailRepository mModel;

    public TrailReceivedPresenter() {
        mModel = TrailRepositoryImpl.getInstance();
    }

    public void loadRecords(long beginTime, long endTime, boolean isRefresh) {
        // a refresh restarts paging from the end of the range
        if (isRefresh) {
            mLastTime = endTime;
        }
        // The subscription is handed to addDisposable from the base presenter.
        addDisposable(
                mModel.observeReceivedRecords(mLastTime, mPageSize, beginTime, endTime)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                // The observer is raw, so each item is cast to
                                // TrailReceivedRecordVo.
                                onRecord(((TrailReceivedRecordVo) o));
                            }

                            public void onRecord(TrailReceivedRecordVo trailReceivedRecordVo) {
                                // The cursor is stored before the view is updated, so a load
                                // started while showing this page already uses its time.
                                mLastTime = trailReceivedRecordVo.getLastTime();
                                getView().showRecords(trailReceivedRecordVo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleGeneralError(e, this::showError);
                            }

                            private void showError(Integer code, String msg) {
                                getView().showToast(msg);
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

}
