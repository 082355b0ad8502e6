package com.belrebex.qoffice.biz.workbench.team;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.protocol.meetinginvite.MeetNeedSelectInfo;
import com.belrebex.protocol.meetinginvite.MeetingInviteClient;
import com.belrebex.protocol.meetinginvite.MeetingNeedPersion;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.meetingroom.model.Device;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting needs and sign-in through MeetingInviteClient: the devices that an organisation offers
 * for its meetings (kept as the need choices of the organisation's id) and those of one meeting,
 * the meeting's staff, and signing in with a code. Each call runs when subscribed; a non-zero
 * result becomes an AceException carrying it.
 */
public class MeetSignManager extends BaseService {

    private static MeetSignManager instance;

    private MeetSignManager() {
    }

    public static MeetSignManager getInstance() {
        if (null == instance) {
            instance = new MeetSignManager();
        }
        return instance;
    }

    private static MeetingInviteClient client() {
        return MeetingInviteClient.get();
    }

    private static List<Device> toDevices(List<MeetNeedSelectInfo> selects) {
        List<Device> devices = new ArrayList<>();
        for (MeetNeedSelectInfo select : selects) {
            Device device = new Device();
            device.setId(select.getSelectId());
            device.setName(select.getContent());
            devices.add(device);
        }
        return devices;
    }

    public Observable<List<Device>> getDevices(long orgId) {
        return getMeetDevices(orgId);
    }

    public Observable<List<Device>> getMeetDevices(long meetingId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<MeetNeedSelectInfo> selects = new ArrayList<>();
                int result = client().getMeetNeedSelectList(meetingId, selects);
                if (result == 0) {
                    emitter.onNext(toDevices(selects));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    public Observable<List> getMeetStaffs(long meetingId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                MeetingNeedPersion persions = new MeetingNeedPersion();
                int result = client().getMeetingNeedPersions(meetingId, persions);
                if (result == 0) {
                    List<MeetInviteMemberVo> staffs = new ArrayList<>();
                    for (MemberUser persion : persions.getPersions()) {
                        staffs.add(new MeetInviteMemberVo(persion.getUid(), persion.getName()));
                    }
                    emitter.onNext(staffs);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /** changeType 1 adds the device (and gives it its id), 2 deletes it, 3 changes it. */
    public Completable modifyDevice(int changeType, long orgId, Device device) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result;
                if (changeType == 1) {
                    LongResultListener id = new LongResultListener();
                    result = client().addMeetingNeedSelect(orgId, device.getName(), id);
                    if (result == 0) {
                        device.setId(id.get());
                    }
                } else if (changeType == 2) {
                    result = client().delMeetingNeedSelect(orgId, device.getId());
                } else {
                    result = client().modMeetingNeedSelect(orgId, device.getId(), device.getName());
                }
                if (result == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * Signs in with the code: the result code and the id of the sign-in. The callers hand no code
     * version and no place, so neither is sent (the place is an optional field).
     */
    public Observable<Pair2<Integer, Long>> meetSign(long meetingId, String code) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                LongResultListener id = new LongResultListener();
                int result = client().signMeetingInviteByCode(meetingId, code, "", null, id);
                if (result == 0) {
                    emitter.onNext(Pair2.of(result, id.get()));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }
}
