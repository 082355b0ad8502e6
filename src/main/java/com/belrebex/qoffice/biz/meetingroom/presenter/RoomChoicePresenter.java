/*
 * Fetches, for one organization and time window, the rooms split into free and clashing groups,
 * and flattens them into one row list for the view. Each non-empty group becomes a title row (type
 * 1 for free, 2 for clashing) followed by one row per room (type 3 or 4). The requested window is
 * returned together with the rows.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.ArrayList;
import java.util.List;

public class RoomChoicePresenter extends BasePresenter2<RoomChoiceView> {

    /**
     * Fixed at construction; every request from this presenter uses this organization.
     */
    private long orgId;

    public RoomChoicePresenter(long orgId) {
        this.orgId = orgId;
    }

    /**
     * Loading is shown here and hidden on the first result or on error.
     */
    public void loadRoomChoices(long startTime, long endTime) {
        getView().showLoading();
        disposables.add(
                DataRegistry.getInstance().getMeetingRoomRepository()
                        .getChooseRooms(orgId, startTime, endTime)
                        .compose(RxSchedulers.observableToMain())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver<ChooseRoomVo>() {

                            @Override
                            public void onNext(ChooseRoomVo chooseRoom) {
                                getView().hideLoading();
                                // For example, 2 free rooms and 1 clashing room give row types [1,
                                // 3, 3, 2, 4]. A group with no rooms adds no title row, so a
                                // result with no rooms gives an empty list, and the view still
                                // receives it.
                                List<RoomChoiceVo> datas = new ArrayList<>();
                                // free rooms: a title row followed by the rooms
                                if (!CollectionUtils.isEmpty(chooseRoom.freeRooms)) {
                                    datas.add(new RoomChoiceVo(1));
                                    for (RoomVo freeRoom : chooseRoom.freeRooms) {
                                        datas.add(new RoomChoiceVo(3, freeRoom));
                                    }
                                }

                                // clashing rooms: a title row followed by the rooms
                                if (!CollectionUtils.isEmpty(chooseRoom.clashRooms)) {
                                    datas.add(new RoomChoiceVo(2));
                                    for (RoomVo freeRoom : chooseRoom.clashRooms) {
                                        datas.add(new RoomChoiceVo(4, freeRoom));
                                    }
                                }
                                getView().showRoomChoices(startTime,endTime,datas);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().hideLoading();
                                ErrorHandlers.handleMeetingRoomError(e, (i, msg) -> getView().showError(msg));
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }
}
