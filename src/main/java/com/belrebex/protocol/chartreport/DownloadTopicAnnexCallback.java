/*
 * Adapts an asynchronous downloadTopicAnnex reply: __process decodes the ResponseNode with
 * ChartReportClient's unpack method into fresh objects, then passes the code, the URL string and
 * the result to the subclass's process.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class DownloadTopicAnnexCallback implements AutoSignManager
{
  @Override
  public void __process(ResponseNode responseNode)
  {
    KfUrlHolder callbackUrl = new KfUrlHolder();
    ReportResult result = new ReportResult();
    process(ChartReportClient.__unpackDownloadTopicAnnex(responseNode, callbackUrl, result), callbackUrl.get(), result);
  }

  protected abstract void process(int res, String callbackUrl, ReportResult result);
}
