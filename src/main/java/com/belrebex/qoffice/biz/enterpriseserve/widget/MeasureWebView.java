/*
 * Reports changes in the rendered page height. Each draw compares getContentHeight() with the last
 * stored height. When they differ, it posts message 1 to a handler, which passes the stored height
 * to the listener if a listener is set and the height is positive.
 */
package com.belrebex.qoffice.biz.enterpriseserve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class MeasureWebView extends WebView {
    private int contentHeight = 0;
    private ContentChangeListener contentChangeListener = null;

    private Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A height of 0 is never reported, and when no listener is set the change is
                // dropped.
                if (contentChangeListener != null && contentHeight > 0) {
                    contentChangeListener.onContentChange(contentHeight);
                }
            }
        }
    };

    public MeasureWebView(Context context) {
        this(context, null);
    }

    public MeasureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getContentHeight();
        if (height != contentHeight) {
            // The message is handled after this draw returns, so the handler reads the height
            // stored on the next line rather than the previous one.
            contentHandler.sendEmptyMessage(1);
            contentHeight = getContentHeight();
            Log.i("www", "contentChange height=" + getContentHeight());
        }
    }

    public void setOnContentChangeListener(ContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    public interface ContentChangeListener {
        void onContentChange(int newHeight);
    }
}
