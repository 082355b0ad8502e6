/*
 * Implements PhoneService by forwarding each request to the activity, repository or utility that
 * does the work. Most methods are one-line delegations. The few that build data first turn router
 * user objects or plain strings into PhoneMemberVo or PhoneRecordVo. The only state is the
 * UmeetPushMessage instance, created once by initUmeetPushMessage and kept in a field.
 */
package com.belrebex.qoffice.biz.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneManager;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.PhoneRecordsActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.data.impl.UmeetPushMessage;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.floating.FloatServiceRestart;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.PhoneService;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation from the router library lets callers obtain this class through the PhoneService
 * interface instead of constructing it.
 */
@RouterService
public class PhoneServiceImpl implements PhoneService {
    /**
     * Stays null until initUmeetPushMessage is called, and afterwards keeps that single instance
     * referenced by this service.
     */
    private UmeetPushMessage umeetPushMessage;

    @Override
    public void startCallForUserVo2PhoneSelectActivity(Context context, ArrayList<IUserVo> userVos) {
        PhoneSelectActivity.startWithUsers(context, userVos);
    }

    @Override
    public void startCallForUserVo2GroupPhoneCallActivity(Context context, ArrayList<IUserVo> userVos) {
        // Uses GroupPhoneCallActivity's NoSync start variant, while the order-based method below
        // calls startWithUsers instead.
        GroupPhoneCallActivity.startWithUsersNoSync(context, userVos);
    }

    @Override
    public void startCallForUserVoFromOrder2GroupPhoneCallActivity(Context context, ArrayList<IUserVo> userVos) {
        GroupPhoneCallActivity.startWithUsers(context, userVos);
    }

    @Override
    public io.reactivex.Completable addNormalCallRecord(String phone, String name, String userId) {
        // The record is typed and attributed to the current session user, then lists that user at
        // index 0 and the other party after it, both as PhoneMemberVo.
        PhoneRecordVo vo = new PhoneRecordVo();
        vo.type = 4;
        vo.createId = UserSession.getInstance().getUserId();
        vo.setUmeetMembers(new ArrayList<>());
        PhoneMemberVo myVo = new PhoneMemberVo();
        myVo.setUserId(UserSession.getInstance().getUserId());
        myVo.setPhone(UserSession.getInstance().getPhone());
        myVo.setName(UserSession.getInstance().getName());
        vo.getUmeetMembers().add(0, myVo);
        PhoneMemberVo phoneMemberVo = new PhoneMemberVo();
        phoneMemberVo.setPhone(phone);
        phoneMemberVo.setName(name);
        phoneMemberVo.setUserId(userId);
        vo.getUmeetMembers().add(phoneMemberVo);
        // Returns the repository's Completable as is; nothing in this method subscribes to it.
        return PhoneRecordRepository.getInstance().addCallRecord(vo);
    }

    @Override
    public io.reactivex.Completable delete(long irdId) {
        return OrderPhoneManager.getInstance().deleteOrder(irdId);
    }

    @Override
    public void syncRecord() {
        PhoneRecordRepository.getInstance().syncRecords();
    }

    @Override
    public void clearGroupPhoneStatus() {
        PhoneMeetingRepository.getInstance().clear();
    }

    @Override
    public void startOrderPhoneListActivity(Context context) {
        OrderPhoneListActivity.start(context);
    }

    @Override
    public void startChoseAndCall2PhoneUtils(Context context) {
        PhoneMeetingUtils.startMeetingFromHome(context);
    }

    @Override
    public void stopFloatServiceForce(Context context) {
        // Stops the service only when it is listed as running, so calling this with no running
        // service does nothing.
        if (AppUtils.isServiceRunning(context, FloatService.class.getName())) {
            FloatService.stop(context);
        }
    }

    @Override
    public void startFloatServiceRestart(Context context) {
        FloatServiceRestart.restartIfMeeting(context);
    }

    @Override
    public void initUmeetPushMessage() {
        // Repeated calls keep the first instance instead of creating another.
        if (umeetPushMessage == null) {
            umeetPushMessage = new UmeetPushMessage();
        }
    }

    @Override
    public boolean isFloatServiceRunning(Context context) {
        return FloatService.isRunning(context);
    }

    @Override
    public void startPhoneSelectActivity(Context context, List<IUserVo> userVos) {
        // Each IUserVo is wrapped in a PhoneMemberVo, in the same order, before the list is handed
        // to the activity.
        ArrayList<PhoneMemberVo> list = new ArrayList<>();
        for (IUserVo user : userVos) {
            list.add(new PhoneMemberVo(user));
        }
        PhoneSelectActivity.startWithMemberList(context, list);
    }

    @Override
    public void startOrderPhoneDetailActivity(Activity activity, long id, int requestCode) {
        OrderPhoneDetailActivity.startForResult(activity, id, requestCode);
    }

    @Override
    public void startChoseAndCallForIds2PhoneUtils(Context context, List<Long> userIds) {
        PhoneMeetingUtils.startMeetingByIds(context, userIds);
    }

    @Override
    public void startCallForIds2PhoneUtils(Context context, List<Long> userIds) {
        PhoneMeetingUtils.openPhoneSelectByIds(context, userIds);
    }

    @Override
    public void startPhoneSelectActivity(Context context, String phone, String name, String uid
            , String hotlineVirtual, String hotlineEncryption) {
        PhoneMemberVo memberVo = new PhoneMemberVo();
        memberVo.setPhone(phone);
        memberVo.setName(name);
        memberVo.setUserId(uid);
        // Virtual number fields are set only when the values are non-empty, so null or "" leaves
        // the member's own defaults in place.
        if (!TextUtils.isEmpty(hotlineVirtual)) {
            memberVo.setVirtualCellPhone(hotlineVirtual);
        }
        if (!TextUtils.isEmpty(hotlineEncryption)) {
            memberVo.setVirtualCode(hotlineEncryption);
        }
        PhoneSelectActivity.startWithMember(context, memberVo);
    }

    @Override
    public void startSinglePhoneCallActivity(Context context, String phone, String phoneUserName, String callname) {
        SinglePhoneCallActivity.start(context, phone, phoneUserName, callname);
    }

    /**
     * Overload that also forwards callContent to SinglePhoneCallActivity; it carries no Override
     * annotation.
     */
    public void startSinglePhoneCallActivity(Context context, String phone, String phoneUserName, String callname, String callContent) {
        SinglePhoneCallActivity.start(context, phone, phoneUserName, callname, callContent);
    }

    @Override
    public void startPhoneRecordsActivity(Context context) {
        PhoneRecordsActivity.start(context);
    }
}
