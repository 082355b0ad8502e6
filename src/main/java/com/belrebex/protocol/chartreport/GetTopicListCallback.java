/*
 * Receives a getTopicList reply: __process fills a new TopicData list and ReportResult through
 * ChartReportClient's unpack method, then passes the code, the list and the result to process.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetTopicListCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    ArrayList<TopicData> topicList = new ArrayList<>();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackGetTopicList(responseNode, topicList, result), topicList, result);
  }

  protected abstract void process(int res, ArrayList<TopicData> topicList, ReportResult result);
}
