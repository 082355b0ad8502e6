/*
 * Loads one trail record from TrailRepository on an IO thread and delivers it to RecordDetailView
 * on the main thread. A loading indicator is shown before the request and hidden on each delivered
 * record, on error and on completion. The subscription is added to the base class's disposables.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.trail.data.TrailRepository;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import io.reactivex.observers.DisposableObserver;

public class RecordDetailPresenter extends BasePresenter2<RecordDetailView> {
    /**
     * Uses the repository's shared singleton instance.
     */
    private TrailRepository trailService = TrailRepositoryImpl.getInstance();

    public void loadRecord(long recoredId, int type) {
        getView().showLoading();
        disposables.add(trailService.observeRecord(recoredId, type)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object trailRecord) {
                        // The observer is untyped, so each emission is cast to TrailRecord before
                        // it is handed to the view.
                        handleRecord((TrailRecord) trailRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is hidden; the view is not
                        // otherwise notified here.
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                    }
                }));
    }

    /**
     * Each record is passed to the view first, and the loading indicator is hidden afterwards.
     */
    protected void handleRecord(TrailRecord record) {
        getView().onRecordLoaded(record);
        getView().hideLoading();
    }
}
