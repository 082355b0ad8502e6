/*
 * Adds and edits the meeting rooms of one organization and reports results to a RoomEditView,
 * which must also be a Context because the success texts are loaded from it. checkAndAddRoom first
 * runs checkUser for the signed-in account and calls addRoom only when that completes. All
 * subscriptions go into one CompositeDisposable, and destroy clears it to cancel requests in
 * flight.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.data.MeetingRoomRepository;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomEditContract.RoomEditView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RoomEditPresenter {

    private RoomEditView view;
    private long orgId;
    private MeetingRoomRepository roomRepo;
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposable;

    public RoomEditPresenter(RoomEditView view, long orgId) {
        // Set up before any request, since every method adds its subscription to this container.
        disposable = RxUtil.ensureComposite(disposable);
        this.view = view;
        this.orgId = orgId;
        // A view that is not a Context makes the constructor throw ClassCastException.
        context = (Context) view;
        roomRepo = DataRegistry.getInstance().getMeetingRoomRepository();
    }

    /**
     * Shows loading and posts the room. The server's id is written into room in onNext. onComplete
     * then hides loading and hands the same room object, now carrying that id, to onRoomAdded.
     */
    public void addRoom(RoomVo room) {
        view.showLoading();
        roomRepo.addRoom(orgId, room)
                .compose(RxSchedulers.observableToMain())
                .subscribeWith(new Observer<Long>() {

                    @Override
                    public void onNext(Long roomId) {
                        view.showToast(context.getString(R.string.meeting_room_add_success));
                        room.setRoomId(roomId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(e, (i, msg) -> view.showError(msg));
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomAdded(room);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                });

    }

    /**
     * Checks the signed-in user's id, name and phone with the fixed values 9 and false before
     * adding anything. Success continues with addRoom, which shows its own loading. Failure hides
     * loading and shows the message, and no room is added.
     */
    public void checkAndAddRoom(RoomVo room) {
        String userName = AccountManager.getInstance().getUserName();
        String userId = AccountManager.getInstance().getUserId();
        String phone = AccountManager.getInstance().getPhone();

        disposable.add(DataRegistry.getInstance().getContactsRepository()
                .checkUser(orgId, userId, userName, phone, 9, false)
                .compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        addRoom(room);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> view.showError(msg));
                    }
                }));
    }

    /**
     * On success, loading is hidden, the edit-success toast is shown, and the same room object
     * that was passed in goes to onRoomEdited.
     */
    public void editRoom(RoomVo room) {
        view.showLoading();
        disposable.add(roomRepo.editRoom(orgId, room)
                .compose(RxSchedulers.completableToMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.showToast(context.getString(R.string.meeting_room_edit_success));
                        view.onRoomEdited(room);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ErrorHandlers.handleMeetingRoomError(throwable, (i, msg) -> view.showError(msg));
                    }
                }));
    }

    /**
     * Cancels running requests; call when the view is destroyed.
     */
    public void destroy() {
        // clear disposes current requests but leaves the container usable, so requests made after
        // destroy are still tracked.
        disposable.clear();
    }
}
