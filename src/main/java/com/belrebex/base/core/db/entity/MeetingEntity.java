/*
 * Holds one meeting row as twenty-six private values: sign settings, member lists, reminder
 * settings, room data, attachments, minutes, recorders, need data, an org id and a permit flag.
 * Each value has a getter/setter pair that stores and returns it as given. Several list-like or
 * structured values are held as single Strings and nothing here parses them. The empty constructor
 * leaves wrappers null, primitives 0 or false and strings null. The full constructor takes every
 * value in field order. __setDaoSession attaches a session reference kept apart from the row
 * values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "MEETING_ENTITY".
 */
public class MeetingEntity {

    /**
     * meetingId is a nullable Long; it is null after the empty constructor until setMeetingId
     * runs.
     */
    private Long meetingId;
    private int signModel;
    private boolean isSign;
    /**
     * signMemberList and unsignMemberList each hold the whole list as one String. Any format
     * inside them is produced and read by callers, not by this class.
     */
    private String signMemberList;
    private String unsignMemberList;
    private String voiceWave;
    private long remindAgainTime;
    private boolean isPushMail;
    /**
     * comments and signs are plain ints stored as passed; nothing here keeps them non-negative or
     * ties them to the member lists.
     */
    private int comments;
    private boolean bigSignUped;
    private int signType;
    private String signCode;
    private int signs;
    private boolean isVoiceRemind;
    private long meetingRoomId;
    /**
     * attachments, minutes and recorders are stored as single Strings with no parsing here. An
     * empty string and null are different values that pass through unchanged.
     */
    private String attachments;
    private String minutes;
    private long roomOrgId;
    private long roomAddrId;
    private String roomName;
    private String recorders;
    private boolean openLeaveApprove;
    private boolean meetNeed;
    /**
     * meetNeedVO is a String that sits beside the boolean meetNeed. Setting one never changes the
     * other, so callers keep the two consistent themselves.
     */
    private String meetNeedVO;
    /**
     * orgId and isPermitOtherSign are the only wrapper-typed values besides meetingId, so both can
     * be null. In contrast, roomOrgId is a primitive long that reads 0 when unset.
     */
    private Long orgId;
    private Boolean isPermitOtherSign;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public MeetingEntity() {
    }

    /**
     * All twenty-six arguments are assigned by position. meetingRoomId is followed two Strings
     * later by the adjacent longs roomOrgId and roomAddrId, so passing 42, 9 instead of 9, 42
     * compiles and swaps them. The two member-list Strings, and the run attachments, minutes,
     * roomName and recorders, are equally easy to misorder. Adding a column means updating this
     * signature, the field list and every caller together.
     */
    public MeetingEntity(Long meetingId, int signModel, boolean isSign, String signMemberList, String unsignMemberList, String voiceWave, long remindAgainTime, boolean isPushMail, int comments, boolean bigSignUped, int signType, String signCode, int signs, boolean isVoiceRemind, long meetingRoomId, String attachments, String minutes, long roomOrgId, long roomAddrId, String roomName, String recorders, boolean openLeaveApprove, boolean meetNeed, String meetNeedVO, Long orgId, Boolean isPermitOtherSign) {
        this.meetingId = meetingId;
        this.signModel = signModel;
        this.isSign = isSign;
        this.signMemberList = signMemberList;
        this.unsignMemberList = unsignMemberList;
        this.voiceWave = voiceWave;
        this.remindAgainTime = remindAgainTime;
        this.isPushMail = isPushMail;
        this.comments = comments;
        this.bigSignUped = bigSignUped;
        this.signType = signType;
        this.signCode = signCode;
        this.signs = signs;
        this.isVoiceRemind = isVoiceRemind;
        this.meetingRoomId = meetingRoomId;
        this.attachments = attachments;
        this.minutes = minutes;
        this.roomOrgId = roomOrgId;
        this.roomAddrId = roomAddrId;
        this.roomName = roomName;
        this.recorders = recorders;
        this.openLeaveApprove = openLeaveApprove;
        this.meetNeed = meetNeed;
        this.meetNeedVO = meetNeedVO;
        this.orgId = orgId;
        this.isPermitOtherSign = isPermitOtherSign;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Returns null for an entity built empty and never given an id, so unboxing to long at the
     * caller needs a null check first.
     */
    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public int getSignModel() {
        return signModel;
    }

    public void setSignModel(int signModel) {
        this.signModel = signModel;
    }

    public boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public String getSignMemberList() {
        return signMemberList;
    }

    public void setSignMemberList(String signMemberList) {
        this.signMemberList = signMemberList;
    }

    public String getUnsignMemberList() {
        return unsignMemberList;
    }

    public void setUnsignMemberList(String unsignMemberList) {
        this.unsignMemberList = unsignMemberList;
    }

    public String getVoiceWave() {
        return voiceWave;
    }

    public void setVoiceWave(String voiceWave) {
        this.voiceWave = voiceWave;
    }

    public long getRemindAgainTime() {
        return remindAgainTime;
    }

    public void setRemindAgainTime(long remindAgainTime) {
        this.remindAgainTime = remindAgainTime;
    }

    public boolean getIsPushMail() {
        return isPushMail;
    }

    public void setIsPushMail(boolean isPushMail) {
        this.isPushMail = isPushMail;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean getBigSignUped() {
        return bigSignUped;
    }

    public void setBigSignUped(boolean bigSignUped) {
        this.bigSignUped = bigSignUped;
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

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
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

    public String getRecorders() {
        return recorders;
    }

    public void setRecorders(String recorders) {
        this.recorders = recorders;
    }

    public boolean getOpenLeaveApprove() {
        return openLeaveApprove;
    }

    public void setOpenLeaveApprove(boolean openLeaveApprove) {
        this.openLeaveApprove = openLeaveApprove;
    }

    public boolean getMeetNeed() {
        return meetNeed;
    }

    public void setMeetNeed(boolean meetNeed) {
        this.meetNeed = meetNeed;
    }

    public String getMeetNeedVO() {
        return meetNeedVO;
    }

    public void setMeetNeedVO(String meetNeedVO) {
        this.meetNeedVO = meetNeedVO;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Can return null. Code such as if (entity.getIsPermitOtherSign()) unboxes the value and
     * throws NullPointerException when it is null, so test for null or compare with Boolean.TRUE
     * first.
     */
    public Boolean getIsPermitOtherSign() {
        return isPermitOtherSign;
    }

    /**
     * Accepts null, which clears the flag to a third state beside true and false.
     */
    public void setIsPermitOtherSign(Boolean isPermitOtherSign) {
        this.isPermitOtherSign = isPermitOtherSign;
    }

}
