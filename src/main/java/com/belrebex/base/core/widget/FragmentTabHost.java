package com.belrebex.base.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab host of fragments: the support library's FragmentTabHost.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
