package com.belrebex.qoffice.biz.task.util;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Helpers of the task screens: reminder labels, deadline texts and the list a task belongs to.
 */
public class TaskUtils {

    /**
     * A reminder as shown: how often (frequency, frequencyText) and when (time, timeText). A
     * one-time reminder (frequency 0) has a full date and time; repeating ones a time of day.
     */
    public static class RemindInfo {
        public String frequency;
        public String time;
        public String frequencyText;
        public String timeText;
    }

    public static RemindInfo getRemindInfo(int frequency, String remindTime) {
        RemindInfo info = new RemindInfo();
        String[] names = AppContext.get().getResources().getStringArray(R.array.task_remind_frequencies);
        info.frequency = frequency >= 0 && frequency < names.length ? names[frequency] : "";
        info.time = remindTime == null ? "" : remindTime;
        info.frequencyText = info.frequency;
        info.timeText = info.time;
        return info;
    }

    /** A date and time cut to "yyyy-MM-dd HH:mm", the form deadlines are compared in. */
    public static String normalizeDateTime(String dateTime) {
        return dateTime != null && dateTime.length() > 16 ? dateTime.substring(0, 16) : dateTime;
    }

    /** A picked deadline day "yyyy-MM-dd" ends at 23:59 of that day. */
    public static String parseDateTime(String date) {
        return date + " 23:59";
    }

    /** The list of the current user a task goes to: 101 charged with it, 102 created it, 104 in it. */
    public static Integer getFilterType(String creatorUid, String chargerUid) {
        String me = AccountManager.getInstance().getUserId();
        if (TextUtils.equals(me, chargerUid)) {
            return 101;
        }
        return TextUtils.equals(me, creatorUid) ? 102 : 104;
    }

    public static String getDisplayName(String name) {
        return name == null ? "" : name;
    }
}
