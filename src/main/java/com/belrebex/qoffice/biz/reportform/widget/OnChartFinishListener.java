/*
 * Callback from ReportChart after each bar pass, with collected bar names and a string.
 */
package com.belrebex.qoffice.biz.reportform.widget;

import com.belrebex.qoffice.biz.reportform.model.ChartName;

import java.util.List;

public interface OnChartFinishListener {

    void onFinish(List<ChartName> names, String unit);
}
