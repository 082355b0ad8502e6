/*
 * Builds protocol meeting details from the screens' invite form and back, field by field. Private
 * helpers turn member lists into protocol users and back, and public static helpers convert
 * attachment lists both ways. Each list helper treats a null input as empty and returns a new
 * list, so callers get no null lists from them. The mapper holds no fields, so the one shared
 * INSTANCE serves every caller, and the static helpers need no instance at all.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper;

import com.belrebex.base.core.db.generator.CommentEntity;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.protocol.meetinginvite.MeetingAttachment;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts meeting invites between the screens' form and the protocol's detail, and stored
 * comments into protocol comments.
 */
public class MeetInviteMapper {

    public static final MeetInviteMapper INSTANCE = new MeetInviteMapper();

    public List<MeetingComment> attachmentDbToAces(List<CommentEntity> entities) {
        List<MeetingComment> comments = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            comments.add(new MeetingComment());
        }
        return comments;
    }

    /**
     * No meeting id is set on the detail; detailToVo takes the id as its own argument for the way
     * back.
     */
    public MeetingInviteDetail voToDetail(MeetInviteVo vo) {
        MeetingInviteDetail detail = new MeetingInviteDetail();
        detail.setContent(vo.getContent());
        detail.setVoiceUrl(vo.getVoiceUrl());
        detail.setVoiceLength(vo.getVoiceLength());
        detail.setBeginTime(vo.getBeginTime());
        detail.setEndTime(vo.getEndTime());
        detail.setRemindMin(vo.getRemindMin());
        detail.setRemindType(vo.getRemindType());
        detail.setCreateTime(vo.getCreateTime());
        // Members and recorders go out as uid and name only; toUsers sends no member status.
        detail.setMembers(toUsers(vo.getMembers()));
        detail.setMeetrecoeders(toUsers(vo.getRecorders()));
        detail.setAttachments(toSentAttachments(vo.getAttachments()));
        // The wave is copied into a fresh list, or an empty one when null, so the detail never
        // holds the invite's own list and never gets a null wave.
        detail.setVoiceWave(vo.getVoiceWave() == null ? new ArrayList<>() : new ArrayList<>(vo.getVoiceWave()));
        detail.setIsPushMail(vo.isPushMail());
        detail.setComments(vo.getComments());
        detail.setSigns(vo.getSigns());
        detail.setMeetingRoomId(vo.getMeetingRoomId());
        detail.setRoomOrgId(vo.getRoomOrgId());
        detail.setRoomAddrId(vo.getRoomAddrId());
        detail.setRoomName(vo.getRoomName());
        detail.setBleaveopen(vo.getOpenLeaveApprove());
        detail.setOrgId(vo.getOrgId());
        return detail;
    }

    /**
     * Only the fields carried by the detail are filled in. Status, the sign fields and the
     * personal flags of the new invite stay at their Java defaults, for example status 0 and
     * signModel 0.
     */
    public MeetInviteVo detailToVo(long meetingId, MeetingInviteDetail detail) {
        MeetInviteVo vo = new MeetInviteVo();
        vo.setMeetingId(meetingId);
        vo.setContent(detail.getContent());
        vo.setVoiceUrl(detail.getVoiceUrl());
        vo.setVoiceLength(detail.getVoiceLength());
        vo.setBeginTime(detail.getBeginTime());
        vo.setEndTime(detail.getEndTime());
        vo.setRemindMin(detail.getRemindMin());
        vo.setRemindType(detail.getRemindType());
        vo.setCreateTime(detail.getCreateTime());
        // Members come back with uid, name and status, the status that the refusal checks of
        // MeetInviteVo read.
        vo.setMembers(toMembers(detail.getMembers()));
        vo.setRecorders(toMembers(detail.getMeetrecoeders()));
        vo.setAttachments(toAttachments(detail.getAttachments()));
        vo.setVoiceWave(detail.getVoiceWave());
        vo.setPushMail(detail.getIsPushMail());
        vo.setComments(detail.getComments());
        vo.setSigns(detail.getSigns());
        vo.setMeetingRoomId(detail.getMeetingRoomId());
        vo.setRoomOrgId(detail.getRoomOrgId());
        vo.setRoomAddrId(detail.getRoomAddrId());
        vo.setRoomName(detail.getRoomName());
        vo.setOpenLeaveApprove(detail.getBleaveopen());
        vo.setOrgId(detail.getOrgId());
        return vo;
    }

    /** Attachments as a meeting or a team remind sends them. */
    public static ArrayList<MeetingAttachment> toSentAttachments(List<AttachmentVO> attachments) {
        // Only name, URL, size and source are sent. The file type stays behind, and toAttachments
        // rebuilds it from the name.
        ArrayList<MeetingAttachment> sent = new ArrayList<>();
        // A null list ends the loop at once and yields an empty list.
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            AttachmentVO attachment = attachments.get(i);
            MeetingAttachment one = new MeetingAttachment();
            one.setName(attachment.getName());
            one.setOriginalUrl(attachment.getOriginalUrl());
            one.setFileSize(attachment.getFileSize());
            one.setSource(attachment.getSource());
            sent.add(one);
        }
        return sent;
    }

    /** Sent attachments in the screens' form, each typed by its name's extension. */
    public static List<AttachmentVO> toAttachments(List<MeetingAttachment> sent) {
        List<AttachmentVO> attachments = new ArrayList<>();
        for (int i = 0; sent != null && i < sent.size(); i++) {
            MeetingAttachment one = sent.get(i);
            AttachmentVO attachment = new AttachmentVO();
            attachment.setName(one.getName());
            // The type is the text after the last dot. "report.final.pdf" gives "pdf", "README"
            // gives null, and "archive." gives an empty string.
            attachment.setFileType(one.getName() == null || one.getName().lastIndexOf('.') < 0 ? null : one.getName().substring(one.getName().lastIndexOf('.') + 1));
            attachment.setOriginalUrl(one.getOriginalUrl());
            attachment.setFileSize(one.getFileSize());
            attachment.setSource(one.getSource());
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * Each user carries only uid and name; a null list gives an empty one.
     */
    private static ArrayList<MemberUser> toUsers(List<MeetInviteMemberVo> members) {
        ArrayList<MemberUser> users = new ArrayList<>();
        if (members != null) {
            for (MeetInviteMemberVo member : members) {
                MemberUser user = new MemberUser();
                user.setUid(member.getUid());
                user.setName(member.getName());
                users.add(user);
            }
        }
        return users;
    }

    private static List<MeetInviteMemberVo> toMembers(List<MemberUser> users) {
        List<MeetInviteMemberVo> members = new ArrayList<>();
        if (users != null) {
            for (MemberUser user : users) {
                // Beyond uid and name, only the status is set from the user.
                MeetInviteMemberVo member = new MeetInviteMemberVo(user.getUid(), user.getName());
                member.setStatus(user.getStatus());
                members.add(member);
            }
        }
        return members;
    }
}
