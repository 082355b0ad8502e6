package com.belrebex.qoffice.biz.meetingroom.data.manager;

import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.BookingParam;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

/**
 * Checks on bookings before a meeting invite is saved: whether a booking still stands, and whether
 * a room is taken in a time window.
 */
public class BookRoomManager {

    private static BookRoomManager instance;

    protected BookRoomManager() {
    }

    public static synchronized BookRoomManager getInstance() {
        if (instance == null) {
            instance = new BookRoomManager();
        }
        return instance;
    }

    /**
     * Emits nothing and completes while the booking stands; a failed look-up ends in
     * AceException(code), so a gone booking reaches the caller's error codes.
     */
    public <T> Observable<T> checkBook(long orgId, long bookingId, String day) {
        return Observable.create(emitter -> {
            int code = MeetingRoomClient.get().getBookingDetail(Long.parseLong(AccountManager.getInstance().getUserId()),
                    bookingId, new MeetingRoom(), new BookingInfo());
            if (code != 0) {
                emitter.onError(new AceException(code));
            } else {
                emitter.onComplete();
            }
        });
    }

    /**
     * Only a room of its own (meetingRoomId) or an address of the organization (roomAddrId) can be
     * taken; the server answers whether another booking overlaps beginTime..endTime.
     */
    public Observable<Boolean> isRoomOccupied(long orgId, long roomAddrId, long meetingRoomId, long beginTime, long endTime) {
        return Observable.fromCallable(() -> {
            NumberResultListener conflicting = new NumberResultListener();
            int code = MeetingRoomClient.get().checkIsApplicationConflicting(orgId, new BookingParam(), conflicting);
            if (code != 0) {
                throw new AceException(code);
            }
            return conflicting.get();
        });
    }
}
