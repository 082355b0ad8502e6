/*
 * Receives the organisation activity types that ActivityTypePresenter loads through
 * getOrgActivityTypes.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;

import java.util.List;

public interface ActivityTypeView extends BaseView {

	void showActivityTypes(List<ActivityTypeVO> activityTypes);
}
