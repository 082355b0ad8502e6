package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

/**
 * Posted when the tag of a phone record changed, or the records changed (null).
 */
public class UmeetHistoryTagEvent {

    public PhoneRecordVo phoneRecordVo;

    public UmeetHistoryTagEvent(PhoneRecordVo phoneRecordVo) {
        this.phoneRecordVo = phoneRecordVo;
    }
}
