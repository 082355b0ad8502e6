/*
 * Declares the operations on meeting invites as RxJava types, so callers choose threads and
 * compose them. Commands such as delete, finish, sign, cancel, archive and openSign complete
 * without a value. Queries emit a value: the invite, its comments, a link, a sign count, a comment
 * id as Long, or a Boolean outcome.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.ForceRemindVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Operations on meeting invites. Actions that return no value are typed Completable, and lookups are typed
 * o of their value.
 */
public interface MeetInviteService {
    /**
     * Takes a start time and a comment count, and emits the invite together with its comments as
     * one MeetInviteVoAndCommentsVo.
     */
    Observable<MeetInviteVoAndCommentsVo> getMeetInviteWithComments(long startTime, int commentCount);

    Observable<MeetInviteVo> getMeetInvite(long meetId);

    Completable deleteMeetInvite(long meetId);

    Completable finishMeetInvite(MeetInviteVo meetInviteVo);

    Observable<MeetInviteVo> fetchMeetInvite(MeetInviteVo meetInviteVo);

    Completable signMeetInvite(MeetInviteVo meetInviteVo);

    Completable remarkMeetInvite(MeetInviteVo meetInviteVo, String remark);

    Completable replyMeetInvite(MeetInviteVo meetInviteVo, String reply);

    /**
     * forceRemind and saveMinutes identify the meeting by its id and carry a separate payload,
     * whereas most other actions take the whole MeetInviteVo.
     */
    Completable forceRemind(long meetId, ForceRemindVO forceRemindVO);

    Completable cancelMeetInvite(MeetInviteVo meetInviteVo);

    Completable closeMeetInvite(MeetInviteVo meetInviteVo);

    Completable updateMeetInvite(MeetInviteVo meetInviteVo);

    Completable publishMeetInvite(MeetInviteVo meetInviteVo);

    /**
     * Addressed by meeting id, a comment id and an int dir, and emits a single MeetCommentsVo.
     */
    Observable<MeetCommentsVo> getMeetComments(long meetId, long commentId, int dir);

    Observable<Long> addComment(CommentVO commentVO);

    Completable archiveMeetInvite(MeetInviteVo meetInviteVo);

    Completable restoreMeetInvite(MeetInviteVo meetInviteVo);

    Completable saveMinutes(long meetId, MeetingMinutesVo minutesVo);

    Observable<String> getMeetInviteLink(MeetInviteVo meetInviteVo);

    Observable<Integer> getSignCount(long meetInviteId, long updateTime);

    /**
     * checkMeetInvite and saveComments report their outcome as an emitted Boolean instead of only
     * completing, so a false result and an error reach the caller as different signals.
     */
    Observable<Boolean> checkMeetInvite(MeetInviteVo meetInviteVo);

    Observable<Boolean> saveComments(MeetInviteVo meetInviteVo, ArrayList<MeetingComment> comments);

    /**
     * Opens sign-in for the meeting in its sign type.
     */
    Completable openSign(MeetInviteVo meetInviteVo);

    /**
     * Uploads the invite's local voice recording and gives its url.
     */
    Observable<String> uploadRemindVoice(MeetInviteVo remind);
}
