package com.belrebex.qoffice.biz.reportform.model;

/**
 * A name drawn beside a report chart, at its height.
 */
public class ChartName {
    private float top;
    private String name;

    public ChartName(float top, String name) {
        this.top = top;
        this.name = name;
    }

    public float getTop() {
        return top;
    }

    public String getName() {
        return name;
    }
}
