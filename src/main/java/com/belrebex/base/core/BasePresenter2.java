/*
 * Ties a view to the requests of one presenter. Every request overload ends in run, which applies
 * RxSchedulers.applySchedulers, may show loading on a BaseView, and subscribes a fresh observer.
 * That observer copies the per-request flags onto the caller's RequestCallback and then forwards
 * each event to it. RequestCallback, an inner class, checks the presenter's view before delivering
 * results, so nothing reaches the screen once detachView sets the view to null. detachView also
 * clears the disposables, which ends the requests still running.
 */
package com.belrebex.base.core;

import android.text.TextUtils;

import com.belrebex.base.core.util.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * The presenter of one screen. It holds the view between attachView and detachView, runs requests
 * off the main thread and hands their results to a RequestCallback on it; the requests still
 * running end with detachView.
 */
public class BasePresenter2<V> {

    /**
     * Null before attachView and after detachView; every delivery path in RequestCallback checks
     * it.
     */
    private V view;
    /**
     * Optional. When it is set and its handle returns true, handleError shows nothing itself.
     */
    protected ErrorHandler errorHandler;
    /**
     * Holds the observer of each running request. clear, not dispose, is used on detach, so the
     * set still accepts new requests after the view is attached again.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Clearing disposes the observer of each running request, so no event from those requests
        // reaches a callback once the view is gone.
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The request, execute, subscribe and submit overloads differ only in name. All pass to run
     * with showLoading false and showError true unless told otherwise. A Completable is turned
     * into an Observable first, so it reaches the callback only through onComplete or onError.
     */
    public void request(Observable source, RequestCallback callback) {
        run(source, callback, false, true);
    }

    public void request(Observable source, RequestCallback callback, boolean showError) {
        run(source, callback, false, showError);
    }

    public void request(Observable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source, callback, showLoading, showError);
    }

    public void request(Completable source, RequestCallback callback) {
        run(source.toObservable(), callback, false, true);
    }

    public void request(Completable source, RequestCallback callback, boolean showError) {
        run(source.toObservable(), callback, false, showError);
    }

    public void request(Completable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source.toObservable(), callback, showLoading, showError);
    }

    public void execute(Observable source, RequestCallback callback) {
        run(source, callback, false, true);
    }

    public void execute(Observable source, RequestCallback callback, boolean showError) {
        run(source, callback, false, showError);
    }

    public void execute(Observable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source, callback, showLoading, showError);
    }

    public void execute(Completable source, RequestCallback callback) {
        run(source.toObservable(), callback, false, true);
    }

    public void execute(Completable source, RequestCallback callback, boolean showError) {
        run(source.toObservable(), callback, false, showError);
    }

    public void execute(Completable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source.toObservable(), callback, showLoading, showError);
    }

    public void subscribeCompletable(Completable source, RequestCallback callback) {
        run(source.toObservable(), callback, false, true);
    }

    public void subscribe(Observable source, RequestCallback callback) {
        run(source, callback, false, true);
    }

    public void subscribe(Observable source, RequestCallback callback, boolean showError) {
        run(source, callback, false, showError);
    }

    public void subscribe(Observable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source, callback, showLoading, showError);
    }

    public void subscribe(Completable source, RequestCallback callback) {
        run(source.toObservable(), callback, false, true);
    }

    public void subscribe(Completable source, RequestCallback callback, boolean showError) {
        run(source.toObservable(), callback, false, showError);
    }

    public void subscribe(Completable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source.toObservable(), callback, showLoading, showError);
    }

    public void submit(Observable source, RequestCallback callback) {
        run(source, callback, false, true);
    }

    public void submit(Observable source, RequestCallback callback, boolean showError) {
        run(source, callback, false, showError);
    }

    public void submit(Observable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source, callback, showLoading, showError);
    }

    public void submit(Completable source, RequestCallback callback) {
        run(source.toObservable(), callback, false, true);
    }

    public void submit(Completable source, RequestCallback callback, boolean showError) {
        run(source.toObservable(), callback, false, showError);
    }

    public void submit(Completable source, RequestCallback callback, boolean showLoading, boolean showError) {
        run(source.toObservable(), callback, showLoading, showError);
    }

    /**
     * Runs the request off the main thread; its results reach the callback on the main thread.
     * With showLoading the view shows loading until the request ends; with showError a failure
     * goes to handleError unless the callback takes it.
     */
    @SuppressWarnings("unchecked")
    private void run(Observable source, RequestCallback callback, boolean showLoading, boolean showError) {
        callback.showError = showError;
        // Loading is shown only when the view is a BaseView. showsLoading records whether it was,
        // so the end of this request hides it, and a view that never showed loading is not asked
        // to hide it.
        final boolean showsLoading = showLoading && view instanceof BaseView;
        if (showsLoading) {
            ((BaseView) view).showLoading();
        }
        // A presenter may hand the same callback to several requests (a load and its refresh): each
        // request gets its own observer, which passes the results on to the callback.
        disposables.add((Disposable) source.compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<Object>() {
            // Records per request whether any item arrived. The callback's own flag is shared
            // across requests, so onComplete copies this one onto it. For example, a refresh that
            // returns nothing calls onSuccess(null) even after an earlier load on the same
            // callback gave an item.
            private boolean received;

            @Override
            public void onNext(Object t) {
                received = true;
                // The flags are written again on every event because another request using the
                // same callback may have changed them in between.
                callback.showError = showError;
                callback.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                callback.showError = showError;
                // loading is set only at the end of a request, so the callback's hideLoading hides
                // this request's loading once and then clears the flag.
                callback.loading = showsLoading;
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                callback.showError = showError;
                callback.loading = showsLoading;
                callback.received = received;
                callback.onComplete();
            }
        }));
    }

    /**
     * The error goes to the error handler, else its message to the view.
     */
    private void handleError(Throwable e) {
        // When handle returns false the view shows the message; an error with no message shows
        // nothing.
        if (errorHandler != null && errorHandler.handle(e)) {
            return;
        }
        if (view instanceof BaseView && !TextUtils.isEmpty(e.getMessage())) {
            ((BaseView) view).showError(e.getMessage());
        }
    }

    /**
     * Gets the results of a request while the view is attached. A completed request that gave no
     * item calls onSuccess with null.
     */
    public class RequestCallback<T> extends DisposableObserver<T> {

        /**
         * Defaults to true for a callback used outside run; run overwrites it on each event.
         */
        boolean showError = true;
        boolean loading;
        private boolean received;

        /**
         * onDataReceived is reached only when a subclass leaves onSuccess alone or calls super
         * from it.
         */
        public void onSuccess(T data) {
            onDataReceived(data);
        }

        public void onDataReceived(T data) {
        }

        @Override
        public void onNext(T t) {
            // Marks that an item came. run's onComplete replaces this with the request's own
            // record before onComplete reads it.
            received = true;
            if (view != null) {
                onSuccess(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Loading is hidden even when the view is gone or showError is off; hideLoading checks
            // the view itself.
            hideLoading();
            if (view != null && showError) {
                handleError(e);
            }
        }

        @Override
        public void onComplete() {
            hideLoading();
            // A request that ends with no item, such as a Completable, still reports success with
            // null data, so onSuccess must accept null.
            if (!received && view != null) {
                onSuccess(null);
            }
        }

        private void hideLoading() {
            if (loading && view instanceof BaseView) {
                // The flag is cleared before hiding, so a second end event on the same flag does
                // not hide the loading twice.
                loading = false;
                ((BaseView) view).hideLoading();
            }
        }
    }
}
