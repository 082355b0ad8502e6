/*
 * Holds one phone meeting order: its schedule, remind settings, status, creator and invited
 * members. The per-user getters and setters find the signed-in user among the members, by the
 * session uid or by the phone from OrderMemberHelper, and read or change that member's read,
 * refuse, delete and reason state. Orders are identified by orderId alone. clone copies the member
 * list but not the member objects.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import android.text.TextUtils;

import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderMemberHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPhoneVo implements Serializable,Cloneable{

    public static final int REMIND_APP = 1;
    public static final int REMIND_MSG = 2;
    //未开始
    public static final int STATUS_NOT_START=0;
    //进行中
    public static final int STATUS_PHONE_ING=1;
    //已结束
    public static final int STATUS_OVER = 2;
    //已取消
    public static final int STATUS_CANCEL=3;

    private long orderId;
    private String subject;
    private long beginTime;
    private int remindMin;
    private int remindType;
    private OrderMemberVo creator;
    private List<OrderMemberVo> members;
    private long createTime;
    private int status;
    /**
     * meetingId starts as "" and cancelTime as 0, so a new order has no null meeting id until a
     * setter writes one.
     */
    private String meetingId="";
    private long cancelTime=0;

    /**
     * Joins the creator's display name and then each member's, separated by "、"; for example,
     * creator A with members B and C gives "A、B、C". The creator must be set, while members may be
     * null or empty.
     */
    public String getMemberName() {
        StringBuilder builder = new StringBuilder();
        builder.append(creator.getDisplayName());
        if (!CollectionUtils.isEmpty(members)) {
            for (OrderMemberVo memberVo : members) {
                builder.append("、");
                builder.append(memberVo.getDisplayName());
            }
        }
        return builder.toString();

    }

    /**
     * True only when the order starts more than 3 minutes (180000 ms) after server time and status
     * is 0, the value of STATUS_NOT_START. For example, with server time 1000000, a begin time of
     * 1200000 is editable, but 1180000 is not because the comparison is strict.
     */
    public boolean canEdit(){
        return beginTime - UserSession.instance().getServerTime() > 3 * 60 * 1000 && status == 0;
    }

    public boolean includeMe(){
        return isInMember() || belongMe();
    }

    /**
     * Checks only the members, never the creator. A uid match counts only when the member's uid is
     * non-empty; the phone comparison runs on every member.
     */
    public boolean isInMember(){
        if (CollectionUtils.isEmpty(members)) {
            return false;
        }

        for (OrderMemberVo memberVo : members) {
            if (!TextUtils.isEmpty(memberVo.getUid()) && memberVo.getUid().equals(UserSession.instance().getUid())) {
                return true;
            }

            if (OrderMemberHelper.getUserPhone().equals(memberVo.getMobile())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The creator must be non-null. A non-empty creator uid alone decides ownership; the phone is
     * compared only when the uid is empty.
     */
    public boolean belongMe(){

        if(!TextUtils.isEmpty(creator.getUid())) {
            return creator.getUid().equals(UserSession.instance().getUid());
        }else {
            return OrderMemberHelper.getUserPhone().equals(creator.getMobile());
        }
    }

    /**
     * Returns the first member matching either the uid or the phone; an empty argument skips that
     * test. The creator is never searched.
     */
    public OrderMemberVo getMemberWithoutCreator(String phone,String uid) {
        if (CollectionUtils.isEmpty(members)) {
            return null;
        }

        for (OrderMemberVo memberVo : members) {
            if (!TextUtils.isEmpty(uid) && uid.equals(memberVo.getUid())) {
                return memberVo;
            }

            if (!TextUtils.isEmpty(phone) && phone.equals(memberVo.getMobile())) {
                return memberVo;
            }
        }
        return null;
    }

    /**
     * Non-members get true, so the order never counts as unread for them. The null check matters
     * because isInMember tests the member's uid for emptiness while this lookup tests the session
     * uid, so the two can disagree.
     */
    public boolean getIsRead() {
        if (!isInMember()) {
            return true;
        }
        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return false;
        }

        return orderMemberVo.getIsRead();
    }

    /**
     * The member object inside members is changed in place, so the change shows in every list
     * holding that object, clones included; it does nothing for non-members.
     */
    public void setIsRead(boolean read) {
        if (!isInMember()) {
            return;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return;
        }

        orderMemberVo.setIsRead(read);
    }

    /**
     * Same lookup as getIsRead, but a non-member or unmatched user defaults to false.
     */
    public boolean getIsRefuse() {
        if (!isInMember()) {
            return false;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return false;
        }

        return orderMemberVo.getIsRefuse();
    }

    public void setIsRefuse(boolean refuse) {
        if (!isInMember()) {
            return;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return;
        }

        orderMemberVo.setIsRefuse(refuse);
    }

    public boolean getIsDelete() {
        if (!isInMember()) {
            return false;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return false;
        }

        return orderMemberVo.getIsDelete();
    }

    public void setIsDelete(boolean delete) {
        if (!isInMember()) {
            return;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return;
        }

        orderMemberVo.setIsDelete(delete);
    }

    /**
     * Returns "" when the user is not a member or cannot be matched.
     */
    public String getReason() {
        if (!isInMember()) {
            return "";
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return "";
        }

        return orderMemberVo.getReason();
    }
    public void setReason(String reason) {
        if (!isInMember()) {
            return;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return;
        }

        orderMemberVo.setReason(reason);
    }

    /**
     * Returns 0 when the user is not a member or cannot be matched.
     */
    public long getRefuseTime() {
        if (!isInMember()) {
            return 0;
        }

        OrderMemberVo orderMemberVo = getMemberWithoutCreator(OrderMemberHelper.getUserPhone(),UserSession.instance().getUid());
        if (orderMemberVo == null) {
            return 0;
        }

        return orderMemberVo.getRefuseTime();
    }

    @Override
    public OrderPhoneVo clone(){
        OrderPhoneVo o = null;
        try{
            o = (OrderPhoneVo) super.clone();
            if (!CollectionUtils.isEmpty(members)) {
                o.members = (List<OrderMemberVo>) ((ArrayList) members).clone();
            }
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }

        return o;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * The raw subject is stored and trimmed only on read; for example, "  Plan " reads back as
     * "Plan".
     */
    public String getSubject() {
        if (subject != null) {
            return subject.trim();
        }
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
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

    public OrderMemberVo getCreator() {
        return creator;
    }

    public void setCreator(OrderMemberVo creator) {
        this.creator = creator;
    }

    public List<OrderMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<OrderMemberVo> members) {
        this.members = members;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Equality uses only orderId, so two unsaved orders that both have orderId 0 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderPhoneVo orderPhoneVo = (OrderPhoneVo) o;

        return orderId == orderPhoneVo.orderId;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example, orderId
        // 1L<<32 hashes to 1.
        return (int) (orderId ^ (orderId >>> 32));
    }
}
