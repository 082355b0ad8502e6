/*
 * Collects a chart's title and its named values. The list is made on the first appedFormData, so
 * getFormData returns null until a value is added.
 */
package com.belrebex.qoffice.biz.reportform.model;

import java.util.ArrayList;
import java.util.List;

public class ChartValue {

    private List<FormData> formData;
    private String title;

    public List<FormData> getFormData() {
        return formData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Adds a value to the chart's data. */
    public void appedFormData(FormData data) {
        if (formData == null) {
            formData = new ArrayList<>();
        }
        formData.add(data);
    }
}
