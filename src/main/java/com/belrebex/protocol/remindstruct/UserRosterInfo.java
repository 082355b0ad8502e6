package com.belrebex.protocol.remindstruct;

import com.belrebex.protocol.signinsettingstruct.UserDutyTime;

/**
 * A user's duty on a day of the workbench's roster: the attendance setting's UserDutyTime of that
 * day, under the name the roster uses.
 */
public class UserRosterInfo extends UserDutyTime {

    public UserRosterInfo() {
    }

    public UserRosterInfo(UserDutyTime duty) {
        setIsRest(duty.getIsRest());
        setSigninType(duty.getSigninType());
        setSettingId(duty.getSettingId());
        setDutyTime(duty.getDutyTime());
        setOffDutyNeedSign(duty.getOffDutyNeedSign());
    }
}
