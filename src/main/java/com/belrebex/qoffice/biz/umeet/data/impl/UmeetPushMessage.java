/*
 * Receives pushed phone meeting notifications. Participant status lists are rebroadcast on
 * EventBus as PhoneStatusVoEvent and logged, record updates trigger a full PhoneRecordRepository
 * sync, and business call hang-ups are ignored.
 */
package com.belrebex.qoffice.biz.umeet.data.impl;

import com.belrebex.base.core.util.LogUtils;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.protocol.phonemeeting.PhoneMeetingInterface;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UmeetPushMessage extends PhoneMeetingInterface {
    @Override
    protected void notifyUserStatus(ArrayList<UserMeetingStatus> arrayList, int status, String meetId) {
        EventBus.getDefault().post(new PhoneStatusVoEvent(arrayList, status, meetId));
        showStatusLog(arrayList, status);
    }

    @Override
    protected void notifyUserUpdateRecord(String meetingId, long recordId) {
        // The meeting and record ids are unused, so any record update resyncs all records.
        PhoneRecordRepository.getInstance().syncRecords();
    }

    @Override
    protected void businessCallHangUpCallback(String meetId) {

    }

    /**
     * Writes one warning line per participant with mobile, role, forbidden flag and connection
     * status.
     */
    private void showStatusLog(ArrayList<UserMeetingStatus> arrayList, int status) {
        for (int i = 0; i < arrayList.size(); i++) {
            LogUtils.logWarning("UmeetPushMessage", arrayList.get(i).getMobile() + " " + arrayList.get(i).getRole() + " "
                    + arrayList.get(i).getIsForbidden() + " connectStatus " + arrayList.get(i).getConnectStatus() + " meetingstatus " + status);
        }
    }
}
