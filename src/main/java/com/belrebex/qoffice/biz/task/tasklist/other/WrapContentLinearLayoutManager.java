package com.belrebex.qoffice.biz.task.tasklist.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the task lists, which sit in wrap-content containers; LinearLayoutManager
 * measures its content for them.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
