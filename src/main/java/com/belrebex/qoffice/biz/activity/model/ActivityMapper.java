/*
 * Converts activity data between the activity service protocol types and the app's view objects,
 * in both directions. It is a MapStruct mapper, so only the method signatures are written here and
 * the implementation is generated when the code is compiled. Single-object methods convert one
 * activity, member, department, attachment, type or comment. The list methods convert a whole
 * collection by applying the matching single-object method to each element.
 */
package com.belrebex.qoffice.biz.activity.model;

import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.protocol.activitysrv.ActivityAttachment;
import com.belrebex.protocol.activitysrv.ActivityBriefInfo;
import com.belrebex.protocol.activitysrv.ActivityComment;
import com.belrebex.protocol.activitysrv.ActivityDetail;
import com.belrebex.protocol.activitysrv.ActivityInfo;
import com.belrebex.protocol.activitysrv.ActivityMember;
import com.belrebex.protocol.activitysrv.InformedDepartment;
import com.belrebex.protocol.activitytype.BriefActivityType;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * ACE数据和VO数据映射
 */
@Mapper
public abstract class ActivityMapper {
    /**
     * Mappers.getMapper loads the generated implementation class, so callers use this shared
     * instance instead of constructing the abstract class.
     */
    public static ActivityMapper INSTANCE = Mappers.getMapper(ActivityMapper.class);

    /**
     * Builds one ActivityVO from two source objects, so a target property can be filled from
     * either the detail or the info.
     */
    public abstract ActivityVO ace2Vo(ActivityDetail activityDetail, ActivityInfo activityInfo);

    public abstract ActivityVO ace2Vo(ActivityBriefInfo activityBriefInfo);

    public abstract List<ActivityVO> ace2Vo(List<ActivityBriefInfo> informedDepartments);

    public abstract ActivityInfo vo2Ace(ActivityVO activityVO);

    /**
     * These list methods return ArrayList, matching ActivityVO's ArrayList-typed
     * informedDepartments field.
     */
    public abstract ArrayList<BranchVo> depAce2Vo(List<InformedDepartment> informedDepartments);

    public abstract ArrayList<InformedDepartment> depVo2Ace(List<BranchVo> informedDepartments);

    public abstract ArrayList<ActivityMemberVo> memberAce2Vo(List<ActivityMember> informedUsers);

    public abstract ArrayList<ActivityMember> memberVo2Ace(List<ActivityMemberVo> informedUsers);

    public abstract ActivityMemberVo memberAce2Vo(ActivityMember member);

    public abstract ActivityMember memberVo2Ace(ActivityMemberVo member);

    public abstract InformedDepartment depVo2Ace(BranchVo branch);

    public abstract BranchVo depAce2Vo(InformedDepartment department);

    public abstract ActivityAttachment attachmentVoToAttachment(AttachmentVO attachmentVo);

    public abstract AttachmentVO attachmentAceToVo(ActivityAttachment attachment);

    public abstract List<AttachmentVO> attachmentAceToVo(List<ActivityAttachment> attachments);

    public abstract ActivityTypeVO typeAceToVo(BriefActivityType type);

    public abstract ActivityComment commentVoToAce(CommentVO commentVO);
}
