/*
 * Stand-in for Tencent X5 (TBS, com.tencent.smtt, not served by any registry): the X5 web core
 * is not present, so this hands on to the system android.webkit.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The X5 document reader is part of the missing core: it supports no file type. */
public class TbsReaderView extends FrameLayout {

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public static boolean isSupportExt(Context context, String ext) {
        return false;
    }

    public boolean preOpen(String ext, boolean download) {
        return isSupportExt(getContext(), ext);
    }

    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
