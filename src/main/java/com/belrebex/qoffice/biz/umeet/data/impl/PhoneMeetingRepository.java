/*
 * Wraps the asynchronous phone meeting client for creating, closing and editing conference calls
 * and one-to-one business calls, and exposes synchronous prepare and remaining-time queries as
 * RxJava observables. Each async request builds CallUser objects from the session user and the
 * given members, then calls the client. In the client's callback the result is posted to the main
 * handler, where ErrorCodeHelper screens the result code before the caller's DataCallback gets any
 * data. One shared instance keeps the member list of the current meeting and stores it with the
 * meeting id in PhoneMeetingPrefs: requestMemberList replaces that list and requestMemberAdd
 * extends it. The observable methods read their result code and output values right after the
 * client call returns, on whatever thread subscribes.
 */
package com.belrebex.qoffice.biz.umeet.data.impl;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.protocol.phonemeeting.AddPeopleCallback;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.phonemeeting.CancelMuteCallback;
import com.belrebex.protocol.phonemeeting.CloseMeetingCallback;
import com.belrebex.protocol.phonemeeting.CreateMeetingCallback;
import com.belrebex.protocol.phonemeeting.DelPeopleCallback;
import com.belrebex.protocol.phonemeeting.FinishBusinessCallCallback;
import com.belrebex.protocol.phonemeeting.GetMeeetingStatusCallback;
import com.belrebex.protocol.phonemeeting.MuteCallback;
import com.belrebex.protocol.phonemeeting.NewBusinessCallCallback;
import com.belrebex.protocol.phonemeeting.PhoneMeetingClient;
import com.belrebex.protocol.phonemeeting.SetUserRoleCallback;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.phone.ErrorCodeHelper;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingPrefs;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.data.PhoneRemoteApi;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.uban.AppConfig;

import com.sankuai.waimai.router.Router;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class PhoneMeetingRepository extends BaseService implements PhoneRemoteApi {
    /**
     * Created on the first getInstance call and then shared by every caller, together with the
     * member list it holds.
     */
    private static PhoneMeetingRepository instance;

    /**
     * Members of the current meeting as cached here. requestMemberList replaces the contents and
     * requestMemberAdd appends accepted new members. getMembers hands out this same list object,
     * so callers see later changes.
     */
    private List<PhoneMemberVo> members = new ArrayList<>();

    private PhoneMeetingRepository() {
    }

    public static PhoneMeetingRepository getInstance() {
        if (instance == null) {
            instance = new PhoneMeetingRepository();
        }
        return instance;
    }


    /**
     * 创建电话会议
     */
    @Override
    public void requestMemberList(long orgId, final int userType, List<PhoneMemberVo> members, final DataCallback<Pair2<String, List<PhoneMemberVo>>> callback) {
        // When CollectionUtils reports the list empty, no meeting is requested and the callback is
        // never invoked, so the caller gets no answer.
        if (CollectionUtils.isEmpty(members)) {
            return;
        }
        // The cache is replaced before the request is sent, so it holds these members even if
        // creation later fails. The success path stores this same list under the new call id.
        this.members.clear();
        this.members.addAll(members);
        // The session user is sent as the creator, separately from the invitees.
        CallUser creatorUser = new CallUser();
        creatorUser.setUsername(UserSession.getInstance().getUsername());
        creatorUser.setMobile(UserSession.getInstance().getMobile());
        creatorUser.setUid(UserSession.getInstance().getUid());

        ArrayList<CallUser> invitedNumbers = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // The session user's own number, as judged by isSamePhone, is left out of the
            // invitees. For members [self, A, B] the invitees become [A, B], while the cache still
            // holds all three.
            if (!PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getMobile(), members.get(i).getPhone())) {
                CallUser member = new CallUser();
                member.setMobile(members.get(i).getPhone());
                member.setUsername(members.get(i).getName());
                member.setUid(members.get(i).getUserId());
                invitedNumbers.add(member);

            }
        }
        // The region code comes from AppConfig. Results are handed to the main handler before they
        // reach the caller.
        PhoneMeetingClient.get().async_createMeeting(orgId, creatorUser, invitedNumbers, AppConfig.regionCode, userType,
                new CreateMeetingCallback() {
                    @Override
                    protected void process(int result, final String callId, ArrayList<String> arrayList, final ArrayList<CallUser> failedInivitees) {
                        // The meeting id and members are saved only when ErrorCodeHelper accepts
                        // the result code. Otherwise nothing is posted here, and any error
                        // delivery to the callback is left to ErrorCodeHelper.
                        if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                            PhoneMeetingPrefs.setMeetId(callId);
                            PhoneMeetingPrefs.saveGroupPhoneMembers(callId, PhoneMeetingRepository.this.members);
                            // Invitees the client reports as failed are turned back into
                            // PhoneMemberVo so the caller can show who could not be reached. An
                            // empty failure list gives an empty list.
                            final List<PhoneMemberVo> phoneMemberVos = toPhoneMembers(failedInivitees);
                            ComponentManager.getInstance().getMainHandler().post(() -> notifyMeetingCreated(orgId, callId, callback, phoneMemberVos));
                        }
                    }

                    private void notifyMeetingCreated(long orgId, String callId, DataCallback<Pair2<String, List<PhoneMemberVo>>> callback, List<PhoneMemberVo> phoneMemberVos) {
                        // The in-progress flag is read on the main thread after creation
                        // succeeded. If clear() reset it in the meantime, the just-created meeting
                        // is closed with no callback and the caller hears nothing.
                        if (!PhoneMeetingPrefs.isInProgress()) {//如果中途关闭会议
                            requestMemberRemoval(orgId, callId, null);
                            return;
                        }
                        // Listeners of OrderPhoneListUpdateEvent are told first. The caller then
                        // gets the call id paired with the failed invitees.
                        EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
                        if (callback != null) {
                            callback.onDataReceived(Pair2.of(callId, phoneMemberVos));
                        }
                    }
                });
    }

    @Override
    public void requestMemberRemoval(long orgId, String callId, final DataCallback<Void> callback) {
        // Close results are posted to the main handler. With a null callback, as from
        // notifyMeetingCreated, the result only passes through ErrorCodeHelper.
        PhoneMeetingClient.get().async_closeMeeting(orgId, callId, new CloseMeetingCallback() {
            @Override
            protected void process(final int result) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchClose(result, callback));
            }

            private static void dispatchClose(int result, DataCallback<Void> callback) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                }
            }
        });
    }

    @Override
    public void requestMemberAdd(long orgId, final String callId, final ArrayList<PhoneMemberVo> members, final DataCallback<List<PhoneMemberVo>> callback) {
        // Only mobile and name are copied into the request. The uid is not set here, unlike in the
        // creation paths.
        ArrayList<CallUser> invitedNumbers = toCallUsers(members);
        PhoneMeetingClient.get().async_addPeople(orgId, callId, invitedNumbers, new AddPeopleCallback() {
            @Override
            protected void process(int result, ArrayList<String> arrayList, ArrayList<CallUser> failedInivitees) {
                // The cache is updated only on a result of exactly 0, which is checked directly
                // and not through ErrorCodeHelper. Members already cached (by contains) or
                // matching the session user's phone are skipped, so re-adding A to [A, B] leaves
                // [A, B]. Requested members listed as failed are still cached.
                if (result == 0) {
                    for (PhoneMemberVo member : members) {
                        if (!PhoneMeetingRepository.this.members.contains(member) && !PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getMobile(), member.getPhone())) {
                            PhoneMeetingRepository.this.members.add(member);
                        }
                    }

                    // The list stored under callId is rewritten in full on each successful add, so
                    // it matches the cache.
                    PhoneMeetingPrefs.saveGroupPhoneMembers(callId, PhoneMeetingRepository.this.members);
                }
                // The failed list is posted whatever the result, but dispatchAddPeople passes it
                // on only if ErrorCodeHelper accepts the code.
                final List<PhoneMemberVo> phoneMemberVos = toPhoneMembers(failedInivitees);
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchAddPeople(result, callback, phoneMemberVos));
            }

            private static void dispatchAddPeople(int result, DataCallback<List<PhoneMemberVo>> callback, List<PhoneMemberVo> phoneMemberVos) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(phoneMemberVos);
                    }
                }
            }
        });
    }


    @Override
    public void requestMemberNote(long orgId, final String callId, String adminUid, String number, final DataCallback<Void> callback) {
        // Removes one participant, identified by number, with adminUid sent along. The members
        // cache is not changed here.
        PhoneMeetingClient.get().async_delPeople(orgId, callId, adminUid, number, new DelPeopleCallback() {

            @Override
            protected void process(int result) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchDelPeople(result, callback));
            }

            private static void dispatchDelPeople(int result, DataCallback<Void> callback) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                }
            }
        });
    }

    @Override
    public void requestMemberSync(long orgId, final String callId, ArrayList<String> arrayList, ArrayList<String> mobiles, final DataCallback<ArrayList<String>> callback) {
        // Passes both lists unchanged to async_mute and, on success, forwards the list returned in
        // the client's reply. The cache is not touched.
        PhoneMeetingClient.get().async_mute(orgId, callId, arrayList, mobiles, new MuteCallback() {
            @Override
            protected void process(int result, ArrayList<String> arrayList) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchMute(result, callback, arrayList));
            }

            private static void dispatchMute(int result, DataCallback<ArrayList<String>> callback, ArrayList<String> arrayList) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(arrayList);
                    }
                }
            }
        });
    }

    @Override
    public void requestMeetingSync(long orgId, final String callId, ArrayList<String> arrayList, ArrayList<String> mobiles, final DataCallback<ArrayList<String>> callback) {
        // Same flow as requestMemberSync, but through async_cancelMute.
        PhoneMeetingClient.get().async_cancelMute(orgId, callId, arrayList, mobiles, new CancelMuteCallback() {
            @Override
            protected void process(int result, ArrayList<String> arrayList) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchCancelMute(result, callback, arrayList));
            }

            private static void dispatchCancelMute(int result, DataCallback<ArrayList<String>> callback, ArrayList<String> arrayList) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(arrayList);
                    }
                }
            }
        });
    }

    @Override
    public void requestMeetingUpdate(long orgId, String inviteeName, String inviteeUid, String inviteeMobile, final DataCallback<String> callback) {
        CallUser inviterUser = new CallUser();
        inviterUser.setUid(UserSession.getInstance().getUid());
        inviterUser.setMobile(UserSession.getInstance().getMobile());
        inviterUser.setUsername(UserSession.getInstance().getUsername());
        CallUser inviteeeUser = new CallUser();
        inviteeeUser.setUid(inviteeUid);
        inviteeeUser.setMobile(inviteeMobile);
        inviteeeUser.setUsername(inviteeName);


        // Starts a one-to-one call from the session user to the given invitee. On success
        // OrderPhoneListUpdateEvent is posted and then the new call id goes to the callback. The
        // call id is not stored in PhoneMeetingPrefs.
        PhoneMeetingClient.get().async_newBusinessCall(orgId, inviterUser, inviteeeUser, AppConfig.regionCode, new NewBusinessCallCallback() {
            @Override
            protected void process(int result, final String callId) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchNewBusinessCall(result, callback, callId));
            }

            private static void dispatchNewBusinessCall(int result, DataCallback<String> callback, String callId) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    EventBus.getDefault().post(new OrderPhoneListUpdateEvent());
                    if (callback != null) {
                        callback.onDataReceived(callId);
                    }
                }
            }
        });
    }

    @Override
    public void requestMeetingInfo(long orgId, String uid, final DataCallback callback) {
        // The organization's user type is looked up through the routed ContactService and sent to
        // async_finishBusinessCall.
        ContactService contactService = Router.getService(ContactService.class, "");
        IOrganizationVo organizationVo = contactService.getOrgById(orgId);
        // When no organization is found for orgId, no request is sent and the callback is never
        // called.
        if (organizationVo != null) {
            int userType = organizationVo.getUserType();
            PhoneMeetingClient.get().async_finishBusinessCall(orgId, uid, userType, new FinishBusinessCallCallback() {

                @Override
                protected void process(int result) {
                    ComponentManager.getInstance().getMainHandler().post(() -> dispatchFinishBusinessCall(result, callback));
                }

                private static void dispatchFinishBusinessCall(int result, DataCallback<Void> callback) {
                    if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                        if (callback != null) {
                            callback.onDataReceived(null);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void requestUserStatus(String callId, final DataCallback<Integer> callback) {
        // On success the client's meeting status is delivered as an Integer, passed through as is.
        PhoneMeetingClient.get().async_getMeeetingStatus(callId, new GetMeeetingStatusCallback() {
            @Override
            protected void process(int result, int meetingStatus) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchMeetingStatus(result, callback, meetingStatus));
            }

            private static void dispatchMeetingStatus(int result, DataCallback<Integer> callback, int meetingStatus) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(meetingStatus);
                    }
                }
            }
        });
    }

    @Override
    public void requestMemberUpdate(long orgId, String callId, String uid, int role, String mobile, final DataCallback<Void> callback) {
        // The uid, role and mobile go to the client unchanged, and on success the callback gets
        // null.
        PhoneMeetingClient.get().async_setUserRole(orgId, callId, uid, role, mobile, new SetUserRoleCallback() {
            @Override
            protected void process(int result) {
                ComponentManager.getInstance().getMainHandler().post(() -> dispatchSetUserRole(result, callback));
            }

            private static void dispatchSetUserRole(int result, DataCallback<Void> callback) {
                if (ErrorCodeHelper.handleErrorCode(result, callback)) {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                }
            }
        });
    }

    /**
     * 查询企业剩余时间
     *
     * @param orgId 企业id
     * @return 剩余时长
     */

    public Observable<Integer> observeOrgLeftTime(long orgId) {
        // Nothing runs until subscription. emitOrgLeftTime then calls the client on the
        // subscribing thread.
        return Observable.create(emitter -> emitOrgLeftTime(orgId, emitter));
    }


    private void emitOrgLeftTime(long orgId, ObservableEmitter<Integer> emitter) throws Exception {
        // When BaseService.isThereInternetConnection reports no connection, nothing further is
        // done here. What the subscriber sees in that case is up to that check.
        if (!isThereInternetConnection(emitter)) {
            return;
        }

        IntResultListener listener = new IntResultListener();
        // The client returns the result code and leaves the remaining time in the listener. On
        // code 0 the value is cached per organization in PhoneMeetingPrefs before it is emitted.
        // Any other code becomes an AceException error.
        int resultCode = PhoneMeetingClient.get().getOrgLeftTime(orgId, listener);
        if (resultCode == 0) {
            PhoneMeetingPrefs.setOrgLeftTime(orgId, listener.getValue());
            emitter.onNext(listener.getValue());
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode));
        }
    }


    /**
     * 预创建会议
     *
     * @param members 成员列表
     */
    public Observable<Pair2<List<PhoneMemberVo>, List<PhoneMemberVo>>> prepareCreateMeeting(long orgId, List<PhoneMemberVo> members) {
        return Observable.create(emitter -> emitPhoneMemberPrepare(members, orgId, emitter));
    }

    /**
     * Filters invitees the same way as requestMemberList, but makes a synchronous prepare call
     * that fills two output lists instead of creating a meeting.
     */
    private void emitPhoneMemberPrepare(List<PhoneMemberVo> members, long orgId, ObservableEmitter<Pair2<List<PhoneMemberVo>, List<PhoneMemberVo>>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        CallUser creatorUser = new CallUser();
        creatorUser.setUsername(UserSession.getInstance().getUsername());
        creatorUser.setMobile(UserSession.getInstance().getMobile());
        creatorUser.setUid(UserSession.getInstance().getUid());

        ArrayList<CallUser> invitedNumbers = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            PhoneMemberVo phoneMemberVo = members.get(i);
            if (!PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getMobile(), phoneMemberVo.getPhone())) {
                CallUser member = new CallUser();
                member.setMobile(phoneMemberVo.getPhone());
                member.setUsername(phoneMemberVo.getName());
                member.setUid(phoneMemberVo.getUserId());
                invitedNumbers.add(member);
            }
        }

        ArrayList<CallUser> membersList = new ArrayList<>();
        ArrayList<CallUser> membersHasTimeList = new ArrayList<>();
        // The client fills membersList and membersHasTimeList. On code 0 both are converted to
        // PhoneMemberVo and emitted as the first and second of the pair.
        int resultCode = PhoneMeetingClient.get().newPrepareCreateMeeting(orgId, creatorUser, invitedNumbers, membersList, membersHasTimeList);
        if (resultCode == 0) {
            emitter.onNext(Pair2.of(toPhoneMembers(membersList), toPhoneMembers(membersHasTimeList)));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode));
        }
    }



    /**
     * Returns a new list with one PhoneMemberVo per CallUser, in the same order. An empty input
     * gives an empty list.
     */
    private List<PhoneMemberVo> toPhoneMembers(List<CallUser> callUsers) {
        List<PhoneMemberVo> phoneMemberVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(callUsers)) {
            for (CallUser callUser : callUsers) {
                phoneMemberVos.add(new PhoneMemberVo(callUser));
            }
        }
        return phoneMemberVos;
    }


    /**
     * Works like toPhoneMembers but maps each CallUser through OrderPhoneMapper into an
     * OrderMemberVo.
     */
    private List<OrderMemberVo> toOrderMembers(List<CallUser> callUsers) {
        List<OrderMemberVo> orderMemberVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(callUsers)) {
            for (CallUser callUser : callUsers) {
                orderMemberVos.add(OrderPhoneMapper.INSTANCE.aceToVo(callUser));
            }
        }
        return orderMemberVos;
    }


    public Observable<Pair2<List<OrderMemberVo>, List<OrderMemberVo>>> prepareOrderCreateMeeting(long orgId, List<OrderMemberVo> orderMemberVos) {
        return Observable.create(emitter -> emitOrderMemberPrepare(orderMemberVos, orgId, emitter));
    }


    /**
     * Mirrors emitPhoneMemberPrepare for OrderMemberVo input. It reads mobile and uid from the
     * order members and maps both result lists back through toOrderMembers.
     */
    private void emitOrderMemberPrepare(List<OrderMemberVo> members, long orgId, ObservableEmitter<Pair2<List<OrderMemberVo>, List<OrderMemberVo>>> emitter) throws Exception {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        CallUser creatorUser = new CallUser();
        creatorUser.setUsername(UserSession.getInstance().getUsername());
        creatorUser.setMobile(UserSession.getInstance().getMobile());
        creatorUser.setUid(UserSession.getInstance().getUid());

        ArrayList<CallUser> invitedNumbers = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            OrderMemberVo orderMemberVo = members.get(i);
            if (!PhoneMeetingUtils.isSamePhone(UserSession.getInstance().getMobile(), orderMemberVo.getMobile())) {
                CallUser member = new CallUser();
                member.setMobile(orderMemberVo.getMobile());
                member.setUsername(orderMemberVo.getName());
                member.setUid(orderMemberVo.getUid());
                invitedNumbers.add(member);
            }
        }

        ArrayList<CallUser> membersList = new ArrayList<>();
        ArrayList<CallUser> membersHasTimeList = new ArrayList<>();
        int resultCode = PhoneMeetingClient.get().newPrepareCreateMeeting(orgId, creatorUser, invitedNumbers, membersList, membersHasTimeList);
        if (resultCode == 0) {
            emitter.onNext(Pair2.of(toOrderMembers(membersList), toOrderMembers(membersHasTimeList)));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(resultCode));
        }
    }


    @Override
    public void clear() {
        // Resets the in-progress flag and meeting id in PhoneMeetingPrefs, leaving the members
        // cache in this object as is. Resetting the flag makes a creation still in flight close
        // its new meeting.
        PhoneMeetingPrefs.setInProgress(false);
        PhoneMeetingPrefs.setMeetId("");
    }

    /**
     * Returns the live cache, not a copy.
     */
    public List<PhoneMemberVo> getMembers() {
        return members;
    }

    /**
     * Builds one CallUser per member without filtering out the session user's phone and without a
     * uid.
     */
    private ArrayList<CallUser> toCallUsers(ArrayList<PhoneMemberVo> users) {
        ArrayList<CallUser> callUsers = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            CallUser callUser = new CallUser();
            callUser.setMobile(users.get(i).getPhone());
            callUser.setUsername(users.get(i).getName());
            callUsers.add(callUser);
        }
        return callUsers;
    }
}
