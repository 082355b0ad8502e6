/*
 * Checks turning Chinese names into full and initial-letter pinyin and sorting by that pinyin.
 * Also checks matching a search keyword against a name by its characters, its full pinyin, its
 * initials or a mix of these.
 */
package com.belrebex.component.helpers.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PinyinUtilsTest {

    /**
     * Builds the pinyin units of name, then returns the part of name that the keyword matched, or
     * null when it does not match.
     */
    private static String match(String name, String keyword) {
        List<PinyinUnit> units = new ArrayList<>();
        PinyinUtils.fillPinyinUnits(name, units);
        StringBuffer matched = new StringBuffer();
        return PinyinUtils.matchPinyin(units, name, keyword, matched) ? matched.toString() : null;
    }

    @Test
    public void namesSortByTheirPinyin() {
        assertEquals("zhangsan", PinyinUtils.toPinyin("张三"));
        assertEquals("zs", PinyinUtils.toPinyinShort("张三"));
        List<String> names = new ArrayList<>(Arrays.asList("张三", "李四", "王五", "Bob"));
        // The sort keys come out as Bob, lisi, wangwu and zhangsan. Bob stays first whether or not
        // its case is lowered, because B and b both sort before l.
        names.sort(Comparator.comparing(PinyinUtils::toPinyin));
        assertEquals(Arrays.asList("Bob", "李四", "王五", "张三"), names);
    }

    @Test
    public void keywordFindsNameByTextFullPinyinOrInitials() {
        assertEquals("张三", match("张三丰", "张三"));
        assertEquals("张三", match("张三丰", "zhangsan"));
        // The initials s and f match 三丰 only. zhangsf mixes full pinyin for 张 with initials, while
        // zf fails because its letters skip 三.
        assertEquals("三丰", match("张三丰", "sf"));
        assertEquals("张三丰", match("张三丰", "zhangsf"));
        assertEquals("Bo", match("Bob张", "BO"));
        assertEquals(null, match("张三丰", "zf"));
        // With no units, only the plain text is searched: 三 is in 张三, but lisi is not.
        assertFalse(PinyinUtils.matchPinyin(null, "张三", "lisi", new StringBuffer()));
        assertTrue(PinyinUtils.matchPinyin(null, "张三", "三", new StringBuffer()));
    }
}
