/*
 * Receives the flattened room-choice rows together with the start and end time they were computed
 * for.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;

import java.util.List;

public interface RoomChoiceView extends BaseView {

    void showRoomChoices(long startTime,long endTime,List<RoomChoiceVo> datas);
}
