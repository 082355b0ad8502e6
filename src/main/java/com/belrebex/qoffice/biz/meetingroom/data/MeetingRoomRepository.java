package com.belrebex.qoffice.biz.meetingroom.data;

import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The meeting rooms of an organization: listing, editing and disabling rooms, the rooms free in a
 * time window, booking one, and reminding an admin to add rooms.
 */
public interface MeetingRoomRepository {

    Observable<ChooseRoomVo> getChooseRooms(long orgId, long startTime, long endTime);

    Observable<List<BookRoomVo>> getBookedRooms(long orgId, long roomId, long startTime, long endTime);

    Observable<List<RoomVo>> getRooms(long orgId, long lastId, int count, long spaceId);

    Observable<Long> addRoom(long orgId, RoomVo room);

    Completable editRoom(long orgId, RoomVo room);

    /** Books the room from beginTime to endTime; emits the booking's id. */
    Observable<Long> bookRoom(RoomVo room, String subject, long beginTime, long endTime);

    Completable deleteRoom(long orgId, long roomId);

    Completable restoreRoom(long orgId, long roomId);

    Completable disableRoom(long orgId, long roomId, String disableInfo);

    Completable remindUser(long orgId, String userId);

    /** The same reminder as remindUser, under the name the new person picker uses. */
    default Completable sendRemind(long orgId, String userId) {
        return remindUser(orgId, userId);
    }
}
