package com.belrebex.base.core.util;

import android.content.Context;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders that can still go off before a meeting: 5, 10, 15 or 30 minutes ahead, each only
 * while the meeting is further away than that.
 */
public class RemindOptionUtils {

    private static final int[] MINUTES = {5, 10, 15, 30};
    private static final int[] LABELS = {R.string.remind_before_5min, R.string.remind_before_10min,
            R.string.remind_before_15min, R.string.order_phone_remind_before_30_min};

    public static List<String> getRemindOptions(long beginTime) {
        Context context = AppContext.getContext();
        long left = beginTime - System.currentTimeMillis();
        List<String> options = new ArrayList<>();
        for (int i = 0; i < MINUTES.length; i++) {
            if (left > MINUTES[i] * 60 * 1000L) {
                options.add(context.getString(LABELS[i]));
            }
        }
        return options;
    }
}
