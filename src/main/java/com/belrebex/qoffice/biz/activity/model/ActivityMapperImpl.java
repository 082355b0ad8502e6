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
import javax.annotation.processing.Generated;

@Generated(
    value = "org.mapstruct.ap.MappingProcessor",
    date = "2026-12-15T05:03:37+0000",
    comments = "version: 1.3.1.Final, compiler: javac, environment: Java 17.0.15 (Debian)"
)
public class ActivityMapperImpl extends ActivityMapper {

    @Override
    public ActivityVO ace2Vo(ActivityDetail activityDetail, ActivityInfo activityInfo) {
        if ( activityDetail == null && activityInfo == null ) {
            return null;
        }

        ActivityVO activityVO = new ActivityVO();

        if ( activityDetail != null ) {
            activityVO.setRole( activityDetail.getRole() );
            activityVO.setUserInfo( memberAce2Vo( activityDetail.getUserInfo() ) );
            activityVO.setTotalUsersCount( activityDetail.getTotalUsersCount() );
            activityVO.setRegisterCount( activityDetail.getRegisterCount() );
            activityVO.setOrgId( activityDetail.getOrgId() );
            activityVO.setSignCount( activityDetail.getSignCount() );
        }
        if ( activityInfo != null ) {
            activityVO.setActivityId( activityInfo.getActivityId() );
            activityVO.setSponsor( memberAce2Vo( activityInfo.getSponsor() ) );
            activityVO.setTheme( activityInfo.getTheme() );
            activityVO.setBegTime( activityInfo.getBegTime() );
            activityVO.setEndTime( activityInfo.getEndTime() );
            activityVO.setLocation( activityInfo.getLocation() );
            activityVO.setTypeId( activityInfo.getTypeId() );
            activityVO.setTypeName( activityInfo.getTypeName() );
            activityVO.setRegDeadline( activityInfo.getRegDeadline() );
            activityVO.setInformedDepartments( depAce2Vo( activityInfo.getInformedDepartments() ) );
            activityVO.setInformedUsers( memberAce2Vo( activityInfo.getInformedUsers() ) );
            activityVO.setTotalInformedUsers( memberAce2Vo( activityInfo.getTotalInformedUsers() ) );
            activityVO.setContent( activityInfo.getContent() );
            activityVO.setUplimitCount( activityInfo.getUplimitCount() );
            activityVO.setAttachments( attachmentAceToVo( activityInfo.getAttachments() ) );
            activityVO.setCommentCount( activityInfo.getCommentCount() );
            activityVO.setStatus( activityInfo.getStatus() );
            activityVO.setSignStatus( activityInfo.getSignStatus() );
            activityVO.setQRCode( activityInfo.getQRCode() );
            activityVO.setCreateTime( activityInfo.getCreateTime() );
        }

        return activityVO;
    }

    @Override
    public ActivityVO ace2Vo(ActivityBriefInfo activityBriefInfo) {
        if ( activityBriefInfo == null ) {
            return null;
        }

        ActivityVO activityVO = new ActivityVO();

        activityVO.setActivityId( activityBriefInfo.getActivityId() );
        activityVO.setSponsor( memberAce2Vo( activityBriefInfo.getSponsor() ) );
        activityVO.setTheme( activityBriefInfo.getTheme() );
        activityVO.setRegDeadline( activityBriefInfo.getRegDeadline() );
        activityVO.setUplimitCount( activityBriefInfo.getUplimitCount() );
        activityVO.setStatus( activityBriefInfo.getStatus() );
        activityVO.setRegisterCount( (int) activityBriefInfo.getRegisterCount() );

        return activityVO;
    }

    @Override
    public List<ActivityVO> ace2Vo(List<ActivityBriefInfo> informedDepartments) {
        if ( informedDepartments == null ) {
            return null;
        }

        List<ActivityVO> list = new ArrayList<ActivityVO>( informedDepartments.size() );
        for ( ActivityBriefInfo activityBriefInfo : informedDepartments ) {
            list.add( ace2Vo( activityBriefInfo ) );
        }

        return list;
    }

    @Override
    public ActivityInfo vo2Ace(ActivityVO activityVO) {
        if ( activityVO == null ) {
            return null;
        }

        ActivityInfo activityInfo = new ActivityInfo();

        activityInfo.setCreateTime( activityVO.getCreateTime() );
        activityInfo.setActivityId( activityVO.getActivityId() );
        activityInfo.setSponsor( memberVo2Ace( activityVO.getSponsor() ) );
        activityInfo.setTheme( activityVO.getTheme() );
        activityInfo.setBegTime( activityVO.getBegTime() );
        activityInfo.setEndTime( activityVO.getEndTime() );
        activityInfo.setLocation( activityVO.getLocation() );
        activityInfo.setTypeId( activityVO.getTypeId() );
        activityInfo.setTypeName( activityVO.getTypeName() );
        activityInfo.setRegDeadline( activityVO.getRegDeadline() );
        activityInfo.setInformedDepartments( depVo2Ace( activityVO.getInformedDepartments() ) );
        activityInfo.setInformedUsers( memberVo2Ace( activityVO.getInformedUsers() ) );
        activityInfo.setTotalInformedUsers( memberVo2Ace( activityVO.getTotalInformedUsers() ) );
        activityInfo.setContent( activityVO.getContent() );
        activityInfo.setUplimitCount( activityVO.getUplimitCount() );
        activityInfo.setAttachments( attachmentVOListToActivityAttachmentArrayList( activityVO.getAttachments() ) );
        activityInfo.setCommentCount( activityVO.getCommentCount() );
        activityInfo.setStatus( activityVO.getStatus() );
        activityInfo.setSignStatus( activityVO.getSignStatus() );
        activityInfo.setQRCode( activityVO.getQRCode() );

        return activityInfo;
    }

    @Override
    public ArrayList<BranchVo> depAce2Vo(List<InformedDepartment> informedDepartments) {
        if ( informedDepartments == null ) {
            return null;
        }

        ArrayList<BranchVo> arrayList = new ArrayList<BranchVo>();
        for ( InformedDepartment informedDepartment : informedDepartments ) {
            arrayList.add( depAce2Vo( informedDepartment ) );
        }

        return arrayList;
    }

    @Override
    public ArrayList<InformedDepartment> depVo2Ace(List<BranchVo> informedDepartments) {
        if ( informedDepartments == null ) {
            return null;
        }

        ArrayList<InformedDepartment> arrayList = new ArrayList<InformedDepartment>();
        for ( BranchVo branchVo : informedDepartments ) {
            arrayList.add( depVo2Ace( branchVo ) );
        }

        return arrayList;
    }

    @Override
    public ArrayList<ActivityMemberVo> memberAce2Vo(List<ActivityMember> informedUsers) {
        if ( informedUsers == null ) {
            return null;
        }

        ArrayList<ActivityMemberVo> arrayList = new ArrayList<ActivityMemberVo>();
        for ( ActivityMember activityMember : informedUsers ) {
            arrayList.add( memberAce2Vo( activityMember ) );
        }

        return arrayList;
    }

    @Override
    public ArrayList<ActivityMember> memberVo2Ace(List<ActivityMemberVo> informedUsers) {
        if ( informedUsers == null ) {
            return null;
        }

        ArrayList<ActivityMember> arrayList = new ArrayList<ActivityMember>();
        for ( ActivityMemberVo activityMemberVo : informedUsers ) {
            arrayList.add( memberVo2Ace( activityMemberVo ) );
        }

        return arrayList;
    }

    @Override
    public ActivityMemberVo memberAce2Vo(ActivityMember member) {
        if ( member == null ) {
            return null;
        }

        ActivityMemberVo activityMemberVo = new ActivityMemberVo();

        activityMemberVo.setUid( member.getUid() );
        activityMemberVo.setUserName( member.getUserName() );
        activityMemberVo.setIsRegistered( member.getIsRegistered() );
        activityMemberVo.setRegTime( member.getRegTime() );
        activityMemberVo.setIsSignIn( member.getIsSignIn() );

        return activityMemberVo;
    }

    @Override
    public ActivityMember memberVo2Ace(ActivityMemberVo member) {
        if ( member == null ) {
            return null;
        }

        ActivityMember activityMember = new ActivityMember();

        activityMember.setUid( member.getUid() );
        activityMember.setUserName( member.getUserName() );
        activityMember.setIsRegistered( member.getIsRegistered() );
        activityMember.setRegTime( member.getRegTime() );
        activityMember.setIsSignIn( member.getIsSignIn() );

        return activityMember;
    }

    @Override
    public InformedDepartment depVo2Ace(BranchVo branch) {
        if ( branch == null ) {
            return null;
        }

        InformedDepartment informedDepartment = new InformedDepartment();

        informedDepartment.setDepartmentId( branch.getDepartmentId() );
        informedDepartment.setDepartmentName( branch.getName() );

        return informedDepartment;
    }

    @Override
    public BranchVo depAce2Vo(InformedDepartment department) {
        if ( department == null ) {
            return null;
        }

        BranchVo branchVo = new BranchVo();

        branchVo.departmentId = department.getDepartmentId();
        branchVo.name = department.getDepartmentName();

        return branchVo;
    }

    @Override
    public ActivityAttachment attachmentVoToAttachment(AttachmentVO attachmentVo) {
        if ( attachmentVo == null ) {
            return null;
        }

        ActivityAttachment activityAttachment = new ActivityAttachment();

        activityAttachment.setSource( attachmentVo.getSource() );
        activityAttachment.setFilesize( attachmentVo.getFileSize() );
        activityAttachment.setName( attachmentVo.getName() );
        activityAttachment.setFiletype( attachmentVo.getFileType() );
        activityAttachment.setOriginalUrl( attachmentVo.getOriginalUrl() );

        return activityAttachment;
    }

    @Override
    public AttachmentVO attachmentAceToVo(ActivityAttachment attachment) {
        if ( attachment == null ) {
            return null;
        }

        AttachmentVO attachmentVO = new AttachmentVO();

        attachmentVO.setName( attachment.getName() );
        attachmentVO.setFileType( attachment.getFiletype() );
        attachmentVO.setFileSize( attachment.getFilesize() );
        attachmentVO.setSource( attachment.getSource() );
        attachmentVO.setOriginalUrl( attachment.getOriginalUrl() );

        return attachmentVO;
    }

    @Override
    public List<AttachmentVO> attachmentAceToVo(List<ActivityAttachment> attachments) {
        if ( attachments == null ) {
            return null;
        }

        List<AttachmentVO> list = new ArrayList<AttachmentVO>( attachments.size() );
        for ( ActivityAttachment activityAttachment : attachments ) {
            list.add( attachmentAceToVo( activityAttachment ) );
        }

        return list;
    }

    @Override
    public ActivityTypeVO typeAceToVo(BriefActivityType type) {
        if ( type == null ) {
            return null;
        }

        ActivityTypeVO activityTypeVO = new ActivityTypeVO();

        activityTypeVO.setId( type.getId() );
        activityTypeVO.setName( type.getRule() );

        return activityTypeVO;
    }

    @Override
    public ActivityComment commentVoToAce(CommentVO commentVO) {
        if ( commentVO == null ) {
            return null;
        }

        ActivityComment activityComment = new ActivityComment();

        activityComment.setCommentId( commentVO.getCommentId() );
        activityComment.setContent( commentVO.getContent() );

        return activityComment;
    }

    protected ArrayList<ActivityAttachment> attachmentVOListToActivityAttachmentArrayList(List<AttachmentVO> list) {
        if ( list == null ) {
            return null;
        }

        ArrayList<ActivityAttachment> arrayList = new ArrayList<ActivityAttachment>();
        for ( AttachmentVO attachmentVO : list ) {
            arrayList.add( attachmentVoToAttachment( attachmentVO ) );
        }

        return arrayList;
    }
}
