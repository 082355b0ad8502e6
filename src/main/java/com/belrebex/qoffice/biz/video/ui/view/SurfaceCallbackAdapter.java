package com.belrebex.qoffice.biz.video.ui.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A surface whose life is reported to the given callback, so that a camera can preview on it.
 */
public class SurfaceCallbackAdapter extends SurfaceView {

    public SurfaceCallbackAdapter(Context context, SurfaceHolder.Callback callback) {
        super(context);
        getHolder().addCallback(callback);
    }
}
