/*
 * Loads an organization's meeting rooms in pages and disables, deletes or restores single rooms,
 * reporting each result to a RoomListView that is also cast to Context. Every request adds its
 * subscription to one CompositeDisposable that destroy clears. The three action methods show
 * loading, hide it on success or failure, and then call the matching view callback or show the
 * error.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListContract.RoomListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoomListPresenter {

    private RoomListView view;
    private long orgId;
    private MeetingRoomRepository roomRepo;
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposable;

    public RoomListPresenter(RoomListView view, long orgId) {
        disposable = RxUtil.ensureComposite(disposable);
        this.view = view;
        // A view that is not a Context makes the constructor throw ClassCastException.
        context = (Context) view;
        this.orgId = orgId;
        roomRepo = DataRegistry.getInstance().getMeetingRoomRepository();
    }

    public void deleteRoom(RoomVo roomVo) {
        view.showLoading();
        // Deletes using the presenter's orgId and the room's id; the view receives only that id.
        disposable.add(roomRepo.deleteRoom(orgId, roomVo.getRoomId())
                .compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomDeleted(roomVo.getRoomId());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> view.showError(msg));
                    }
                }));
    }

    /**
     * Uses the orgId argument rather than the presenter's field, so the caller decides which
     * organization the room belongs to.
     */
    public void restoreRoom(long orgId, long roomId) {
        view.showLoading();
        disposable.add(roomRepo.restoreRoom(orgId, roomId)
                .compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomRestored(roomId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> view.showError(msg));
                    }
                }));
    }

    public void disableRoom(RoomVo roomVo) {
        view.showLoading();
        // A room without disable info is sent with an empty reason; otherwise the reason text from
        // its info is sent.
        String disableInfo = roomVo.getDisableInfo() == null ? "" : roomVo.getDisableInfo().getReason();
        // Uses the room's own orgId rather than the presenter's.
        disposable.add(roomRepo.disableRoom(roomVo.getOrgId(), roomVo.getRoomId(), disableInfo)
                .compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomDisabled(roomVo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> {
                            view.showError(msg);
                            // Error code 1302 also removes the room from the view through
                            // onRoomDeleted, after the message is shown.
                            if (i == 1302) {
                                view.onRoomDeleted(roomVo.getRoomId());
                            }
                        });
                    }
                }));
    }

    /**
     * Requests up to 20 rooms after lastId within spaceId. lastId 0 means the first page, so
     * isLoadMore is false; any other lastId marks the list as a further page. For example,
     * loadRooms(5, 0, s) reports false and loadRooms(6, 123, s) reports true. requestId is passed
     * back unchanged with the list.
     */
    public void loadRooms(int requestId,long lastId,long spaceId) {
        roomRepo.getRooms(orgId, lastId, 20, spaceId)
                .compose(RxSchedulers.observableToMain())
                .subscribeWith(new Observer<List<RoomVo>>() {

                    @Override
                    public void onNext(List<RoomVo> roomList) {
                        view.showRooms(requestId,roomList, lastId != 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleMeetingRoomError(e, (i, msg) -> view.showError(msg));
                    }

                    // This method does not call showLoading itself; it hides loading when the
                    // stream completes.
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribeWith is given a plain Observer here, so the Disposable is added
                        // by hand so that destroy can cancel it.
                        disposable.add(d);
                    }
                });
    }

    public void destroy() {
        // Disposes every tracked request while keeping the container usable for later calls.
        disposable.clear();
    }
}
