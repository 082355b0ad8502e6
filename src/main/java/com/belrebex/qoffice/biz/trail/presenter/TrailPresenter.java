/*
 * Pushes trail records from the repository to the attached TrailView. loadRecords subscribes to
 * the repository's latest-record stream on the schedulers from RxSchedulers and hands each
 * non-null record to showRecord. The subscription is registered through addDisposable.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.trail.data.TrailRepository;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import io.reactivex.observers.DisposableObserver;

public class TrailPresenter extends BasePresenter2<TrailView> {

    private TrailRepository dataSource;

    /**
     * The repository is obtained from TrailRepositoryImpl.getInstance() rather than passed in.
     */
    public TrailPresenter() {
        dataSource = TrailRepositoryImpl.getInstance();
    }

    public void loadRecords() {
        // The subscription is kept with the presenter's other
        // subscriptions.
        addDisposable(dataSource.observeLatestRecord()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<TrailRecord>() {
                    @Override
                    public void onNext(TrailRecord record) {
                        // Null records are skipped, so the view only ever receives actual records.
                        if (record != null) {
                            getView().showRecord(record);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
