/*
 * Name and value are set only by the constructor, with no setters, so an instance never changes
 * afterwards.
 */
package com.belrebex.qoffice.biz.reportform.model;

/**
 * A named value of a report chart.
 */
public class FormData {

    private String name;
    private double value;

    public FormData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
