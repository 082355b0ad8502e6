/*
 * Callbacks the attachment presenter uses to deliver the activity it just saved or modified, the
 * sponsor activity types (null on failure), and an activity's members.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;

import java.util.List;

public interface ActivityAttachmentView extends BaseView {

	void showRefreshedActivity(ActivityVO vo);

	void showActivityTypes(List<ActivityTypeVO> activityTypeVOS);

	void showMembers(List<ActivityMemberVo> activityMemberVos);
}
