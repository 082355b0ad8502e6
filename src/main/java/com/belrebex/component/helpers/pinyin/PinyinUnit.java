package com.belrebex.component.helpers.pinyin;

import java.util.List;

/** One character of a name and the ways it may be typed: its pinyin readings, or itself. */
public class PinyinUnit {
    private final String text;
    private final List<String> readings;

    public PinyinUnit(String text, List<String> readings) {
        this.text = text;
        this.readings = readings;
    }

    public String getText() {
        return text;
    }

    /** Lower case; more than one for a character with several readings. */
    public List<String> getReadings() {
        return readings;
    }
}
