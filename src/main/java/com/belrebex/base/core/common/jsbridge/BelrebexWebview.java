package com.belrebex.base.core.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the app's pages on the system web core; it tells where the page is scrolled to.
 */
public class BelrebexWebview extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int left, int top);
    }

    private OnScrollChangedCallback scrollCallback;

    public BelrebexWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(l, t);
        }
    }
}
