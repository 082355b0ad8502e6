/*
 * Receives a page of activities, the search result's flag, and whether it is the first page.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;

import java.util.List;

public interface ActivityListView extends BaseView {

	void showActivities(List<ActivityVO> data, boolean b, boolean refresh);

}
