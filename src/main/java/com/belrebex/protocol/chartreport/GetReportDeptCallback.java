/*
 * Receives a getReportDept reply: __process fills a new list and ReportResult through
 * ChartReportClient's unpack method, then passes the code, the list and the result to process,
 * even when the code is an error.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetReportDeptCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    ArrayList<ReportDept> deptList = new ArrayList<>();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackGetReportDept(responseNode, deptList, result), deptList, result);
  }

  protected abstract void process(int res, ArrayList<ReportDept> deptList, ReportResult result);
}
