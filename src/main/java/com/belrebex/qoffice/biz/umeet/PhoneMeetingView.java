/*
 * Callbacks a phone-meeting screen implements so its controller can push messages, the member list
 * and count, call records and refresh requests.
 */
package com.belrebex.qoffice.biz.umeet;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;

public interface PhoneMeetingView extends BaseView {

    void showMessage(String msg);

    void showMembers(List<PhoneMemberVo> users);

    void showMemberCount(int count);

    void refreshView();

    void showPhoneRecords(List<PhoneRecordVo> records);
}
