package com.belrebex.component.helpers.date;

import com.belrebex.component.util.date.LunarUtils;

/** Labels of calendar days: the Chinese lunar day, as LunarUtils gives it. */
public class DateFormatter {
    private static final DateFormatter instance = new DateFormatter();

    public static DateFormatter getInstance() {
        return instance;
    }

    public String getDayLabel(long time) {
        return LunarUtils.getInstance().getLunarText(time);
    }
}
