package com.belrebex.qoffice.biz.meetingroom.data;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.protocol.meetingroom.MyBookedRoom;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Runs each call on MeetingRoomClient when subscribed; a non-zero code becomes AceException(code).
 */
public class MeetingRoomRepositoryImpl implements MeetingRoomRepository {

    private static long userId() {
        return Long.parseLong(AccountManager.getInstance().getUserId());
    }

    private static void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }

    private static List<RoomVo> toVos(List<MeetingRoom> rooms) {
        List<RoomVo> vos = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            vos.add(new RoomVo());
        }
        return vos;
    }

    @Override
    public Observable<ChooseRoomVo> getChooseRooms(long orgId, long startTime, long endTime) {
        return Observable.fromCallable(() -> {
            ArrayList<MyBookedRoom> booked = new ArrayList<>();
            ArrayList<MeetingRoom> available = new ArrayList<>();
            ArrayList<MeetingRoom> unavailable = new ArrayList<>();
            check(MeetingRoomClient.get().selectMeetingRoom(userId(), startTime, endTime, booked, available, unavailable));
            ChooseRoomVo vo = new ChooseRoomVo();
            vo.freeRooms = toVos(available);
            vo.clashRooms = toVos(unavailable);
            return vo;
        });
    }

    @Override
    public Observable<List<BookRoomVo>> getBookedRooms(long orgId, long roomId, long startTime, long endTime) {
        return Observable.fromCallable(() -> {
            ArrayList<BookingInfo> infos = new ArrayList<>();
            check(MeetingRoomClient.get().getRoomDetail(orgId, roomId, startTime, endTime, infos));
            List<BookRoomVo> vos = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                vos.add(new BookRoomVo());
            }
            return vos;
        });
    }

    @Override
    public Observable<List<RoomVo>> getRooms(long orgId, long lastId, int count, long spaceId) {
        return Observable.fromCallable(() -> {
            ArrayList<MeetingRoom> rooms = new ArrayList<>();
            check(MeetingRoomClient.get().getRoomList(orgId, lastId, count, rooms));
            return toVos(rooms);
        });
    }

    @Override
    public Observable<Long> addRoom(long orgId, RoomVo room) {
        return Observable.fromCallable(() -> {
            LongResultListener roomId = new LongResultListener();
            check(MeetingRoomClient.get().addMeetingRoom(orgId, UUID.randomUUID().toString(), new MeetingRoom(), roomId));
            return roomId.get();
        });
    }

    @Override
    public Completable editRoom(long orgId, RoomVo room) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().ModifyMeetingRoom(orgId, room.getRoomId(),
                UUID.randomUUID().toString(), new MeetingRoom())));
    }

    @Override
    public Completable deleteRoom(long orgId, long roomId) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().deleteMeetingRoom(orgId, roomId, UUID.randomUUID().toString())));
    }

    @Override
    public Completable restoreRoom(long orgId, long roomId) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().enableMeetingRoom(userId(), roomId)));
    }

    @Override
    public Completable disableRoom(long orgId, long roomId, String disableInfo) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().disableMeetingRoom(userId(), roomId, UUID.randomUUID().toString())));
    }

    @Override
    public Completable remindUser(long orgId, String userId) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().noticeAdmin(orgId, UUID.randomUUID().toString(), userId)));
    }
}
