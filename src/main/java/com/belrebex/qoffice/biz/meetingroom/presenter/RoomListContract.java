/*
 * Callbacks for the room list: a page of rooms with the caller's requestId and whether it
 * continues an earlier page, plus the outcome of disabling, deleting or restoring a room.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.List;

public interface RoomListContract {

    interface RoomListView extends BaseView {
        void showRooms(int requestId, List<RoomVo> roomList, boolean isLoadMore);

        void onRoomDisabled(RoomVo roomVo);

        void onRoomDeleted(long roomId);

        void onRoomRestored(long roomId);
    }
}
