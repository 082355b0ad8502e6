/*
 * Builds Transformer values that pair a subscribe scheduler with an optional observe scheduler.
 * Every factory except computation() ends in the pairing of the io pool with the Android main
 * thread. mainThread() differs only in the worker it hands out when used as a Scheduler. Each
 * factory call returns a new instance, and orEmpty is a separate null guard for lists.
 */
package com.belrebex.base.core.util;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * The thread switches of the app. Each value works both as a scheduler (subscribeOn/observeOn) and
 * as a transformer (compose) of any reactive type: the work runs on its subscribe scheduler and
 * the results are delivered on its observe scheduler, when one is given.
 */
public class RxSchedulers {

    /**
     * Extending Scheduler lets one value go to subscribeOn(Scheduler) as well as to compose(...).
     * T is inferred from the chain it is composed into, and the Completable apply ignores T. Only
     * createWorker is overridden, so the other Scheduler methods inherited from RxJava's base
     * class schedule through the worker it returns.
     */
    public static class Transformer<T> extends Scheduler implements ObservableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, FlowableTransformer<T, T>, CompletableTransformer {

        /**
         * apply skips a step whose scheduler is null; the factories in this class always pass a
         * subscribe scheduler, and only computation() leaves observeOn null.
         */
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        Transformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        /**
         * As a scheduler it stands for the scheduler that it works on.
         */
        @NonNull
        @Override
        public Worker createWorker() {
            return subscribeOn.createWorker();
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // observeOn is applied after subscribeOn, so only the operators downstream of compose
            // see the observe thread, while the upstream subscription starts on the subscribe
            // scheduler; the Single, Maybe and Flowable forms below follow the same two steps.
            Observable<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            return observeOn != null ? o.observeOn(observeOn) : o;
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            return observeOn != null ? o.observeOn(observeOn) : o;
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            return observeOn != null ? o.observeOn(observeOn) : o;
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            return observeOn != null ? o.observeOn(observeOn) : o;
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            // A Completable carries no items, so only its completion or error moves to observeOn.
            Completable o = subscribeOn != null ? upstream.subscribeOn(subscribeOn) : upstream;
            return observeOn != null ? o.observeOn(observeOn) : o;
        }
    }

    /**
     * Work on the io pool, results on the main thread.
     */
    private static <T> Transformer<T> ioToMainThread() {
        // Each call builds a new Transformer around RxJava's shared io scheduler and the Android
        // main-thread scheduler.
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Work on the io pool, results on the main thread, where the callers use them.
     */
    private static <T> Transformer<T> onIo() {
        return ioToMainThread();
    }

    /**
     * The io scheduler; composed, it moves the work there and the results to the main thread.
     */
    public static <T> Transformer<T> io() {
        return onIo();
    }

    /**
     * The main thread scheduler; composed, it moves the work to the io pool and the results here.
     */
    public static <T> Transformer<T> mainThread() {
        // Composed, this behaves exactly like io(), with work on io and results on main. Used as a
        // Scheduler, its workers come from the main thread instead. So
        // subscribeOn(RxSchedulers.mainThread()) runs work on main, while
        // compose(RxSchedulers.mainThread()) runs it on io.
        return new Transformer<T>(Schedulers.io(), AndroidSchedulers.mainThread()) {
            @NonNull
            @Override
            public Worker createWorker() {
                return AndroidSchedulers.mainThread().createWorker();
            }
        };
    }

    public static <T> Transformer<T> computation() {
        // Work runs on the computation pool with no observe step, so results are also delivered on
        // computation threads; as a Scheduler it hands out computation workers.
        return new Transformer<>(Schedulers.computation(), null);
    }

    /**
     * From here down, each factory returns what onIo, ioToMainThread or mainThread returns, so the
     * behaviour is identical. Names that mention completable, observable or main do not change the
     * schedulers.
     */
    public static <T> Transformer<T> ioScheduler() {
        return onIo();
    }

    public static <T> Transformer<T> ioTransformer() {
        return onIo();
    }

    public static <T> Transformer<T> observableOnIo() {
        return onIo();
    }

    public static <T> Transformer<T> applyIoSchedulers() {
        return onIo();
    }

    public static <T> Transformer<T> forSource() {
        return onIo();
    }

    public static <T> Transformer<T> background() {
        return onIo();
    }

    public static <T> Transformer<T> backgroundSchedulers() {
        return onIo();
    }

    public static <T> Transformer<T> applyBackgroundSchedulers() {
        return onIo();
    }

    public static <T> Transformer<T> mainScheduler() {
        return mainThread();
    }

    public static <T> Transformer<T> applySchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completableSchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> observableSchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> ioToMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> applyCompletableSchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> observableTransformer() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> ioThread() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> forResult() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completableTransformer() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completableToMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completable() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> applyObservable() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> observableToMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> network() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> applyCompletable() {
        return ioToMainThread();
    }

    /**
     * Despite its name this is io-to-main like the rest, not mainThread().
     */
    public static <T> Transformer<T> main() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> ioToMainCompletable() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completableIoToMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> completableIoMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> mainTransformer() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> mainThreadSchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> ioMain() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> io2main() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> io_main() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> applyObservableSchedulers() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> uiTransformer() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> forObservable() {
        return ioToMainThread();
    }

    public static <T> Transformer<T> forCompletable() {
        return ioToMainThread();
    }

    /**
     * The list itself, or an empty one for null.
     */
    public static <T> List<T> orEmpty(List<T> list) {
        // The list given is returned itself, not copied; for null, the shared
        // Collections.emptyList() comes back, which throws UnsupportedOperationException on add.
        return list != null ? list : Collections.<T>emptyList();
    }
}
