/*
 * Receives a day's bookings, the room-not-found and room-busy errors mapped from codes 1302 and
 * 1309, an occupancy warning, and the final submit result.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;

import java.util.List;

public interface MeetInviteRoomView extends BaseView {

    void showBookedRooms(long date, List<BookRoomVo> bookRoomVos);

    void showRoomNotFound();

    void showConflictWarning();

    void showRoomBusyError();

    void showCheckResult(boolean isHave);
}
