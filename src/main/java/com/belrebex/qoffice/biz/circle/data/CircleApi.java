/*
 * Declares the work-circle data operations as RxJava types. Queries and the two add calls return
 * an Observable that carries their result, while the delete and thumb-up calls return a
 * Completable that only signals success or failure.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface CircleApi
{
    Observable<UserStatusWrapVO> getUserStatus();

    Observable<PullRefreshVo> getPullRefresh();

    Observable<List<MessageVO>> getMessages();

    Observable<LoadedFeeds> getLoadedFeeds(final long end_talk);

    Observable<FeedVO> getFeed(final long talkId);

    Observable<LoadedFeeds> getUserFeeds(final String userId, final long end_talk);

    Observable<List<CommentVO>> getComments(final long talkId, final long end_talk);

    Observable<Integer> addComment(final CommentVO commentVO);

    Observable<Long> addSpeakFree(final SpeakFreeVO model);

    Completable deleteTalk(final long talkId);

    /**
     * The like flag chooses between setting and clearing the thumb-up in one call, so no separate
     * unlike method is needed.
     */
    Completable setThumbup(final long talkId, final boolean like);

    Completable deleteComment(final long talkId, final int commentId);

}
