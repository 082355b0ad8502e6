package com.belrebex.qoffice.biz.meetingroom.data.manager;

import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.BookingParam;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import android.text.TextUtils;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepositoryImpl;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;

import io.reactivex.Observable;

/**
 * Checks on bookings before a meeting invite is saved: whether a booking still stands, and whether
 * a room is taken in a time window.
 */
public class BookRoomManager {

    private static BookRoomManager instance;

    /** The booking that the last checkBook found standing. */
    public BookRoomVo lastBooking;

    protected BookRoomManager() {
    }

    public static synchronized BookRoomManager getInstance() {
        if (instance == null) {
            instance = new BookRoomManager();
        }
        return instance;
    }

    /**
     * Emits nothing and completes while the booking stands in the organization on that day; a
     * failed look-up ends in AceException(code), so a gone booking reaches the caller's error
     * codes, and a booking now of another organization or day is gone too (1303). The detail
     * found is kept as lastBooking.
     */
    public <T> Observable<T> checkBook(long orgId, long bookingId, String day) {
        return Observable.create(emitter -> {
            BookingInfo booking = new BookingInfo();
            int code = MeetingRoomClient.get().getBookingDetail(Long.parseLong(AccountManager.getInstance().getUserId()),
                    bookingId, new MeetingRoom(), booking);
            if (code == 0 && (booking.getOrgId() != orgId
                    || (!TextUtils.isEmpty(day) && !day.equals(DateUtils.formatDate(booking.getBeginTime()))))) {
                code = 1303;
            }
            if (code != 0) {
                emitter.onError(new AceException(code));
            } else {
                lastBooking = MeetingRoomRepositoryImpl.toVo(booking);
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
            BookingParam param = new BookingParam();
            param.setRoomId(meetingRoomId > 0 ? meetingRoomId : roomAddrId);
            param.setBeginTime(beginTime);
            param.setEndTime(endTime);
            int code = MeetingRoomClient.get().checkIsApplicationConflicting(orgId, param, conflicting);
            if (code != 0) {
                throw new AceException(code);
            }
            return conflicting.get();
        });
    }
}
