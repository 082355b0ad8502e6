/*
 * Runs the activity service requests. Each public method returns an Observable or Completable
 * whose create lambda runs on subscription: it first calls isThereInternetConnection with the
 * emitter, and only then makes a blocking ActivitySrvClient or ActivityQueryClient call. The
 * client fills holders, listeners or lists passed as out-parameters and returns a status code. On
 * 0, results are mapped to VOs through ActivityMapper and emitted; a nonzero code becomes an
 * AceException, with one exception in signIn. Organization and user ids come from AccountManager
 * at subscription time, and several methods write server results back into the VO they received.
 */
package com.belrebex.qoffice.biz.activity.filter;

import com.belrebex.base.component.aace.holder.DoubleResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.Triple;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.protocol.activitysrv.ActivityBriefInfo;
import com.belrebex.protocol.activitysrv.ActivityComment;
import com.belrebex.protocol.activitysrv.ActivityDetail;
import com.belrebex.protocol.activitysrv.ActivityMember;
import com.belrebex.protocol.activitysrv.ActivitySrvClient;
import com.belrebex.protocol.activitytype.ActivityQueryClient;
import com.belrebex.protocol.activitytype.BriefActivityType;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentsVO;
import com.belrebex.qoffice.biz.activity.model.ActivityMapper;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.uban.UrlConfig;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class ActivityRepository extends BaseService {
    /**
     * Set on the first getInstance call and kept in this static field from then on.
     */
    private static ActivityRepository instance = null;

    private ActivityRepository() {

    }

    /**
     * Builds the instance on first use, without taking a lock.
     */
    public static ActivityRepository getInstance() {
        if (instance == null) {
            instance = new ActivityRepository();
        }
        return instance;
    }

    public io.reactivex.Observable<List<ActivityTypeVO>> getSponsorActivityTypes() {
        // Defers to loadSponsorActivityTypes, so no request is made until subscription, and each
        // subscription makes its own request.
        return io.reactivex.Observable.create(this::loadSponsorActivityTypes);
    }

    private void loadSponsorActivityTypes(ObservableEmitter<List<ActivityTypeVO>> e) throws Exception {
        // When this check returns false, this method emits nothing to the stream.
        if (isThereInternetConnection(e)) {
            ArrayList<BriefActivityType> ace = new ArrayList<>();
            // Sends both the current user and the current organization; the client fills ace with
            // the types.
            int code = ActivityQueryClient.get().getSponsorActivityType(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getCurrentOrgId(), ace);
            if (code == 0) {
                List<ActivityTypeVO> typeVOList = new ArrayList<>();
                // An empty reply still succeeds and emits an empty list rather than an error.
                if (!CollectionUtils.isEmpty(ace)) {
                    for (BriefActivityType type : ace) {
                        typeVOList.add(ActivityMapper.INSTANCE.typeAceToVo(type));
                    }
                }
                e.onNext(typeVOList);
                e.onComplete();
            } else {
                // The nonzero status is carried in the AceException.
                e.onError(new AceException(code));
            }
        }
    }

    public io.reactivex.Observable<List<ActivityTypeVO>> getOrgActivityTypes() {
        return io.reactivex.Observable.create(this::loadOrgActivityTypes);
    }

    private void loadOrgActivityTypes(ObservableEmitter<List<ActivityTypeVO>> e) throws Exception {
        if (isThereInternetConnection(e)) {
            ArrayList<BriefActivityType> ace = new ArrayList<>();
            // Unlike the sponsor variant, only the organization id is sent, so the user does not
            // affect this request.
            int code = ActivityQueryClient.get().getOrgActivityType(AccountManager.getInstance().getCurrentOrgId(), ace);
            if (code == 0) {
                List<ActivityTypeVO> typeVOList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(ace)) {
                    for (BriefActivityType type : ace) {
                        typeVOList.add(ActivityMapper.INSTANCE.typeAceToVo(type));
                    }
                }
                e.onNext(typeVOList);
                e.onComplete();
            } else {
                e.onError(new AceException(code));
            }
        }
    }

    public io.reactivex.Completable createActivity2(ActivityVO activityVo) {
        // The lambda runs once per subscription, so subscribing twice sends two create requests.
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                LongResultListener l = new LongResultListener();
                // The current organization and the region code from UrlConfig are sent along with
                // the mapped activity; the new id arrives in l.
                int code = ActivitySrvClient.get().createActivity(AccountManager.getInstance().getCurrentOrgId(), UrlConfig.regionCode, ActivityMapper.INSTANCE.vo2Ace(activityVo), l);
                if (code == 0) {
                    // Writes the server id back into the caller's VO before completing, so the id
                    // is already set when onComplete handlers run.
                    activityVo.setActivityId(l.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable modifyActivity2(ActivityVO activityVO, boolean inform) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                // The VO must already carry its activity id, as set by createActivity2 or read by
                // a fetch; inform is passed through unchanged.
                int code = ActivitySrvClient.get().modifyActivity(activityVO.getActivityId(), ActivityMapper.INSTANCE.vo2Ace(activityVO), inform);
                if (code == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Observable<List<ActivityMemberVo>> getActivityMembers(ActivityVO activityVO) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ArrayList<ActivityMember> members = new ArrayList<>();
                // Sends the activity id together with the VO's informed departments and users,
                // mapped to service types; the client fills members with the resulting member
                // list.
                int code = ActivitySrvClient.get().checkModifyMembers(activityVO.getActivityId(), ActivityMapper.INSTANCE.depVo2Ace(activityVO.getInformedDepartments()), ActivityMapper.INSTANCE.memberVo2Ace(activityVO.getInformedUsers()), members);
                if (code == 0) {
                    List<ActivityMemberVo> memberVoList = ActivityMapper.INSTANCE.memberAce2Vo(members);
                    e.onNext(memberVoList);
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Observable<ActivityVO> getActivity2(long activityId) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ActivityDetail act = new ActivityDetail();
                int code = ActivitySrvClient.get().getActivityInfo(activityId, act);
                if (code == 0) {
                    // The detail and its nested ActivityInfo are both handed to the mapper, which
                    // builds one ActivityVO from them.
                    com.belrebex.protocol.activitysrv.ActivityInfo briefInfo = act.getActivityInfo();
                    e.onNext(ActivityMapper.INSTANCE.ace2Vo(act, briefInfo));
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Only completion is signalled; no local object is changed.
     */
    public io.reactivex.Completable deleteActivity2(long activityId) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                int code = ActivitySrvClient.get().deleteActivity(activityId);
                if (code == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable cancelActivity2(ActivityVO activityVO) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                // Only the activity id is sent; the VO's status is changed locally after success.
                int code = ActivitySrvClient.get().cancelActivity(activityVO.getActivityId());
                if (code == 0) {
                    // status of a cancelled activity
                    activityVO.setStatus(2);
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * apply is sent to the server and, after success, stored as the VO's register flag.
     */
    public io.reactivex.Completable registerActivity2(ActivityVO activityVO, boolean apply) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                int code = ActivitySrvClient.get().registerActivity(activityVO.getActivityId(), apply);
                if (code == 0) {
                    activityVO.setRegister(apply);
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Emits the two URLs in the order the client fills them, kfUrlHolder then cloudlUrlHolder,
     * followed by the cost as a Double.
     */
    public io.reactivex.Observable<Triple<String, String, Double>> exportActivity2(long activityId) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                KfUrlHolder kfUrlHolder = new KfUrlHolder();
                KfUrlHolder cloudlUrlHolder = new KfUrlHolder();
                DoubleResultListener costListener = new DoubleResultListener();
                int code = ActivitySrvClient.get().exportActivity(activityId, kfUrlHolder, cloudlUrlHolder, costListener);
                if (code == 0) {
                    e.onNext(Triple.create(kfUrlHolder.get(), cloudlUrlHolder.get(), costListener.get()));
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Lists the members stored as informed for one activity, mapped the same way as in
     * getActivityMembers.
     */
    public io.reactivex.Observable<List<ActivityMemberVo>> getActivityInformedUsers2(long activityId) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ArrayList<ActivityMember> members = new ArrayList<>();
                int code = ActivitySrvClient.get().getActivityInformedUsers(activityId, members);
                if (code == 0) {
                    List<ActivityMemberVo> memberVoList = ActivityMapper.INSTANCE.memberAce2Vo(members);
                    e.onNext(memberVoList);
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Observable<Pair2<List<ActivityVO>, Boolean>> searchActivities(long creator, int type, ArrayList<Integer> statuses, long startTime, long endTime, ArrayList<Integer> activityIds, ArrayList<Long> pids, long lastId) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                NumberResultListener l = new NumberResultListener();
                ArrayList<ActivityBriefInfo> act = new ArrayList<>();
                // All filters go to the client as given, together with the current organization
                // and lastId; the client fills act and reports a flag through l.
                int code = ActivitySrvClient.get().getActivity(AccountManager.getInstance().getCurrentOrgId(), creator, type, statuses, startTime, endTime, activityIds, pids, lastId, l, act);
                if (code == 0) {
                    List<ActivityVO> activityList = ActivityMapper.INSTANCE.ace2Vo(act);
                    // The Boolean read from l becomes the second element, next to the mapped list.
                    e.onNext(Pair2.create(activityList, l.get()));
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable addComment(CommentVO commentVO) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                LongResultListener l = new LongResultListener();
                // The comment's getTaskId value is passed as the activity id for the new comment.
                int code = ActivitySrvClient.get().createActivityComment(commentVO.getTaskId(), ActivityMapper.INSTANCE.commentVoToAce(commentVO), l);
                if (code == 0) {
                    // The comment id from the server is written into the caller's CommentVO on
                    // success.
                    commentVO.setCommentId(l.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Observable<ActivityCommentsVO> getActivityComments2(long activityId, long commentId, int count) {
        return io.reactivex.Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ArrayList<ActivityComment> comment = new ArrayList<>();
                NumberResultListener count2 = new NumberResultListener();
                // The client fills comment and count2; the fixed false argument is sent on every
                // call.
                int code = ActivitySrvClient.get().getActivityComments(activityId, commentId, count, false, comment, count2);
                if (code == 0) {
                    // The third constructor argument is false only for commentId 0. Example:
                    // getActivityComments2(7, 0, 20) builds ActivityCommentsVO(list, n, false),
                    // while a call with commentId 55 builds it with true.
                    ActivityCommentsVO commentsVO = (commentId == 0) ? new ActivityCommentsVO(comment, count2.get(), false) : new ActivityCommentsVO(comment, count2.get(), true);
                    e.onNext(commentsVO);
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable deleteComment(long activityId, long commentId) {
        return io.reactivex.Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                // Both the activity id and the comment id are sent; only completion is signalled.
                int code = ActivitySrvClient.get().deleteActivityComment(activityId,commentId);
                if (code == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable initiateSignIn(ActivityVO activityVO){
        return io.reactivex.Completable.create(e->{
            if (isThereInternetConnection(e)){
                KfUrlHolder qrCode = new KfUrlHolder();
                int code=ActivitySrvClient.get().InitiateSignIn(activityVO.getActivityId(),qrCode);
                if (code == 0) {
                    // On success the VO gets sign status 1 and keeps the QR code string the server
                    // produced.
                    activityVO.setSignStatus(1);
                    activityVO.setQRCode(qrCode.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Completable closeSignIn2(ActivityVO activityVO){
        return io.reactivex.Completable.create(e->{
           if (isThereInternetConnection(e)){
               int code=ActivitySrvClient.get().closeSignIn(activityVO.getActivityId());
               if (code == 0) {
                   // Sign status 2 is stored after closing, in place of the 1 set by
                   // initiateSignIn.
                   activityVO.setSignStatus(2);
                   e.onComplete();
               } else {
                   e.onError(new AceException(code));
               }
           }
        });
    }

    public io.reactivex.Observable<Pair2<Integer,Long>> signIn(long activityId,String qrCode){
        return io.reactivex.Observable.create(e->{
            if (isThereInternetConnection(e)){
                LongResultListener id=new LongResultListener();
                // Signs in the current user with the scanned code; the client fills id.
                int code=ActivitySrvClient.get().signInActivity(activityId,AccountManager.getInstance().getUserId(),qrCode,id);
                if (code == 0){
                    // Success is flagged with 0 in the pair, next to the id from the listener.
                    e.onNext(Pair2.create(0,id.get()));
                    e.onComplete();
                } else if (code == 414){
                    // code 414 is still delivered as a result, flagged with 1
                    e.onNext(Pair2.create(1,id.get()));
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

    public io.reactivex.Observable<Pair2<List<ActivityMemberVo>,List<ActivityMemberVo>>> getSignedUsers2(long activityId){
        return io.reactivex.Observable.create(e->{
            if (isThereInternetConnection(e)){
                ArrayList<ActivityMember> signedUsers=new ArrayList<>();
                ArrayList<ActivityMember> unSignedUsers=new ArrayList<>();
                // The client fills two separate lists; each is mapped on its own, and the pair
                // keeps signed users first and unsigned users second.
                int code=ActivitySrvClient.get().getSignedUsers(activityId,signedUsers,unSignedUsers);
                if (code==0){
                    List<ActivityMemberVo> signedUsersVO = ActivityMapper.INSTANCE.memberAce2Vo(signedUsers);
                    List<ActivityMemberVo> unSignedUsersVO = ActivityMapper.INSTANCE.memberAce2Vo(unSignedUsers);
                    e.onNext(Pair2.create(signedUsersVO,unSignedUsersVO));
                    e.onComplete();
                } else {
                    e.onError(new AceException(code));
                }
            }
        });
    }

}
