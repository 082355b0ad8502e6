/*
 * A plain ScrollView subclass that adds no behaviour; its two constructors only pass through to
 * ScrollView.
 */
package com.belrebex.mail.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 邮件详情的滚动容器：里面的 WebView 和附件列表随它一起滚动
 */
public class NonLockingScrollView extends ScrollView {

    public NonLockingScrollView(Context context) {
        super(context);
    }

    public NonLockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
