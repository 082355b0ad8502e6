/*
 * Fixed pair of a preformatted value string and its unit label, as TotalInfo builds it for
 * display.
 */
package com.belrebex.pedometer.model;

/**
 * describe ：显示的数值和单位
 */
public class TotalInfoVo {

    private String showData;

    private String unit;

    public TotalInfoVo(String showData, String unit) {
        this.showData = showData;
        this.unit = unit;
    }

    public String getShowData() {
        return showData;
    }

    public String getUnit() {
        return unit;
    }
}
