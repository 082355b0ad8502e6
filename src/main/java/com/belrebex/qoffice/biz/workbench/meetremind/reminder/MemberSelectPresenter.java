/*
 * Loads the signed and unsigned member lists for a meeting invite or an activity, closes sign-in
 * for either, and reports to a MemberSelectView. The two load methods differ only in their source
 * and error helper. Each copies whichever non-empty lists arrive into fresh MemberAble lists and
 * passes both to showMembers. The two finish methods hide loading, call onSuccess, and then post a
 * change event on the default EventBus. Every request joins one CompositeDisposable, which
 * detachView disposes before clearing view.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.ActivityChangeEvent;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.router.model.MemberAble;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectPresenter {
    private MemberSelectContract.MemberSelectView view;
    private MeetInviteService meetInviteService;
    /**
     * Collects every request so detachView can dispose them together.
     */
    private CompositeDisposable subscription;

    public MemberSelectPresenter(MemberSelectContract.MemberSelectView view) {
        this.view = view;

        meetInviteService = DataRegistry.getInstance().getWorkbenchRepository();
        // Called while subscription is still null, so RxUtil.getComposite alone decides the
        // container used for every request.
        subscription = RxUtil.getComposite(subscription);
    }

    public void loadMembers(MeetInviteVo meetInviteVo) {
        view.showLoading();
        // The invite returned by fetchMeetInvite, not the passed object, supplies the member
        // lists.
        subscription.add(meetInviteService.fetchMeetInvite(meetInviteVo)
                .compose(RxSchedulers.main())
                .subscribeWith(new DisposableObserver<MeetInviteVo>() {
                    @Override
                    public void onComplete() {
                        
                    }

                    @Override
                    public void onNext(MeetInviteVo data) {
                        onLoaded(data);
                    }

                    public void onLoaded(MeetInviteVo data) {
                        view.hideLoading();

                        // Fresh lists mean showMembers never receives null: a missing or empty
                        // server list simply stays empty.
                        List<MemberAble> signList = new ArrayList<>();
                        List<MemberAble> unSignList = new ArrayList<>();

                        if(CollectionUtils.isNotEmpty(data.getSignMemberList())  ) {
                            signList.addAll(data.getSignMemberList());
                        }
                        if(CollectionUtils.isNotEmpty(data.getUnsignMemberList())) {
                            unSignList.addAll(data.getUnsignMemberList());
                        }
                        view.showMembers(signList,unSignList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, (code, msg) -> handleError(code, msg));
                    }

                    // Errors end loading and show the server message; the code is ignored.
                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }
                })
        );
    }

    public void loadActivityMembers(ActivityVO activityVO) {
        view.showLoading();
        // Only the activity id is sent. In the response pair, getFirst fills the signed list and
        // getSecond the unsigned one.
        subscription.add(ActivityApiImpl.getInstance().getSignedUsers(activityVO.getActivityId())
                .compose(RxSchedulers.main())
                .subscribeWith(new DisposableObserver<Pair2<List<ActivityMemberVo>, List<ActivityMemberVo>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Pair2<List<ActivityMemberVo>, List<ActivityMemberVo>> data) {
                        onLoaded(data);
                    }

                    public void onLoaded(Pair2<List<ActivityMemberVo>, List<ActivityMemberVo>> data) {
                        view.hideLoading();

                        List<MemberAble> signList = new ArrayList<>();
                        List<MemberAble> unSignList = new ArrayList<>();

                        if(CollectionUtils.isNotEmpty(data.getFirst())  ) {
                            signList.addAll(data.getFirst());
                        }
                        if(CollectionUtils.isNotEmpty(data.getSecond())) {
                            unSignList.addAll(data.getSecond());
                        }
                        view.showMembers(signList,unSignList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Activity requests use handleActivityError rather than
                        // handleResourceError, the same split as in the two finish methods.
                        ErrorHandlers.handleActivityError(e, (code, msg) -> handleError(code, msg));
                    }

                    private void handleError(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }
                })
        );
    }


    public void finishMeet(MeetInviteVo meetInviteVo) {
        view.showLoading();
        // On success the view is updated first, and only then is MeetChangeEvent posted with the
        // meeting id and the values 2 and 2.
        subscription.add(meetInviteService.finishMeetInvite(meetInviteVo).compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                               @Override
                               public void onComplete() {
                                   view.hideLoading();
                                   view.onSuccess();
                                   EventBus.getDefault().post(new MeetChangeEvent(meetInviteVo.getMeetingId(),
                                           2,2));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   ErrorHandlers.handleResourceError(e, (code, message) -> handleError(code, message));
                               }

                               private void handleError(Integer code, String message) {
                                   view.hideLoading();
                                   view.showError(message);
                               }
                           }
                ));
    }

    public void finishActivity(ActivityVO activityVo) {
        view.showLoading();
        // Follows the finishMeet sequence, but posts an ActivityChangeEvent that carries no data.
        subscription.add(ActivityApiImpl.getInstance().closeSignIn(activityVo).compose(RxSchedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                               @Override
                               public void onComplete() {
                                   view.hideLoading();
                                   view.onSuccess();
                                   EventBus.getDefault().post(new ActivityChangeEvent());
                               }

                               @Override
                               public void onError(Throwable e) {
                                   ErrorHandlers.handleActivityError(e, (code, message) -> handleError(code, message));
                               }

                               private void handleError(Integer code, String message) {
                                   view.hideLoading();
                                   view.showError(message);
                               }
                           }
                ));
    }

    /**
     * view is null afterwards, so calling any load or finish method throws NullPointerException at
     * view.showLoading.
     */
    public void detachView() {
        RxUtil.dispose(subscription);
        view = null;
    }
}
