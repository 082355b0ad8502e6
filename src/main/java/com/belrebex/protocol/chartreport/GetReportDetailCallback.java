/*
 * Receives a getReportDetail reply: __process decodes it into a new ReportDetailMap and
 * ReportResult through ChartReportClient, then passes the code and both objects to the subclass's
 * process.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetReportDetailCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    ReportDetailMap detailMap = new ReportDetailMap();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackGetReportDetail(responseNode, detailMap, result), detailMap, result);
  }

  protected abstract void process(int res, ReportDetailMap detailMap, ReportResult result);
}
