/*
 * Callbacks for the room editor: the room after a successful add or edit, and a short message to
 * display as a toast.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

public interface RoomEditContract {

    interface RoomEditView extends BaseView {
        void onRoomAdded(RoomVo roomVo);

        void onRoomEdited(RoomVo roomVo);

        void showToast(String msg);
    }
}
