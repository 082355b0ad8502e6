/*
 * Sends a feedback record through FeedbackServiceClient as an RxJava Completable, from a lazily
 * created process-wide instance. Nothing is sent until the Completable is subscribed, and each
 * subscription sends again.
 */
package com.belrebex.qoffice.biz.setting.data;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.feedback.FeedbackServiceClient;
import com.belrebex.protocol.feedback.FeedbackVo;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * 意见反馈
 */
public class FeedbackManager extends BaseService{

    private static volatile FeedbackManager instance;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }

    public Completable submitFeedback(FeedbackVo vo) {
        return Completable.create((CompletableOnSubscribe) e -> doSubmitFeedback(vo, e));
    }

    private void doSubmitFeedback(FeedbackVo vo, CompletableEmitter e) throws Exception{
        // If the connectivity check fails, this method emits nothing itself. Result 0 completes,
        // any other code errors with an AceException carrying that code, and an exception thrown
        // by addFeedback reaches subscribers as onError.
        if (isThereInternetConnection(e)) {
            int res = FeedbackServiceClient.get().addFeedback(vo);
            if (res == 0) {
                e.onComplete();
            } else {
                e.onError(new AceException(res));
            }
        }
    }

}
