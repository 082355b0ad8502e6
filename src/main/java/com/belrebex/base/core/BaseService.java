package com.belrebex.base.core;

import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.component.AppContext;

import io.reactivex.CompletableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;

/**
 * The base of the classes that call the server. A call first checks the connection; without one
 * its emitter fails with a NetworkConnectionException and the call stops.
 */
public class BaseService {

    protected static boolean isThereInternetConnection() {
        return NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    protected static boolean isThereInternetConnection(ObservableEmitter<?> emitter) {
        if (isThereInternetConnection()) {
            return true;
        }
        emitter.onError(new NetworkConnectionException());
        return false;
    }

    protected static boolean isThereInternetConnection(CompletableEmitter emitter) {
        if (isThereInternetConnection()) {
            return true;
        }
        emitter.onError(new NetworkConnectionException());
        return false;
    }

    protected static boolean isThereInternetConnection(SingleEmitter<?> emitter) {
        if (isThereInternetConnection()) {
            return true;
        }
        emitter.onError(new NetworkConnectionException());
        return false;
    }
}
