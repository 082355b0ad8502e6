/*
 * Holds a meeting invite's data for the screens and answers, from it, what the current user may
 * see and do. Every personal check starts from the user id of AccountManager: myMember scans
 * members for an entry with that uid, belongMe compares it with the creator, and isStaff scans the
 * staff of the meeting's needs. The sign-in checks combine membership with status, signModel, sign
 * and bigSignUped. The leave checks read the user's member status and leave approval status. Each
 * check scans again on every call, so it follows the lists as they are at call time.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.base.qoffice.biz.orderroom.model.SignMemberVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.io.Serializable;
import java.util.List;

/**
 * A meeting invite as the screens use it. status 2 is cancelled; signModel 0 is sign-in not yet
 * opened, 1 open, 2 closed; signType 0 signs directly, 1 by code, 2 by QR code. A member's
 * status 3 is refused, and its meetLeaveApproveStatus 1..4 is leave approval pending, passed,
 * refused, cancelled.
 */
public class MeetInviteVo implements Serializable {

    private long meetingId;
    private String content;
    private String voiceUrl;
    private int voiceLength;
    private List<Integer> voiceWave;
    private long beginTime;
    private long endTime;
    private long createTime;
    private String creatorName;
    private String creatorUid;
    private List<MeetInviteMemberVo> members;
    private List<MeetInviteMemberVo> recorders;
    private List<AttachmentVO> attachments;
    private int status;
    private int personStatus;
    private boolean personRemind;
    /**
     * When true, showRemindOp and showForwardOp return false; showDeleteOp ignores it.
     */
    private boolean personDelete;
    private boolean pushMail;
    private int signModel;
    /**
     * When true, shouldShowSmallSign and shouldShowBigSign both return false.
     */
    private boolean sign;
    private int signType;
    private String signCode;
    private int signs;
    /**
     * Once true, shouldShowBigSign turns false while shouldShowSmallSign can still be true.
     */
    private boolean bigSignUped;
    private long remindAgainTime;
    /** Minutes before its beginning that it reminds; its remind ways (1 message, 2 phone, 3 both). */
    private int remindMin;
    private int remindType;
    private int comments;
    private long meetingRoomId;
    private long roomOrgId;
    private long roomAddrId;
    private String roomName;
    private boolean openLeaveApprove;
    /**
     * Its staff list is what isStaff scans; a null value, or a null list, means no staff.
     */
    private MeetNeedVO meetNeedVO;
    private long orgId;
    private List<SignMemberVo> signMemberList;
    private List<SignMemberVo> unsignMemberList;

    /** The current user's own entry among the members, or null. */
    private MeetInviteMemberVo myMember() {
        // A null member list counts as no entry. If two entries share the user's uid, the first
        // one wins.
        if (members != null) {
            for (MeetInviteMemberVo member : members) {
                // The user id is the receiver of equals, so a member whose uid is null simply
                // fails to match.
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * A user who is not a member gets 0, the same value as a member with no leave application. So
     * for a non-member, all four isRefusedMeetApprove checks return false.
     */
    private int myApproveStatus() {
        MeetInviteMemberVo me = myMember();
        return me == null ? 0 : me.getMeetLeaveApproveStatus();
    }

    /**
     * A null creatorUid gives false.
     */
    public boolean belongMe() {
        return AccountManager.getInstance().getUserId().equals(creatorUid);
    }

    public boolean isInMember() {
        return myMember() != null;
    }

    /**
     * The creator counts even when absent from members, and so does staff of the meeting's needs.
     */
    public boolean includeMe() {
        return belongMe() || isInMember() || isStaff();
    }

    /** Whether the current user serves the meeting as staff of its needs. */
    public boolean isStaff() {
        if (meetNeedVO != null && meetNeedVO.getStaffList() != null) {
            // The staff list is raw, so any entry that is not a MeetInviteMemberVo is skipped
            // rather than cast.
            for (Object staff : meetNeedVO.getStaffList()) {
                if (staff instanceof MeetInviteMemberVo
                        && AccountManager.getInstance().getUserId().equals(((MeetInviteMemberVo) staff).getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCancel() {
        return status == 2;
    }

    public boolean isSignUnopen() {
        return signModel == 0;
    }

    public boolean isSignClosed() {
        return signModel == 2;
    }

    /**
     * All four conditions must hold. For example, a member of an open sign-in (signModel 1) who
     * has not signed sees it, but the creator gets false when not in members.
     */
    public boolean shouldShowSmallSign() {
        return isInMember() && !isCancel() && signModel == 1 && !sign;
    }

    /**
     * The big prompt is the small one until bigSignUped is set.
     */
    public boolean shouldShowBigSign() {
        return shouldShowSmallSign() && !bigSignUped;
    }

    /**
     * True only when the user has a member entry whose status is 0; it is false for non-members.
     */
    public boolean notRefuseAndAccept() {
        MeetInviteMemberVo me = myMember();
        return me != null && me.getStatus() == 0;
    }

    /**
     * This is also false once the user has any leave approval status other than 0.
     */
    public boolean notDealWithoutApply() {
        return notRefuseAndAccept() && myApproveStatus() == 0;
    }

    /**
     * Status 3 counts here only while no leave approval has started.
     */
    public boolean isRefusedMeetWithoutApply() {
        MeetInviteMemberVo me = myMember();
        return me != null && me.getStatus() == 3 && myApproveStatus() == 0;
    }

    /**
     * These four checks read only the approval status, not the member's status.
     */
    public boolean isRefusedMeetApproveIng() {
        return myApproveStatus() == 1;
    }

    public boolean isRefusedMeetApproveSuccess() {
        return myApproveStatus() == 2;
    }

    public boolean isRefusedMeetApproveRefused() {
        return myApproveStatus() == 3;
    }

    public boolean isRefusedMeetApproveCancel() {
        return myApproveStatus() == 4;
    }

    /**
     * Null for a user without a member entry.
     */
    public String leaveApproveId() {
        MeetInviteMemberVo me = myMember();
        return me == null ? null : me.getApproveId();
    }

    /**
     * Remind is hidden for cancelled or personally deleted meetings. Forward is hidden only on
     * deletion. Copy is open only to the creator. Delete is open to anyone included, even when the
     * meeting is cancelled.
     */
    public boolean showRemindOp() {
        return includeMe() && !isCancel() && !personDelete;
    }

    public boolean showForwardOp() {
        return includeMe() && !personDelete;
    }

    public boolean showCopyOp() {
        return belongMe();
    }

    public boolean showDeleteOp() {
        return includeMe();
    }

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public List<Integer> getVoiceWave() {
        return voiceWave;
    }

    public void setVoiceWave(List<Integer> voiceWave) {
        this.voiceWave = voiceWave;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public List<MeetInviteMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<MeetInviteMemberVo> members) {
        this.members = members;
    }

    public List<MeetInviteMemberVo> getRecorders() {
        return recorders;
    }

    public void setRecorders(List<MeetInviteMemberVo> recorders) {
        this.recorders = recorders;
    }

    public List<AttachmentVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVO> attachments) {
        this.attachments = attachments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public boolean isPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(boolean personRemind) {
        this.personRemind = personRemind;
    }

    public boolean isPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public boolean isPushMail() {
        return pushMail;
    }

    public void setPushMail(boolean pushMail) {
        this.pushMail = pushMail;
    }

    public int getSignModel() {
        return signModel;
    }

    public void setSignModel(int signModel) {
        this.signModel = signModel;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getSigns() {
        return signs;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public boolean isBigSignUped() {
        return bigSignUped;
    }

    public void setBigSignUped(boolean bigSignUped) {
        this.bigSignUped = bigSignUped;
    }

    public long getRemindAgainTime() {
        return remindAgainTime;
    }

    public void setRemindAgainTime(long remindAgainTime) {
        this.remindAgainTime = remindAgainTime;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public long getRoomOrgId() {
        return roomOrgId;
    }

    public void setRoomOrgId(long roomOrgId) {
        this.roomOrgId = roomOrgId;
    }

    public long getRoomAddrId() {
        return roomAddrId;
    }

    public void setRoomAddrId(long roomAddrId) {
        this.roomAddrId = roomAddrId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean getOpenLeaveApprove() {
        return openLeaveApprove;
    }

    public void setOpenLeaveApprove(boolean openLeaveApprove) {
        this.openLeaveApprove = openLeaveApprove;
    }

    public MeetNeedVO getMeetNeedVO() {
        return meetNeedVO;
    }

    public void setMeetNeedVO(MeetNeedVO meetNeedVO) {
        this.meetNeedVO = meetNeedVO;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public List<SignMemberVo> getSignMemberList() {
        return signMemberList;
    }

    public void setSignMemberList(List<SignMemberVo> signMemberList) {
        this.signMemberList = signMemberList;
    }

    public List<SignMemberVo> getUnsignMemberList() {
        return unsignMemberList;
    }

    public void setUnsignMemberList(List<SignMemberVo> unsignMemberList) {
        this.unsignMemberList = unsignMemberList;
    }

}
