/*
 * Receives a getReportDataList reply: __process decodes it into a new ReportDataList and
 * ReportResult through ChartReportClient, then passes the code and both objects to the subclass's
 * process.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetReportDataListCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    ReportDataList dataList = new ReportDataList();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackGetReportDataList(responseNode, dataList, result), dataList, result);
  }

  protected abstract void process(int res, ReportDataList dataList, ReportResult result);
}
