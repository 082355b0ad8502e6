package com.belrebex.base.core.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the app's pages on the X5 web core; it tells where the page is scrolled to.
 */
public class BelrebexWebViewX5 extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int left, int top);
    }

    public BelrebexWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page scrolls inside the web core's own view, which reports it.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setOnScrollChangeListener(callback == null ? null
                    : (v, left, top, oldLeft, oldTop) -> callback.onScroll(left, top));
        }
    }
}
