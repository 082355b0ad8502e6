/*
 * Gives the activity screens one entry point to the activity service: each method hands its
 * arguments to the shared ActivityRepository and returns that Observable or Completable, whose
 * work starts only on subscription. The one method with its own logic, getActivityWithComments,
 * zips an activity's detail with its first page of comments into one pair. Several calls change
 * the ActivityVO they are given once they complete, so callers can read new ids, status or sign-in
 * state from that same object.
 */
package com.belrebex.qoffice.biz.activity.filter;

import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.Triple;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentsVO;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ActivityApiImpl implements ActivityApi {

    /**
     * Holds the lazily built shared instance; volatile makes the fully built object visible to
     * threads that read it without taking the lock.
     */
    private static volatile ActivityApiImpl instance = null;
    private ActivityRepository repository;

    /**
     * Checks twice, outside and inside the class lock, so concurrent first calls through here
     * build a single instance and later calls skip locking.
     */
    public static ActivityApiImpl getInstance() {
        if (instance == null) {
            synchronized (ActivityApiImpl.class) {
                if (instance == null) {
                    instance = new ActivityApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Binds to the repository from ActivityRepository.getInstance, so every operation goes through
     * it.
     */
    public ActivityApiImpl() {
        repository = ActivityRepository.getInstance();
    }

    @Override
    public Observable<List<ActivityTypeVO>> getSponsorActivityTypes() {
        return repository.getSponsorActivityTypes();
    }

    @Override
    public Observable<List<ActivityTypeVO>> getOrgActivityTypes() {
        return repository.getOrgActivityTypes();
    }

    @Override
    public Completable createActivity(ActivityVO activityVo) {
        return repository.createActivity2(activityVo);
    }

    @Override
    public Completable modifyActivity(ActivityVO activityVO, boolean inform) {
        return repository.modifyActivity2(activityVO, inform);
    }

    @Override
    public Observable<List<ActivityMemberVo>> getActivityMembers(ActivityVO activityVO) {
        return repository.getActivityMembers(activityVO);
    }

    @Override
    public Observable<Pair2<List<ActivityVO>, Boolean>> searchActivities(long creator, int type, ArrayList<Integer> statuses, long startTime, long endTime, ArrayList<Integer> activityIds, ArrayList<Long> pids, long lastId) {
        return repository.searchActivities(creator, type, statuses, startTime, endTime, activityIds, pids,lastId);
    }

    /**
     * Emits a pair once both sources have emitted; each source emits at most one value and then
     * completes, so at most one pair comes out, and an error from either ends the stream with that
     * error. Comments are read from comment id 0, the first page, with limit as the requested
     * count.
     */
    public Observable<Pair2<ActivityVO, ActivityCommentsVO>> getActivityWithComments(long activityId, int limit) {
        return Observable.zip(
                getActivity(activityId).compose(RxSchedulers.applySchedulers()),
                getActivityComments(activityId, 0, limit).compose(RxSchedulers.applySchedulers()),
                Pair2::create);
    }

    public Observable<ActivityVO> getActivity(long activityId) {
        return repository.getActivity2(activityId);
    }

    public Observable<List<ActivityMemberVo>> getActivityInformedUsers(long activityId) {
        return repository.getActivityInformedUsers2(activityId);
    }

    public Completable deleteActivity(long activityId) {
        return repository.deleteActivity2(activityId);
    }

    public Completable cancelActivity(ActivityVO activityVO) {
        return repository.cancelActivity2(activityVO);
    }

    public Completable registerActivity(ActivityVO activityVO, boolean register) {
        return repository.registerActivity2(activityVO, register);
    }

    public Observable<Triple<String, String, Double>> exportActivity(long activityId) {
        return repository.exportActivity2(activityId);
    }

    public Completable addComment(CommentVO commentVO) {
        return repository.addComment(commentVO);
    }

    /**
     * commentId 0 asks for the first page; a nonzero id marks the result as a later page, as set
     * in ActivityRepository.getActivityComments2.
     */
    public Observable<ActivityCommentsVO> getActivityComments(long activityId, long commentId, int count) {
        return repository.getActivityComments2(activityId, commentId, count);
    }

    public Completable deleteComment(long activityId, long commentId) {
        return repository.deleteComment(activityId, commentId);
    }

    public Completable initiateSignIn(ActivityVO activityVO){
        return repository.initiateSignIn(activityVO);
    }

    public Completable closeSignIn(ActivityVO activityVO){
        return repository.closeSignIn2(activityVO);
    }

    /**
     * The pair's first value is 0 on success and 1 when the server answered with code 414; the
     * second is the id the server returned.
     */
    public Observable<Pair2<Integer,Long>> signIn(long activityId, String qrCode){
        return repository.signIn(activityId,qrCode);
    }

    /** signIn, as the scanned code of an activity asks for it. */
    public Observable<Pair2<Integer, Long>> activitySign(long activityId, String qrCode) {
        return signIn(activityId, qrCode);
    }

    /**
     * Emits signed members first and unsigned members second.
     */
    public Observable<Pair2<List<ActivityMemberVo>,List<ActivityMemberVo>>> getSignedUsers(long activityId){
        return repository.getSignedUsers2(activityId);
    }
}
