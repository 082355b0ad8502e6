package com.belrebex.component.helpers.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Pinyin of Chinese text, for sorting and for searching names by what is typed: the name itself,
 * its full pinyin, its initials, or a mix ("zhangs", "zs", "张s" all find 张三).
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The readings of one character, most common first; the character itself when it has none. */
    private static List<String> readings(char c) {
        List<String> list = new ArrayList<>();
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null) {
                for (String r : all) {
                    if (!list.contains(r)) {
                        list.add(r);
                    }
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        if (list.isEmpty()) {
            list.add(String.valueOf(c).toLowerCase(Locale.US));
        }
        return list;
    }

    /** Full pinyin, lower case, first reading of each character; other characters kept. */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(readings(text.charAt(i)).get(0));
        }
        return sb.toString();
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }

    public static String getPinYin(String text) {
        return toPinyin(text);
    }

    /** The first letter of each character's pinyin. */
    public static String toPinyinShort(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(readings(text.charAt(i)).get(0).charAt(0));
        }
        return sb.toString();
    }

    public static String getShortPinyin(String text) {
        return toPinyinShort(text);
    }

    public static String getShortPinYin(String text) {
        return toPinyinShort(text);
    }

    /** Fills units with one PinyinUnit for each character of text. */
    public static void fillPinyinUnits(String text, List<PinyinUnit> units) {
        if (text == null || units == null) {
            return;
        }
        units.clear();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            units.add(new PinyinUnit(String.valueOf(c), Collections.unmodifiableList(readings(c))));
        }
    }

    public static void parseToUnits(String text, List<PinyinUnit> units) {
        fillPinyinUnits(text, units);
    }

    public static void setPinyin(String text, List<PinyinUnit> units) {
        fillPinyinUnits(text, units);
    }

    /**
     * Whether keyword finds text: as a part of it, or typed as pinyin over consecutive
     * characters, each given whole or by its first letters. On a match the matched part of text
     * is appended to matched.
     */
    public static boolean matchPinyin(List<PinyinUnit> units, String text, String keyword, StringBuffer matched) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            return false;
        }
        String key = keyword.toLowerCase(Locale.US);
        int at = text.toLowerCase(Locale.US).indexOf(key);
        if (at >= 0) {
            matched.append(text, at, at + key.length());
            return true;
        }
        if (units == null) {
            return false;
        }
        for (int start = 0; start < units.size(); start++) {
            int end = matchFrom(units, start, key, 0);
            if (end > start) {
                for (int i = start; i < end; i++) {
                    matched.append(units.get(i).getText());
                }
                return true;
            }
        }
        return false;
    }

    public static boolean match(List<PinyinUnit> units, String text, String keyword, StringBuffer matched) {
        return matchPinyin(units, text, keyword, matched);
    }

    /** Matches key from pos against units from index on; the index after the last unit used, or -1. */
    private static int matchFrom(List<PinyinUnit> units, int index, String key, int pos) {
        if (pos == key.length()) {
            return index;
        }
        if (index >= units.size()) {
            return -1;
        }
        PinyinUnit unit = units.get(index);
        if (unit.getText().toLowerCase(Locale.US).charAt(0) == key.charAt(pos)) {
            int end = matchFrom(units, index + 1, key, pos + 1);
            if (end >= 0) {
                return end;
            }
        }
        for (String reading : unit.getReadings()) {
            int len = Math.min(reading.length(), key.length() - pos);
            for (; len > 0; len--) {
                if (reading.regionMatches(0, key, pos, len)) {
                    int end = matchFrom(units, index + 1, key, pos + len);
                    if (end >= 0) {
                        return end;
                    }
                }
            }
        }
        return -1;
    }
}
