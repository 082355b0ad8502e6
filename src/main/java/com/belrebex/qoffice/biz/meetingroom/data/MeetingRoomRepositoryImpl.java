/*
 * Each method wraps one synchronous MeetingRoomClient call in Observable.fromCallable or
 * Completable.fromAction, so nothing is sent until subscription, and each subscription repeats the
 * call on the subscriber's thread. Results arrive through out-parameters that the call fills
 * (lists, LongResultListener). check turns a failing code into an exception, which Rx delivers as
 * onError. The private and public mappers convert between the protocol's MeetingRoom and
 * BookingInfo and the screens' RoomVo and BookRoomVo.
 */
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

    /**
     * The account id is a string; a non-numeric one makes Long.parseLong throw
     * NumberFormatException, which inside the callables also ends as onError.
     */
    private static long userId() {
        return Long.parseLong(AccountManager.getInstance().getUserId());
    }

    /**
     * 0 means success; any other code is kept in the AceException so error handlers can map it to
     * a message.
     */
    private static void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }

    /**
     * Always returns a new list; an empty input gives an empty list.
     */
    private static List<RoomVo> toVos(List<MeetingRoom> rooms) {
        List<RoomVo> vos = new ArrayList<>();
        for (MeetingRoom room : rooms) {
            RoomVo vo = new RoomVo();
            vo.setRoomId(room.getRoomId());
            vo.setOrgId(room.getOrgId());
            vo.setName(room.getName());
            vo.setCapacity(room.getCapacity());
            vo.setDevices(room.getDevices());
            vo.setDisableInfo(room.getDisableInfo());
            vos.add(vo);
        }
        return vos;
    }

    /**
     * Devices are copied into a new list, so later edits to the RoomVo do not change the room
     * being sent.
     */
    private static MeetingRoom toRoom(long orgId, RoomVo vo) {
        MeetingRoom room = new MeetingRoom();
        room.setOrgId(orgId);
        room.setName(vo.getName());
        room.setCapacity(vo.getCapacity());
        room.setDevices(new ArrayList<>(vo.getDevices()));
        return room;
    }

    /** A booking as the room screens show it. */
    public static BookRoomVo toVo(BookingInfo info) {
        // Public so BookRoomManager.checkBook can build its lastBooking the same way.
        BookRoomVo vo = new BookRoomVo();
        vo.setBid(info.getBookingId());
        vo.setOrgId(info.getOrgId());
        vo.setRoomId(info.getRoomId());
        vo.setRoomName(info.getRoomName());
        vo.setUserName(info.getUserName());
        vo.setSubject(info.getSubject());
        vo.setBeginTime(info.getBeginTime());
        vo.setEndTime(info.getEndTime());
        return vo;
    }

    @Override
    public Observable<ChooseRoomVo> getChooseRooms(long orgId, long startTime, long endTime) {
        return Observable.fromCallable(() -> {
            // Fresh out-lists on each subscription, so a resubscribe never sees the results of an
            // earlier call.
            ArrayList<MyBookedRoom> booked = new ArrayList<>();
            ArrayList<MeetingRoom> available = new ArrayList<>();
            ArrayList<MeetingRoom> unavailable = new ArrayList<>();
            check(MeetingRoomClient.get().selectMeetingRoom(userId(), startTime, endTime, booked, available, unavailable));
            ChooseRoomVo vo = new ChooseRoomVo();
            // The server's available rooms become freeRooms, and its unavailable ones become
            // clashRooms.
            vo.freeRooms = toVos(available);
            vo.clashRooms = toVos(unavailable);
            return vo;
        });
    }

    @Override
    public Observable<List<BookRoomVo>> getBookedRooms(long orgId, long roomId, long startTime, long endTime) {
        return Observable.fromCallable(() -> {
            ArrayList<BookingInfo> infos = new ArrayList<>();
            // The client appends the room's bookings inside startTime..endTime to infos.
            check(MeetingRoomClient.get().getRoomDetail(orgId, roomId, startTime, endTime, infos));
            List<BookRoomVo> vos = new ArrayList<>();
            for (BookingInfo info : infos) {
                vos.add(toVo(info));
            }
            return vos;
        });
    }

    @Override
    public Observable<List<RoomVo>> getRooms(long orgId, long lastId, int count, long spaceId) {
        return Observable.fromCallable(() -> {
            ArrayList<MeetingRoom> rooms = new ArrayList<>();
            // Pages through the list: the server is given lastId and count, and the rooms it
            // returns are mapped in order.
            check(MeetingRoomClient.get().getRoomList(orgId, lastId, count, rooms));
            return toVos(rooms);
        });
    }

    @Override
    public Observable<Long> addRoom(long orgId, RoomVo room) {
        return Observable.fromCallable(() -> {
            LongResultListener roomId = new LongResultListener();
            // A new random UUID string is made on each subscription, so a resubscribe sends a
            // different one; the new room's id is read from the listener after check passes.
            check(MeetingRoomClient.get().addMeetingRoom(orgId, UUID.randomUUID().toString(), toRoom(orgId, room), roomId));
            return roomId.get();
        });
    }

    @Override
    public Completable editRoom(long orgId, RoomVo room) {
        // The RoomVo must carry a room id; getRoomId returns a Long, and a null id fails when it
        // is unboxed to long.
        return Completable.fromAction(() -> check(MeetingRoomClient.get().ModifyMeetingRoom(orgId, room.getRoomId(),
                UUID.randomUUID().toString(), toRoom(orgId, room))));
    }

    @Override
    public Observable<Long> bookRoom(RoomVo room, String subject, long beginTime, long endTime) {
        return Observable.fromCallable(() -> {
            // The booking is built from the room's own id and organization, plus the subject and
            // the times given.
            BookingInfo info = new BookingInfo();
            info.setRoomId(room.getRoomId());
            info.setOrgId(room.getOrgId());
            info.setSubject(subject);
            info.setBeginTime(beginTime);
            info.setEndTime(endTime);
            LongResultListener bookingId = new LongResultListener();
            check(MeetingRoomClient.get().bookMeetingRoom(userId(), info, bookingId));
            // Read only after check has passed, so the id the client set is the one emitted.
            return bookingId.get();
        });
    }

    @Override
    public Completable deleteRoom(long orgId, long roomId) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().deleteMeetingRoom(orgId, roomId, UUID.randomUUID().toString())));
    }

    @Override
    public Completable restoreRoom(long orgId, long roomId) {
        // The booking is enabled again as the current user, by room id.
        return Completable.fromAction(() -> check(MeetingRoomClient.get().enableMeetingRoom(userId(), roomId)));
    }

    @Override
    public Completable disableRoom(long orgId, long roomId, String disableInfo) {
        return Completable.fromAction(() -> check(MeetingRoomClient.get().disableMeetingRoom(userId(), roomId, UUID.randomUUID().toString())));
    }

    @Override
    public Completable remindUser(long orgId, String userId) {
        // Sends the notice for the given userId, with a fresh UUID string on each subscription.
        return Completable.fromAction(() -> check(MeetingRoomClient.get().noticeAdmin(orgId, UUID.randomUUID().toString(), userId)));
    }
}
