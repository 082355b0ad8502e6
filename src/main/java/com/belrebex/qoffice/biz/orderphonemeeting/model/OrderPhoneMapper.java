/*
 * Converts phone meeting orders between the database entity, the app's value object and protocol
 * messages. Each public wrapper here first calls a generated abstract method for the plain fields.
 * It then handles the creator and the member list itself, because the entity stores those two as
 * JSON text. The list versions apply the single-item method to each element, keeping input order.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.entity.OrderPhoneEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderCreator;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class OrderPhoneMapper {

    /**
     * MapStruct's getMapper loads the class named OrderPhoneMapperImpl in this package, so that
     * subclass must exist and be instantiable without arguments.
     */
    public static OrderPhoneMapper INSTANCE = Mappers.getMapper(OrderPhoneMapper.class);

    /**
     * _db2Vo copies the scalar columns first. Then the members JSON is parsed into a typed list
     * through a TypeToken, which is needed because the generic element type is erased at runtime.
     * The creator JSON is parsed into a single member.
     */
    public OrderPhoneVo db2Vo(OrderPhoneEntity entity) {
        OrderPhoneVo orderRoomBaseVo = _db2Vo(entity);
        orderRoomBaseVo.setMembers(AppUtils.<List<OrderMemberVo>>fromJsonType(entity.getMembers(), new TypeToken<List<OrderMemberVo>>() {
        }));
        orderRoomBaseVo.setCreator(AppUtils.fromJson2(entity.getCreator(), OrderMemberVo.class));
        return orderRoomBaseVo;
    }

    /**
     * A null list gives null and an empty list gives an empty list; each element goes through
     * db2Vo in order.
     */
    public List<OrderPhoneVo> listDb2Vo(List<OrderPhoneEntity> list) {
        if (list == null) {
            return null;
        }
        List<OrderPhoneVo> list1 = new ArrayList<OrderPhoneVo>();
        for (OrderPhoneEntity entity : list) {
            list1.add(db2Vo(entity));
        }
        return list1;
    }

    /**
     * Reverses db2Vo: _vo2Db fills the scalar columns, then the creator and members are serialized
     * back into JSON strings.
     */
    public OrderPhoneEntity vo2Db(OrderPhoneVo phoneVo) {
        OrderPhoneEntity orderRoomBaseEntity = _vo2Db(phoneVo);
        orderRoomBaseEntity.setMembers(AppUtils.toJson2(phoneVo.getMembers()));
        orderRoomBaseEntity.setCreator(AppUtils.toJson2(phoneVo.getCreator()));
        return orderRoomBaseEntity;
    }

    /**
     * Same null and order rules as listDb2Vo, using vo2Db for each element.
     */
    public List<OrderPhoneEntity> listVo2Db(List<OrderPhoneVo> list) {
        if (list == null) {
            return null;
        }
        List<OrderPhoneEntity> list1 = new ArrayList<OrderPhoneEntity>();
        for (OrderPhoneVo vo : list) {
            list1.add(vo2Db(vo));
        }
        return list1;
    }

    /**
     * Each null mobile, username or uid becomes an empty string, so the result never holds null in
     * those three fields; the member's other flags keep their defaults.
     */
    public OrderMemberVo aceToVo(CallUser callUser) {
        OrderMemberVo orderMemberVo = new OrderMemberVo();
        orderMemberVo.setMobile(callUser.getMobile() == null ? "" : callUser.getMobile());
        orderMemberVo.setName(callUser.getUsername() == null ? "" : callUser.getUsername());
        orderMemberVo.setUid(callUser.getUid() == null ? "" : callUser.getUid());
        return orderMemberVo;
    }

    /**
     * Copies only scalar fields; the creator and members are added by db2Vo.
     */
    protected abstract OrderPhoneVo _db2Vo(OrderPhoneEntity entity);

    protected abstract OrderPhoneEntity _vo2Db(OrderPhoneVo phoneVo);

    public abstract OrderDetail vo2Ace(OrderPhoneVo phoneVo);

    public abstract OrderPhoneVo ace2Vo(OrderInfo info);

    public abstract OrderPhoneVo basicInfo2Vo(OrderBasicInfo info);

    public abstract List<OrderPhoneVo> ListbasicInfo2Vo(List<OrderBasicInfo> info);

    public abstract OrderCreator creatorVo2Ace(OrderMemberVo memberVo);

    public abstract PhoneMemberVo member2Member(OrderMemberVo memberVo);

    public abstract List<PhoneMemberVo> member2MemberList(List<OrderMemberVo> memberVo);

    public abstract OrderMember memberVo2Ace(OrderMemberVo memberVo);

    public abstract OrderMemberVo memberAce2Vo(OrderMember info);

    public abstract OrderMemberVo creatorAce2Vo(OrderCreator info);
}
