/*
 * Callbacks a member conflict screen implements; showMembers and showConflictInfo receive null
 * when the request finished with no result.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;

interface TeamScheduleContract {

  interface MemberConflictView extends BaseView{
    void showMembers(ArrayList<MemberVo> members);
    void showConflictInfo(ConflictInfo conflicts);
    void onScheduleMissing();
  }
}
