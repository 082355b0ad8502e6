/*
 * Converts phone-meeting member and call-record data between the view-model classes and the
 * protocol classes by copying fields one by one. Members map both ways, with name, phone and
 * userId paired to username, mobile and uid, so a round trip keeps those three values. Each list
 * method hands every element to the single-member method, and the record method reuses the member
 * conversion for its member list. Every method returns null for null input instead of an empty
 * object.
 */
package com.belrebex.qoffice.biz.umeet.model.mapper;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.ArrayList;
import java.util.List;

public class PhoneMapperImpl extends PhoneMapper {

    @Override
    public PhoneMemberVo memberAce2Vo(CallUser callUser) {
        if ( callUser == null ) {
            return null;
        }

        PhoneMemberVo phoneMemberVo = new PhoneMemberVo();

        phoneMemberVo.setName( callUser.getUsername() );
        phoneMemberVo.setPhone( callUser.getMobile() );
        phoneMemberVo.setUserId( callUser.getUid() );

        return phoneMemberVo;
    }

    @Override
    public List<PhoneMemberVo> memberListAce2Vo(List<CallUser> callUserArrayList) {
        if ( callUserArrayList == null ) {
            return null;
        }

        // Sized to the input and filled in order, so output index i matches input index i; a null
        // element becomes a null entry because memberAce2Vo returns null for it.
        List<PhoneMemberVo> list = new ArrayList<PhoneMemberVo>( callUserArrayList.size() );
        for ( CallUser callUser : callUserArrayList ) {
            list.add( memberAce2Vo( callUser ) );
        }

        return list;
    }

    @Override
    public CallUser memberVo2Ace(PhoneMemberVo callUserVo) {
        if ( callUserVo == null ) {
            return null;
        }

        CallUser callUser = new CallUser();

        callUser.setMobile( callUserVo.getPhone() );
        callUser.setUid( callUserVo.getUserId() );
        callUser.setUsername( callUserVo.getName() );

        return callUser;
    }

    @Override
    public List<CallUser> memberListVo2Ace(List<PhoneMemberVo> callUserVoArrayList) {
        if ( callUserVoArrayList == null ) {
            return null;
        }

        // Works like memberListAce2Vo in the other direction: size and order are kept, and null
        // elements stay null.
        List<CallUser> list = new ArrayList<CallUser>( callUserVoArrayList.size() );
        for ( PhoneMemberVo phoneMemberVo : callUserVoArrayList ) {
            list.add( memberVo2Ace( phoneMemberVo ) );
        }

        return list;
    }

    @Override
    public UserCallRecord recordVo2Ace(PhoneRecordVo phoneRecordVo) {
        if ( phoneRecordVo == null ) {
            return null;
        }

        UserCallRecord userCallRecord = new UserCallRecord();

        userCallRecord.setPromoterUid( phoneRecordVo.getCreateId() );
        userCallRecord.setMeetingId( phoneRecordVo.getMeetId() );
        userCallRecord.setCallType( phoneRecordVo.getType() );
        // The member list goes through the ArrayList helper below, so a null member list leaves
        // meetingUser null rather than empty.
        userCallRecord.setMeetingUser( phoneMemberVoArrayListToCallUserArrayList( phoneRecordVo.getUmeetMembers() ) );
        userCallRecord.setDuration( phoneRecordVo.getDuration() );
        userCallRecord.setSeqId( phoneRecordVo.getSeqId() );

        return userCallRecord;
    }

    /**
     * Same per-element conversion as memberListVo2Ace, but typed to ArrayList to match the
     * record's getter and setter.
     */
    protected ArrayList<CallUser> phoneMemberVoArrayListToCallUserArrayList(ArrayList<PhoneMemberVo> arrayList) {
        if ( arrayList == null ) {
            return null;
        }

        ArrayList<CallUser> arrayList1 = new ArrayList<CallUser>();
        for ( PhoneMemberVo phoneMemberVo : arrayList ) {
            arrayList1.add( memberVo2Ace( phoneMemberVo ) );
        }

        return arrayList1;
    }
}
