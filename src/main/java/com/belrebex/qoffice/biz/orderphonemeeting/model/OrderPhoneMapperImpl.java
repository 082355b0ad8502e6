/*
 * Copies field by field between the order entity, the order value object and the order protocol
 * messages, and between their member types. Every method returns null for a null input. Nested
 * creators and member lists are converted by calling the member methods defined here, and list
 * conversions keep element order. ace2Vo reads its schedule and people from a nested detail
 * through null-safe helpers, so a missing detail yields null or 0 instead of an exception.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import com.belrebex.base.core.db.entity.OrderPhoneEntity;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderCreator;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneMapperImpl extends OrderPhoneMapper {

    /**
     * Only identity, delete flag and receive status are copied; the read, refuse, reason and
     * refuse-time fields a member carries are not.
     */
    @Override
    public OrderCreator creatorVo2Ace(OrderMemberVo memberVo) {
        if ( memberVo == null ) {
            return null;
        }

        OrderCreator orderCreator = new OrderCreator();

        orderCreator.setUid( memberVo.getUid() );
        orderCreator.setName( memberVo.getName() );
        orderCreator.setMobile( memberVo.getMobile() );
        orderCreator.setIsDelete( memberVo.getIsDelete() );
        orderCreator.setReceiveStatus( memberVo.getReceiveStatus() );

        return orderCreator;
    }

    /**
     * Reverses creatorVo2Ace over the same five fields; the returned member's read and refuse
     * fields keep their defaults.
     */
    @Override
    public OrderMemberVo creatorAce2Vo(OrderCreator info) {
        if (info == null) {
            return null;
        }

        OrderMemberVo orderMemberVo = new OrderMemberVo();

        orderMemberVo.setUid( info.getUid() );
        orderMemberVo.setName( info.getName() );
        orderMemberVo.setMobile( info.getMobile() );
        orderMemberVo.setIsDelete( info.getIsDelete() );
        orderMemberVo.setReceiveStatus( info.getReceiveStatus() );

        return orderMemberVo;
    }

    /**
     * Copies all nine member fields one to one, so memberAce2Vo gives back the same values for
     * these fields.
     */
    @Override
    public OrderMember memberVo2Ace(OrderMemberVo memberVo) {
        if ( memberVo == null ) {
            return null;
        }

        OrderMember orderMember = new OrderMember();

        orderMember.setUid( memberVo.getUid() );
        orderMember.setName( memberVo.getName() );
        orderMember.setMobile( memberVo.getMobile() );
        orderMember.setIsRead( memberVo.getIsRead() );
        orderMember.setIsRefuse( memberVo.getIsRefuse() );
        orderMember.setIsDelete( memberVo.getIsDelete() );
        orderMember.setReason( memberVo.getReason() );
        orderMember.setRefuseTime( memberVo.getRefuseTime() );
        orderMember.setReceiveStatus( memberVo.getReceiveStatus() );

        return orderMember;
    }

    @Override
    public OrderMemberVo memberAce2Vo(OrderMember info) {
        if ( info == null ) {
            return null;
        }

        OrderMemberVo orderMemberVo = new OrderMemberVo();

        orderMemberVo.setUid( info.getUid() );
        orderMemberVo.setName( info.getName() );
        orderMemberVo.setMobile( info.getMobile() );
        orderMemberVo.setIsRead( info.getIsRead() );
        orderMemberVo.setIsRefuse( info.getIsRefuse() );
        orderMemberVo.setIsDelete( info.getIsDelete() );
        orderMemberVo.setReason( info.getReason() );
        orderMemberVo.setRefuseTime( info.getRefuseTime() );
        orderMemberVo.setReceiveStatus( info.getReceiveStatus() );

        return orderMemberVo;
    }

    /**
     * Fills scalar fields only; the parent's db2Vo adds the creator and members from JSON.
     */
    @Override
    protected OrderPhoneVo _db2Vo(OrderPhoneEntity entity) {
        if (entity == null) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        orderPhoneVo.setOrderId( entity.getOrderId() );
        orderPhoneVo.setSubject( entity.getSubject() );
        orderPhoneVo.setBeginTime( entity.getBeginTime() );
        orderPhoneVo.setRemindMin( entity.getRemindMin() );
        orderPhoneVo.setRemindType( entity.getRemindType() );
        orderPhoneVo.setCreateTime( entity.getCreateTime() );
        orderPhoneVo.setStatus( entity.getStatus() );
        orderPhoneVo.setMeetingId( entity.getMeetingId() );
        orderPhoneVo.setCancelTime( entity.getCancelTime() );

        return orderPhoneVo;
    }

    /**
     * Reads the subject through getSubject, which trims, so the entity stores the trimmed text;
     * for example, "  Sync  " becomes "Sync". The creator and members are left for vo2Db.
     */
    @Override
    protected OrderPhoneEntity _vo2Db(OrderPhoneVo phoneVo) {
        if ( phoneVo == null ) {
            return null;
        }

        OrderPhoneEntity orderPhoneEntity = new OrderPhoneEntity();

        orderPhoneEntity.setOrderId( phoneVo.getOrderId() );
        orderPhoneEntity.setCreateTime( phoneVo.getCreateTime() );
        orderPhoneEntity.setStatus( phoneVo.getStatus() );
        orderPhoneEntity.setMeetingId( phoneVo.getMeetingId() );
        orderPhoneEntity.setCancelTime( phoneVo.getCancelTime() );
        orderPhoneEntity.setSubject( phoneVo.getSubject() );
        orderPhoneEntity.setBeginTime( phoneVo.getBeginTime() );
        orderPhoneEntity.setRemindMin( phoneVo.getRemindMin() );
        orderPhoneEntity.setRemindType( phoneVo.getRemindType() );

        return orderPhoneEntity;
    }

    /**
     * Sends only the schedule and the people; orderId, status, meetingId, createTime and
     * cancelTime are not copied. A null creator or member list stays null in the detail.
     */
    @Override
    public OrderDetail vo2Ace(OrderPhoneVo phoneVo) {
        if ( phoneVo == null ) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        orderDetail.setSubject( phoneVo.getSubject() );
        orderDetail.setBeginTime( phoneVo.getBeginTime() );
        orderDetail.setRemindMin( phoneVo.getRemindMin() );
        orderDetail.setRemindType( phoneVo.getRemindType() );
        orderDetail.setCreator( creatorVo2Ace( phoneVo.getCreator() ) );
        orderDetail.setMembers( orderMemberVoListToOrderMemberArrayList( phoneVo.getMembers() ) );

        return orderDetail;
    }

    /**
     * OrderInfo keeps the subject, schedule and people inside a nested detail and the status
     * fields at its top level. orderId is not copied here and stays 0.
     */
    @Override
    public OrderPhoneVo ace2Vo(OrderInfo info) {
        if ( info == null ) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        OrderCreator orderCreator = infoDetailCreator( info );
        // The creator and subject are assigned only when found, leaving the null default
        // otherwise; members are assigned even when the helper returns null.
        if ( orderCreator != null ) {
            orderPhoneVo.setCreator( creatorAce2Vo( orderCreator ) );
        }
        String subject = infoDetailSubject( info );
        if ( subject != null ) {
            orderPhoneVo.setSubject( subject );
        }
        orderPhoneVo.setMembers( orderMemberArrayListToOrderMemberVoList( infoDetailMembers( info ) ) );

        // With no detail, these three become 0 through the helpers.
        orderPhoneVo.setBeginTime( infoDetailBeginTime( info ) );
        orderPhoneVo.setRemindMin( infoDetailRemindMin( info ) );
        orderPhoneVo.setRemindType( infoDetailRemindType( info ) );
        orderPhoneVo.setCreateTime( info.getCreateTime() );
        orderPhoneVo.setStatus( info.getStatus() );
        orderPhoneVo.setMeetingId( info.getMeetingId() );
        orderPhoneVo.setCancelTime( info.getCancelTime() );

        return orderPhoneVo;
    }

    /**
     * Remind settings, createTime and cancelTime are not copied and stay 0. meetingId takes the
     * info's value, replacing the VO's "" default even when that value is null.
     */
    @Override
    public OrderPhoneVo basicInfo2Vo(OrderBasicInfo info) {
        if ( info == null ) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        orderPhoneVo.setOrderId( info.getOrderId() );
        orderPhoneVo.setSubject( info.getSubject() );
        orderPhoneVo.setBeginTime( info.getBeginTime() );
        orderPhoneVo.setCreator( creatorAce2Vo( info.getCreator() ) );
        orderPhoneVo.setMembers( orderMemberArrayListToOrderMemberVoList1( info.getMembers() ) );
        orderPhoneVo.setStatus( info.getStatus() );
        orderPhoneVo.setMeetingId( info.getMeetingId() );

        return orderPhoneVo;
    }

    /**
     * Presized to the input length; null elements become null entries through basicInfo2Vo.
     */
    @Override
    public List<OrderPhoneVo> ListbasicInfo2Vo(List<OrderBasicInfo> info) {
        if ( info == null ) {
            return null;
        }

        List<OrderPhoneVo> list = new ArrayList<OrderPhoneVo>( info.size() );
        for ( OrderBasicInfo orderBasicInfo : info ) {
            list.add( basicInfo2Vo( orderBasicInfo ) );
        }

        return list;
    }

    /**
     * Renames for the meeting layer: mobile becomes phone and uid becomes userId. Read, refuse,
     * delete and receive fields are dropped.
     */
    @Override
    public PhoneMemberVo member2Member(OrderMemberVo memberVo) {
        if ( memberVo == null ) {
            return null;
        }

        PhoneMemberVo phoneMemberVo = new PhoneMemberVo();

        phoneMemberVo.setPhone( memberVo.getMobile() );
        phoneMemberVo.setUserId( memberVo.getUid() );
        phoneMemberVo.setName( memberVo.getName() );

        return phoneMemberVo;
    }

    /**
     * Null gives null; each element maps through member2Member in order.
     */
    @Override
    public List<PhoneMemberVo> member2MemberList(List<OrderMemberVo> memberVo) {
        if ( memberVo == null ) {
            return null;
        }

        List<PhoneMemberVo> list = new ArrayList<PhoneMemberVo>( memberVo.size() );
        for ( OrderMemberVo orderMemberVo : memberVo ) {
            list.add( member2Member( orderMemberVo ) );
        }

        return list;
    }

    /**
     * Returns ArrayList rather than List because the detail's member field uses that type, as
     * infoDetailMembers shows.
     */
    protected ArrayList<OrderMember> orderMemberVoListToOrderMemberArrayList(List<OrderMemberVo> list) {
        if ( list == null ) {
            return null;
        }

        ArrayList<OrderMember> arrayList = new ArrayList<OrderMember>();
        for ( OrderMemberVo orderMemberVo : list ) {
            arrayList.add( memberVo2Ace( orderMemberVo ) );
        }

        return arrayList;
    }

    /**
     * Walks from info to detail to creator and returns null at the first missing link.
     */
    private OrderCreator infoDetailCreator(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        OrderCreator creator = detail.getCreator();
        if ( creator == null ) {
            return null;
        }
        return creator;
    }

    /**
     * Same walk as infoDetailCreator, ending at the subject.
     */
    private String infoDetailSubject(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String subject = detail.getSubject();
        if ( subject == null ) {
            return null;
        }
        return subject;
    }

    private ArrayList<OrderMember> infoDetailMembers(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        ArrayList<OrderMember> members = detail.getMembers();
        if ( members == null ) {
            return null;
        }
        return members;
    }

    /**
     * Used by ace2Vo. orderMemberArrayListToOrderMemberVoList1 does the same conversion for
     * basicInfo2Vo.
     */
    protected List<OrderMemberVo> orderMemberArrayListToOrderMemberVoList(ArrayList<OrderMember> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        List<OrderMemberVo> list = new ArrayList<OrderMemberVo>( arrayList.size() );
        for ( OrderMember orderMember : arrayList ) {
            list.add( memberAce2Vo( orderMember ) );
        }

        return list;
    }

    /**
     * Returns 0 both when there is no detail and when the begin time really is 0, so callers
     * cannot tell these cases apart.
     */
    private long infoDetailBeginTime(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return 0L;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        return detail.getBeginTime();
    }

    /**
     * Same fallback to 0 as infoDetailBeginTime.
     */
    private int infoDetailRemindMin(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return 0;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        return detail.getRemindMin();
    }

    private int infoDetailRemindType(OrderInfo orderInfo) {
        if ( orderInfo == null ) {
            return 0;
        }
        OrderDetail detail = orderInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        return detail.getRemindType();
    }

    /**
     * Same element-by-element memberAce2Vo conversion as orderMemberArrayListToOrderMemberVoList.
     */
    protected List<OrderMemberVo> orderMemberArrayListToOrderMemberVoList1(ArrayList<OrderMember> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        List<OrderMemberVo> list = new ArrayList<OrderMemberVo>( arrayList.size() );
        for ( OrderMember orderMember : arrayList ) {
            list.add( memberAce2Vo( orderMember ) );
        }

        return list;
    }
}
