/*
 * Opens workbench screens such as remind, meeting, memo, holiday and comment pages from one shared
 * object. Each method does nothing when given a null Activity or Context, so callers need no check
 * of their own. openRemindByType dispatches on a numeric remind type to the detail openers below.
 * openApproveDetail in turn chooses a screen from approval JSON. Many detail screens are started
 * for a result, so the caller gets its requestCode back.
 */
package com.belrebex.qoffice.biz.workbench;

import android.app.Activity;
import android.content.Context;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.taskdetail.CommentActivity;
import com.belrebex.qoffice.biz.workbench.holiday.HolidayDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.main.ApproveStatusVO;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.CreateOrEditMemoActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.MemoDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamRemindDetailActivity;
import com.belrebex.router.service.PhoneService;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchNavigator {

    /**
     * Created lazily by getInstance and reused afterwards; the object holds no other state.
     */
    private static WorkbenchNavigator instance;

    public static WorkbenchNavigator getInstance() {
        if (instance == null) {
            instance = new WorkbenchNavigator();
        }
        return instance;
    }

    private WorkbenchNavigator() {

    }


    public void openTeamRemindEdit(Activity context, int type, long id) {
        if (context != null) {
            CreateOrEditTeamRemindActivity.start(context, id, type);
        }
    }

    public void openMeetEdit(Activity context, int type, long id) {
        if (context != null) {
            CreateOrEditMeetActivity.start(context, id, type);
        }
    }

    //审批详情
    public void openApproveDetail(Activity context, long remindId, String approveData, int requestCode) {
        if (context != null) {
            // approveData is JSON parsed into ApproveStatusVO; a null result takes the same path
            // as status -1.
            ApproveStatusVO approveStatusVO = AppUtils.fromJson2(approveData, ApproveStatusVO.class);
            // Status -1 or 1 opens the meeting remind detail for a result, and -2 opens through
            // MeetRemindUtils with the org id. Any other value, for example 0, opens the approval
            // web page for the approve id with the org id. requestCode is passed only on the
            // detail path, so the other two paths return no result.
            if (approveStatusVO == null || approveStatusVO.getMeetRoomApproveStatus() == -1) {
                MeetRemindDetailActivity.startForResult(context, remindId, requestCode);
            } else if (approveStatusVO.getMeetRoomApproveStatus() == -2) {
                MeetRemindUtils.start(context, remindId, approveStatusVO.getOrgId());
            } else {
                if (approveStatusVO.getMeetRoomApproveStatus() != 1) {
                    CommonWebViewActivity.startWithOrgId(context, "https://api.office.example/approve/1/index.html#/detail/" + approveStatusVO.getApproveId(), approveStatusVO.getOrgId());
                } else {
                    MeetRemindDetailActivity.startForResult(context, remindId, requestCode);
                }
            }
        }
    }

    //提醒详情
    public void openTeamRemindDetail(Activity context, long remindId, int requestCode) {
        if (context != null) {
            TeamRemindDetailActivity.startForResult(context, remindId, requestCode);
        }
    }

    public void openOrderPhoneDetail(Activity context, long remindId, int requestCode) {
        // Without a phone service registered under "businesscall", nothing opens and no result
        // comes back.
        if (context != null && Router.getService(PhoneService.class, "businesscall") != null) {
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            phoneService.startOrderPhoneDetailActivity(context, remindId, requestCode);
        }
    }

    //根据消息类型跳转到相应页面
    public void openRemindByType(Activity activity, long remindId, int remindType, long contentId, String oaStatus, int requestCode) {
        if (activity != null) {
            // Only types 5, 1, 3, 2, 8 and 10 open a page, and any other value is ignored.
            // contentId is used only for types 5 and 1, and oaStatus only for type 3.
            switch (remindType) {
                case 5:
                    NewRemindDetailActivity.launchForResult(activity, remindId, contentId, requestCode);
                    break;
                case 1:
                    openMemoDetail(activity, remindId, contentId, requestCode);
                    break;
                case 3:
                    openApproveDetail(activity, remindId, oaStatus, requestCode);
                    break;
                case 2:
                    openTeamRemindDetail(activity, remindId, requestCode);
                    break;
                case 8:
                    openOrderPhoneDetail(activity, remindId, requestCode);
                    break;
                case 10:
                    CalendarDetailActivity.startForResult(activity, remindId, requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holiday detail and the plain memo creation take a Context rather than an Activity and are
     * not started for a result.
     */
    public void openHolidayDetail(Context context, long remindId) {
        if (context != null) {
            HolidayDetailActivity.start(context, remindId);
        }
    }

    public void openCreateMemo(Context context, MemoVO memoVO) {
        if (context != null) {
            context.startActivity(CreateOrEditMemoActivity.createIntent(context, memoVO));
        }
    }

    public void openCreateMemoForResult(Activity activity, MemoVO memoVO, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(CreateOrEditMemoActivity.createIntent(activity, memoVO), requestCode);
        }
    }

    public void openMemoDetail(Activity activity, long memoId, long extraId, int requestCode) {
        if (activity != null) {
            // A positive extraId picks the intent that carries it; 0 or a negative value opens the
            // memo by memoId alone.
            activity.startActivityForResult(extraId > 0 ? MemoDetailActivity.createIntent(activity, memoId, extraId) : MemoDetailActivity.createIntent(activity, memoId), requestCode);
        }
    }

    public void openMeetComment(Activity activity, long meetId, int requestCode) {
        if (activity != null) {
            // Meeting comments pass the type value 3 to CommentActivity, while the two task
            // comment methods below pass 2.
            activity.startActivityForResult(CommentActivity.createIntent(activity, meetId, 3), requestCode);
        }
    }

    public void openTaskComment(Activity activity, long taskId, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(CommentActivity.createIntent(activity, taskId, 2), requestCode);
        }
    }

    public void openCommentWithAttachments(Activity activity, long taskId, String content, List<AttachmentVO> list, int requestCode) {
        if (activity != null) {
            // list is cast to ArrayList, so it must be an ArrayList or null; any other List type
            // throws ClassCastException here.
            activity.startActivityForResult(CommentActivity.createIntent(activity, taskId, 2, content,
                    (ArrayList) list), requestCode);
        }
    }

}
