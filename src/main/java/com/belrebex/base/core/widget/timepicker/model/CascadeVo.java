package com.belrebex.base.core.widget.timepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a cascade that a web page offers for picking: its text and the options under it.
 */
public class CascadeVo {

    public String text;
    public List<CascadeVo> children;

    /**
     * The texts of the options, in order.
     */
    public static List<String> transformCascadeText(List<CascadeVo> list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (CascadeVo vo : list) {
                texts.add(vo.text);
            }
        }
        return texts;
    }

    /**
     * The options under the one with this text, or none.
     */
    public static List<CascadeVo> childrenOf(List<CascadeVo> list, String text) {
        if (list != null) {
            for (CascadeVo vo : list) {
                if (vo.text != null && vo.text.equals(text)) {
                    return vo.children != null ? vo.children : new ArrayList<>();
                }
            }
        }
        return new ArrayList<>();
    }
}
