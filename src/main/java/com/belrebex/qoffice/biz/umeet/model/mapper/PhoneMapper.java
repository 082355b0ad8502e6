/*
 * Declares conversions from CallUser to PhoneMemberVo and back, singly and as lists, and from
 * PhoneRecordVo to UserCallRecord.
 */
package com.belrebex.qoffice.biz.umeet.model.mapper;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Maps the phone-meeting protocol types to the view models and back; PhoneMapperImpl does it.
 */
public abstract class PhoneMapper {

    /**
     * Mappers.getMapper loads the implementation class once, when PhoneMapper is first
     * initialised, and every caller shares that one instance through INSTANCE.
     */
    public static PhoneMapper INSTANCE = Mappers.getMapper(PhoneMapper.class);

    public abstract PhoneMemberVo memberAce2Vo(CallUser callUser);

    public abstract List<PhoneMemberVo> memberListAce2Vo(List<CallUser> callUsers);

    public abstract CallUser memberVo2Ace(PhoneMemberVo memberVo);

    public abstract List<CallUser> memberListVo2Ace(List<PhoneMemberVo> memberVos);

    public abstract UserCallRecord recordVo2Ace(PhoneRecordVo recordVo);
}
