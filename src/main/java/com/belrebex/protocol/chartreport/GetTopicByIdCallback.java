/*
 * Receives a getTopicById reply: __process decodes it into a new TopicContent and ReportResult
 * through ChartReportClient, then passes the code and both objects to the subclass's process.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetTopicByIdCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    TopicContent content = new TopicContent();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackGetTopicById(responseNode, content, result), content, result);
  }

  protected abstract void process(int res, TopicContent content, ReportResult result);
}
