package com.belrebex.component.helpers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Subscriptions of a screen or presenter: made when needed, disposed when it goes. */
public class RxUtil {

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** The given composite while it is usable, else a new one. */
    public static CompositeDisposable ensureComposite(CompositeDisposable composite) {
        return composite == null || composite.isDisposed() ? new CompositeDisposable() : composite;
    }

    public static CompositeDisposable ensure(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable ensureCompositeDisposable(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable ensureDisposables(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable getComposite(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable createComposite(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable createDisposable(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    public static CompositeDisposable newCompositeIfNeeded(CompositeDisposable composite) {
        return ensureComposite(composite);
    }

    /** Disposes what the old composite holds and starts a new one. */
    public static CompositeDisposable renewComposite(CompositeDisposable composite) {
        dispose(composite);
        return new CompositeDisposable();
    }
}
