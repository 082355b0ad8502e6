/*
 * Holds one activity for display and decides what the current user may do with it. Integer codes
 * for status, signStatus and role drive predicate methods, and the show* methods combine these
 * with a check of whether the logged-in user is the sponsor. The location is kept either as a raw
 * string or as a parsed AddressVo, and each setter clears the other form. Equality and hashing use
 * only activityId.
 */
package com.belrebex.qoffice.biz.activity.model;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityVO implements Serializable {
    private long activityId;

    private String theme;
    private long begTime;
    private long endTime;
    private long regDeadline;
    private String typeName;
    private String content;
    private long uplimitCount;
    private String QRCode;
    private String location;
    private long typeId;
    private long orgId;
    private long commentCount;
    private long createTime;
    private int status;//活动状态：1：报名超时 2：取消 3：无效
    /**
     * Sign-in state code: 0 not yet opened, 1 open, 2 closed, as read by the isSign* methods.
     */
    private int signStatus;
    /**
     * A value of 1 means the current user is on the invited list; other values are not interpreted
     * here.
     */
    private int role;
    private int signCount;//签到人数

    private int totalUsersCount;
    private int registerCount;
    /**
     * The current user's own registration and sign-in flags; when null, hasSigned and
     * hasRegistered return false and their setters do nothing.
     */
    private ActivityMemberVo userInfo;
    /**
     * Parsed form of location; at most one of the two is set by the setters, and getAddressVo
     * fills this lazily from location.
     */
    private AddressVo addressVo;

    /**
     * The collections start empty, but their setters store whatever reference is passed, including
     * null, without copying.
     */
    private ArrayList<BranchVo> informedDepartments = new ArrayList<>();
    private List<ActivityMemberVo> informedUsers = new ArrayList<>();
    private List<ActivityMemberVo> totalInformedUsers = new ArrayList<>();

    private List<AttachmentVO> attachments = new ArrayList<>();
    /**
     * Defaults to an empty member, so belongMe compares against that member's uid rather than
     * failing on null.
     */
    private ActivityMemberVo sponsor = new ActivityMemberVo();//activity sponsor

    private boolean bigSignDialogShowed;

    /**
     * 是否是发起人或在邀请名单里面
     */
    public boolean includeMe() {
        return belongMe() || isInMember();
    }

    public boolean belongMe() {
        // Equality is called on the logged-in user's id, so a sponsor whose uid is null simply
        // yields false.
        return sponsor != null && AccountManager.getInstance().getUserId().equals(sponsor.getUid());
    }

    /**
     * 是否在邀请名单里面
     */
    public boolean isInMember() {
        return role == 1;
    }

    public String getSponsorName() {
        if (sponsor != null) {
            return sponsor.getName();
        }
        return null;
    }

    public String getSponsorUid() {
        if (sponsor != null) {
            return sponsor.getUid();
        }
        return null;
    }

    public boolean showCancelOp() {
        // Cancelling is offered only to the sponsor and only while status is neither 2 nor 3.
        return belongMe() && !isCancelOrInvalid();
    }

    public boolean showForwardOp() {
        return true;
    }

    public boolean showDeleteOp() {
        // Deleting is the opposite case: the sponsor may delete only after the activity is
        // cancelled or invalid.
        return belongMe() && isCancelOrInvalid();
    }

    public boolean showEditOp() {
        // Editing also stops once begTime is in the past, even for an active activity.
        return belongMe() && !isCancelOrInvalid() && !TimeUtils.isPast(begTime);
    }

    public boolean showExportOp() {
        // Export stays available for a cancelled activity (status 2) but not for an invalid one
        // (status 3).
        return belongMe() && !isInvalid();
    }

    public boolean shouldShowSmallSign() {
        // Status 1 does not block this prompt. For example, with status 1, role 1, a registered
        // userInfo, signStatus 1 and no sign-in yet, it returns true.
        return !isCancel() && !isInvalid() && isInMember() && hasRegistered() && isSignOpened() && !hasSigned();
    }

    public boolean hasSigned() {
        // Requires role 1, so a leftover userInfo never counts as signed for a user who is no
        // longer invited.
        return isInMember() && userInfo != null && userInfo.getIsSignIn();
    }

    public void setSign(boolean sign) {
        if (userInfo != null) {
            userInfo.setIsSignIn(sign);
        }
    }

    public boolean hasRegistered() {
        return isInMember() && userInfo != null && userInfo.getIsRegistered();
    }

    public void setRegister(boolean register) {
        if (userInfo != null) {
            userInfo.setIsRegistered(register);
        }
    }

    public boolean shouldShowBigSign() {
        return false;
    }

    public boolean isSignOpened() {
        return signStatus == 1;
    }

    public boolean isSignClosed() {
        return signStatus == 2;
    }

    public boolean isSignUnOpen() {
        return signStatus == 0;
    }

    public boolean isCancelOrInvalid() {
        // Status 1 (registration overdue) is not included, so such an activity still counts as
        // active for the op checks.
        return isInvalid() || isCancel();
    }

    public boolean isRegTimeOverdue() {
        return status == 1;
    }

    public boolean isInvalid() {
        return status == 3;
    }

    public boolean isCancel() {
        return status == 2;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public ActivityMemberVo getSponsor() {
        return sponsor;
    }

    public void setSponsor(ActivityMemberVo sponsor) {
        this.sponsor = sponsor;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public long getBegTime() {
        return begTime;
    }

    public void setBegTime(long begTime) {
        this.begTime = begTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        // When a parsed address exists, the string returned is its JSON serialization, so callers
        // may receive JSON instead of the stored raw string.
        if (addressVo != null) {
            return AppUtils.toJson2(addressVo);
        }
        return location;
    }

    public void setLocation(String location) {
        // Dropping the cached address makes getLocation return this string, and the next
        // getAddressVo parses it again.
        this.addressVo = null;
        this.location = location;
    }

    public AddressVo getAddressVo() {
        if (addressVo != null) {
            return addressVo;
        }
        // If parsing gives null, nothing is cached, and the next call tries to parse location
        // again.
        addressVo = AppUtils.fromJson2(this.location, AddressVo.class);
        return addressVo;
    }

    public void setAddressVo(AddressVo addressVo) {
        // Clearing location means getLocation will serialize this object rather than return an old
        // string.
        this.location = null;
        this.addressVo = addressVo;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getRegDeadline() {
        return regDeadline;
    }

    public void setRegDeadline(long regDeadline) {
        this.regDeadline = regDeadline;
    }

    public ArrayList<BranchVo> getInformedDepartments() {
        return informedDepartments;
    }

    public void setInformedDepartments(ArrayList<BranchVo> informedDepartments) {
        this.informedDepartments = informedDepartments;
    }

    public List<ActivityMemberVo> getInformedUsers() {
        return informedUsers;
    }

    public void setInformedUsers(List<ActivityMemberVo> informedUsers) {
        this.informedUsers = informedUsers;
    }

    public List<ActivityMemberVo> getTotalInformedUsers() {
        return totalInformedUsers;
    }

    public void setTotalInformedUsers(List<ActivityMemberVo> totalInformedUsers) {
        this.totalInformedUsers = totalInformedUsers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUplimitCount() {
        return uplimitCount;
    }

    public void setUplimitCount(long uplimitCount) {
        this.uplimitCount = uplimitCount;
    }

    public List<AttachmentVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVO> attachments) {
        this.attachments = attachments;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public ActivityMemberVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ActivityMemberVo userInfo) {
        this.userInfo = userInfo;
    }

    public int getTotalUsersCount() {
        return totalUsersCount;
    }

    public void setTotalUsersCount(int totalUsersCount) {
        this.totalUsersCount = totalUsersCount;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain ActivityVO.
        if (o == null || getClass() != o.getClass()) return false;

        ActivityVO that = (ActivityVO) o;

        // Identity is the id alone, so two copies of the same activity with different field values
        // are equal, which lets list lookups and removals match a refreshed copy.
        return activityId == that.activityId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int with an XOR of its high and low halves, the same result
        // Long.hashCode gives, so equal ids always hash equally.
        return (int) (activityId ^ (activityId >>> 32));
    }
}
