/*
 * Wraps the blocking comment service client in cold RxJava observables for adding, listing and
 * deleting comments. Each public method defers its request until subscription. The matching
 * private method checks connectivity through the base class and calls the client. It turns a zero
 * code into one onNext followed by onComplete, and any other code into an AceException. One lazily
 * created instance is shared.
 */
package com.belrebex.qoffice.biz.comment;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.commentsrv.CommentSrvClient;
import com.belrebex.protocol.commentstruct.CommentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class CommentRepository extends BaseService {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CommentRepository instance = null;

    private CommentRepository(){
        super();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static CommentRepository getInstance(){
        if (instance == null){
            synchronized (CommentRepository.class){
                if (instance == null){
                    instance = new CommentRepository();
                }
            }
        }
        return instance;
    }

    public Observable<CommentInfo> addComment2(String targetId, int targetType, long origCid, CommentInfo comment2Add){
        // The request runs on the subscribing thread and runs again for each subscription, so the
        // caller picks the scheduler and every subscribe sends a new add request.
        return Observable.create(emitter -> requestAddComment(targetId, targetType, origCid, comment2Add, emitter));
    }

    private void requestAddComment(String targetId, int targetType, long origCid, CommentInfo comment2Add, ObservableEmitter<? super CommentInfo> emitter) throws Exception {
        // If the check fails, this method emits nothing itself; the emitter is handed to the
        // check.
        if (isThereInternetConnection(emitter)){
            CommentInfo newComment = new CommentInfo();
            // The client fills newComment as an out-parameter and returns a status code, with 0
            // meaning success.
            int errorCode = CommentSrvClient.get().addComment(targetId, targetType, origCid, comment2Add, newComment);
            if (errorCode == 0){
                emitter.onNext(newComment);
                emitter.onComplete();
            }else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Observable<List<CommentInfo>> getCommentList2(String targetId, int targetType, boolean isLast){
        return Observable.create(emitter -> requestCommentList(targetId, targetType, isLast, emitter));
    }

    private void requestCommentList(String targetId, int targetType, boolean isLast, ObservableEmitter<? super List<CommentInfo>> emitter) throws Exception {
        if (isThereInternetConnection(emitter)){
            ArrayList<CommentInfo> commentList = new ArrayList<>();
            int errorCode = CommentSrvClient.get().getCommentList(targetId, targetType, isLast, commentList);
            if (errorCode == 0){
                emitter.onNext(commentList);
                emitter.onComplete();
            }else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

    public Observable<Integer> deleteComment(String targetId, int targetType, long cid){
        return Observable.create(emitter -> requestDeleteComment(targetId, targetType, cid, emitter));
    }

    private void requestDeleteComment(String targetId, int targetType, long cid, ObservableEmitter<? super Integer> emitter) throws Exception {
        if (isThereInternetConnection(emitter)){
            int errorCode = CommentSrvClient.get().delComment(targetId, targetType, cid);
            if (errorCode == 0){
                // The value emitted on success is the status code, which is always 0 at this
                // point.
                emitter.onNext(errorCode);
                emitter.onComplete();
            }else {
                emitter.onError(new AceException(errorCode));
            }
        }
    }

}
