/*
 * Holds one team remind in the form the screens and TeamRemindMapper use, together with the checks
 * that decide which actions the current user sees. belongMe compares creatorUid with the signed-in
 * user's id from AccountManager, and includeMe extends that check to the member list. The
 * show...ForNewRemind methods combine these two checks with personDelete. Members can be filled
 * from user objects, and each one added that way is marked to be reminded. voiceWave, members and
 * attachments are held by reference, and the mapper stores them in the row as JSON text.
 */
package com.belrebex.qoffice.biz.workbench.model.teamremind;

import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.router.model.IUserVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A team remind as the screens use it; type 5 is the newer event remind (TeamRemindRepo sends it
 * with createNewRemind), every other type a team remind. remindType 1 reminds by message.
 */
public class TeamRemindVo implements Serializable {

    private long remindId;
    private String content;
    private String voiceUrl;
    private int voiceLength;
    /**
     * Stored in the row as a JSON string and rebuilt as a List of Integer when read back.
     */
    private List<Integer> voiceWave;
    /**
     * remindTime and createTime become 0 when the stored row has no value for them (see db2Vo).
     */
    private long remindTime;
    private long createTime;
    /**
     * Defaults to 1, so a newly built remind counts as a message remind until setRemindType
     * changes it. A stored row with no remind type reads back as 0 instead.
     */
    private int remindType = 1;
    private boolean isVoiceRemind;
    private int type;
    private int fromSource;
    private String extra;
    private String creatorName;
    private String creatorUid;
    private List<TeamRemindMemberVo> members;
    private int status;
    private int personStatus;
    private boolean personRemind;
    /**
     * When true, the edit and remind actions are hidden, but the delete action still shows.
     */
    private boolean personDelete;
    private boolean isPushMail;
    private boolean isTimingSend;
    private long sendTime;
    private int frequencyType;
    private String frequencyTime;
    private int dayInterval;
    /**
     * Converted to and from the protocol's attachment type by MeetInviteMapper inside
     * TeamRemindMapper.
     */
    private List<AttachmentVO> attachments;

    public boolean isEventRemind() {
        return type == 5;
    }

    public boolean isTeamRemind() {
        return type != 5;
    }

    public boolean isMsgRemind() {
        return remindType == 1;
    }

    /** Whether the current user created the remind. */
    public boolean belongMe() {
        // The user id is the receiver of equals, so a null creatorUid simply gives false.
        return AccountManager.getInstance().getUserId().equals(creatorUid);
    }

    /** Whether the current user created the remind or is one of its members. */
    public boolean includeMe() {
        // The creator counts even when not listed among the members.
        if (belongMe()) {
            return true;
        }
        // A null member list gives no member match, so only the creator is included.
        if (members != null) {
            for (TeamRemindMemberVo member : members) {
                // The user id is read again for each member. For example, with members A and B and
                // the current user being B, the loop returns true on the second member.
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showEditOpForNewRemind() {
        // Edit needs the creator. For example, a creator with personDelete set to true gets no
        // edit action.
        return belongMe() && !personDelete;
    }

    public boolean showRemindOpForNewRemind() {
        // The remind action is open to the creator and to any member, unless personDelete is set.
        return includeMe() && !personDelete;
    }

    public boolean showDeleteOpForNewRemind() {
        // Delete stays open to the creator and members whatever personDelete says, so it still
        // shows after the edit and remind actions are hidden.
        return includeMe();
    }

    public void setMembersFromUserVo(List<IUserVo> users) {
        // Passes the list unchanged to setMembersFromUserInfo.
        setMembersFromUserInfo(users);
    }

    public void setMembersFromUserInfo(List<IUserVo> users) {
        // Always builds a fresh list and replaces members, so earlier members and their flags are
        // dropped. A null users list gives an empty member list, not null.
        List<TeamRemindMemberVo> list = new ArrayList<>();
        if (users != null) {
            for (IUserVo user : users) {
                TeamRemindMemberVo member = new TeamRemindMemberVo(user.getUid(), user.getName());
                // Each member picked here is marked to be reminded.
                member.setRemind(true);
                list.add(member);
            }
        }
        members = list;
    }

    public long getRemindId() {
        return remindId;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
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

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    public List<TeamRemindMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<TeamRemindMemberVo> members) {
        this.members = members;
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
        return isPushMail;
    }

    public void setPushMail(boolean pushMail) {
        isPushMail = pushMail;
    }

    public boolean getIsTimingSend() {
        return isTimingSend;
    }

    public void setIsTimingSend(boolean isTimingSend) {
        this.isTimingSend = isTimingSend;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getFrequencyTime() {
        return frequencyTime;
    }

    public void setFrequencyTime(String frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }

    public List<AttachmentVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVO> attachments) {
        this.attachments = attachments;
    }
}
