/*
 * Declares the single callback that receives a loaded TopicData list.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.chartreport.TopicData;

import java.util.List;

public interface TopicListView extends BaseView {
    void showTopics(List<TopicData> data);
}
