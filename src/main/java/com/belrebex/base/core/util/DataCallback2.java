package com.belrebex.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A DataCallback for screens: the data goes to onDataSuccess, and an error message is shown as a
 * toast in the given context, unless that screen is already finishing or none was given.
 */
public abstract class DataCallback2<T> implements DataCallback<T> {

    private final Context context;

    public DataCallback2(Context context) {
        this.context = context;
        this.mContext = context;
    }

    protected abstract void onDataSuccess(T data);

    @Override
    public void onDataReceived(T data) {
        onDataSuccess(data);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        if (context == null || TextUtils.isEmpty(errorMsg)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The given context, for subclasses.
     */
    protected final Context mContext;
}
