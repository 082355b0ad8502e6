/*
 * Turns a TeamRemindVo into a protocol TeamRemindDetail for sending, and a received TeamRemindInfo
 * back into a TeamRemindVo. It also turns the VO into a TeamRemindEntity row and back. The
 * protocol path carries only part of the fields. The row path carries every field of the VO, with
 * voiceWave, members and attachments stored as JSON strings through AppUtils.
 */
package com.belrebex.qoffice.biz.workbench.model.teamremind.mapper;

import com.belrebex.base.core.db.entity.TeamRemindEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts team reminds between the screens' form, the stored row (lists kept as JSON) and the
 * protocol structs.
 */
public class TeamRemindMapper {

    /**
     * Has no fields, so one shared instance serves every caller.
     */
    public static final TeamRemindMapper INSTANCE = new TeamRemindMapper();

    public TeamRemindDetail vo2Ace(TeamRemindVo vo) {
        TeamRemindDetail detail = new TeamRemindDetail();
        detail.setType(vo.getType());
        detail.setContent(vo.getContent());
        detail.setRemindTime(vo.getRemindTime());
        detail.setSendTime(vo.getSendTime());
        detail.setIsTimingSend(vo.getIsTimingSend());
        detail.setRemindType(vo.getRemindType());
        detail.setFromSource(vo.getFromSource());
        detail.setExtra(vo.getExtra());
        // Members go out with uid and name only; their status and remind flag are not sent. A null
        // member list becomes an empty one.
        ArrayList<MemberUser> members = new ArrayList<>();
        if (vo.getMembers() != null) {
            for (TeamRemindMemberVo member : vo.getMembers()) {
                MemberUser user = new MemberUser();
                user.setUid(member.getUid());
                user.setName(member.getName());
                members.add(user);
            }
        }
        detail.setMembers(members);
        detail.setAttachments(MeetInviteMapper.toSentAttachments(vo.getAttachments()));
        return detail;
    }

    /**
     * Expects info to carry a creator, a detail and a non-null member list, because all three are
     * used directly.
     */
    public TeamRemindVo ace2Vo(TeamRemindInfo info) {
        TeamRemindVo vo = new TeamRemindVo();
        TeamRemindDetail detail = info.getDetail();
        vo.setRemindId(info.getRemindId());
        vo.setCreatorUid(info.getCreator().getUid());
        vo.setCreatorName(info.getCreator().getName());
        vo.setCreateTime(info.getCreateTime());
        vo.setStatus(info.getStatus());
        vo.setPersonRemind(info.getPersonRemind());
        vo.setType(detail.getType());
        vo.setContent(detail.getContent());
        vo.setRemindTime(detail.getRemindTime());
        vo.setSendTime(detail.getSendTime());
        vo.setIsTimingSend(detail.getIsTimingSend());
        // Replaces the VO's default remindType of 1 with the value the server sent.
        vo.setRemindType(detail.getRemindType());
        vo.setFromSource(detail.getFromSource());
        vo.setExtra(detail.getExtra());
        List<TeamRemindMemberVo> members = new ArrayList<>();
        // Each rebuilt member carries uid, name and status; its remind flag is not set here.
        for (MemberUser user : detail.getMembers()) {
            TeamRemindMemberVo member = new TeamRemindMemberVo();
            member.setUid(user.getUid());
            member.setName(user.getName());
            member.setStatus(user.getStatus());
            members.add(member);
        }
        vo.setMembers(members);
        vo.setAttachments(MeetInviteMapper.toAttachments(detail.getAttachments()));
        // Fields the protocol does not carry, such as the voice fields, personStatus, personDelete
        // and the repeat frequency, keep the VO's defaults.
        return vo;
    }

    public TeamRemindEntity vo2Db(TeamRemindVo vo) {
        // The arguments are positional, so their order must follow TeamRemindEntity's constructor.
        // Swapping two fields of the same type would still compile but would store the data in the
        // wrong columns.
        return new TeamRemindEntity(vo.getRemindId(), vo.getContent(), vo.getVoiceUrl(), vo.getVoiceLength(),
                toJson(vo.getVoiceWave()), vo.getRemindTime(), vo.getCreateTime(), vo.getRemindType(), vo.getIsVoiceRemind(),
                vo.getType(), vo.getFromSource(), vo.getExtra(), vo.getCreatorName(), vo.getCreatorUid(), toJson(vo.getMembers()),
                vo.getStatus(), vo.getPersonStatus(), vo.isPersonRemind(), vo.isPersonDelete(), vo.isPushMail(), vo.getIsTimingSend(),
                vo.getSendTime(), vo.getFrequencyType(), vo.getFrequencyTime(), vo.getDayInterval(), toJson(vo.getAttachments()));
    }

    public TeamRemindVo db2Vo(TeamRemindEntity entity) {
        TeamRemindVo vo = new TeamRemindVo();
        vo.setRemindId(entity.getRemindId());
        vo.setContent(entity.getContent());
        vo.setVoiceUrl(entity.getVoiceUrl());
        // value turns a null column into 0; for example, a row with no voice length reads back as
        // 0.
        vo.setVoiceLength(value(entity.getVoiceLength()));
        // The anonymous TypeToken subclass keeps the full List of Integer type after erasure, so
        // the JSON reader knows the element type.
        vo.setVoiceWave(fromJson(entity.getVoiceWave(), new TypeToken<List<Integer>>() {
        }));
        vo.setRemindTime(entity.getRemindTime() == null ? 0 : entity.getRemindTime());
        vo.setCreateTime(entity.getCreateTime() == null ? 0 : entity.getCreateTime());
        vo.setRemindType(value(entity.getRemindType()));
        vo.setIsVoiceRemind(entity.getIsVoiceRemind());
        vo.setType(value(entity.getType()));
        vo.setFromSource(value(entity.getFromSource()));
        vo.setExtra(entity.getExtra());
        vo.setCreatorName(entity.getCreatorName());
        vo.setCreatorUid(entity.getCreatorUid());
        // A null JSON column gives a null list, not an empty one, so code that loops over members
        // must check for null, as includeMe does.
        vo.setMembers(fromJson(entity.getMembers(), new TypeToken<List<TeamRemindMemberVo>>() {
        }));
        vo.setStatus(value(entity.getStatus()));
        vo.setPersonStatus(value(entity.getPersonStatus()));
        // Boolean.TRUE.equals reads a null column as false.
        vo.setPersonRemind(Boolean.TRUE.equals(entity.getPersonRemind()));
        vo.setPersonDelete(Boolean.TRUE.equals(entity.getPersonDelete()));
        vo.setPushMail(entity.getIsPushMail());
        vo.setIsTimingSend(entity.getIsTimingSend());
        vo.setSendTime(entity.getSendTime());
        vo.setFrequencyType(entity.getFrequencyType());
        vo.setFrequencyTime(entity.getFrequencyTime());
        vo.setDayInterval(entity.getDayInterval());
        vo.setAttachments(fromJson(entity.getAttachments(), new TypeToken<List<AttachmentVO>>() {
        }));
        return vo;
    }

    /**
     * For example, value(null) is 0 and value(7) is 7.
     */
    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * A null stays null instead of being written as JSON text, so fromJson reads it back as null.
     */
    private static String toJson(Object o) {
        return o == null ? null : AppUtils.toJson2(o);
    }

    private static <T> T fromJson(String json, TypeToken<T> type) {
        return json == null ? null : AppUtils.fromJsonType(json, type);
    }
}
