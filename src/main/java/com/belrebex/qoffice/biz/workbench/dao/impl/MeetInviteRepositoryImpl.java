/*
 * Turns each meeting-invite operation into a lazy Rx type over MeetingInviteClient through two
 * helpers: call for operations that only report a result code, and query for those that also hand
 * back data. A query's holders and lists are built when the method is called, filled by the client
 * request on subscription, and read by the value callable only after that request returns zero.
 * Some operations then touch the local MeetingRepository or write the server's answer back into
 * the MeetInviteVo that was passed in, in each case only after success.
 */
package com.belrebex.qoffice.biz.workbench.dao.impl;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.base.qoffice.biz.orderroom.model.SignMemberVo;
import com.belrebex.protocol.meetinginvite.MIReminder;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteClient;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.dao.MeetingRepository;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.ForceRemindVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Meeting invites through MeetingInviteClient. Each call runs when subscribed; a zero result is
 * success and any other code becomes an AceException carrying that code. Deleting also drops the
 * local row that MeetingRepository keeps.
 */
public class MeetInviteRepositoryImpl extends BaseService implements MeetInviteService {

    /**
     * Local meeting store, touched only after a server request succeeds: by deleteMeetInvite (and
     * so restoreMeetInvite) and by saveMinutes.
     */
    private final MeetingRepository meetingRepository = new MeetingRepository();

    /**
     * Looked up on every use; because the calls sit inside the lambdas, the client is fetched at
     * subscription time, not when the Rx type is built.
     */
    private static MeetingInviteClient client() {
        return MeetingInviteClient.get();
    }

    /**
     * Wraps a client request that returns a result code. The request runs only if
     * isThereInternetConnection(emitter) returns true; then 0 completes and any other value, say
     * 7, errors with AceException(7).
     */
    private static Completable call(Callable<Integer> request) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result = request.call();
                if (result == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * Like call, but on a zero result it also emits the single value from value and then
     * completes, so every query emits at most one item; value must only read what request has
     * filled.
     */
    private static <T> Observable<T> query(Callable<Integer> request, Callable<T> value) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result = request.call();
                if (result == 0) {
                    emitter.onNext(value.call());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    @Override
    public Observable<MeetInviteVoAndCommentsVo> getMeetInviteWithComments(long meetId, int commentCount) {
        // takeLast(1) keeps just the last invite. Since each side emits at most one item, zip
        // pairs one invite with the comment page read from comment 0, with commentCount passed as
        // dir, and errors if either side errors.
        return Observable.zip(getMeetInvite(meetId).takeLast(1), getMeetComments(meetId, 0, commentCount), (invite, comments) -> {
            MeetInviteVoAndCommentsVo vo = new MeetInviteVoAndCommentsVo();
            vo.meetInviteVo = invite;
            vo.meetCommentsVo = comments;
            return vo;
        });
    }

    @Override
    public Observable<MeetInviteVo> getMeetInvite(long meetId) {
        // Only the id is set; fetchMeetInvite reads everything else from the server.
        MeetInviteVo vo = new MeetInviteVo();
        vo.setMeetingId(meetId);
        return fetchMeetInvite(vo);
    }

    @Override
    public Completable deleteMeetInvite(long meetId) {
        // The local row is dropped only after the server returns 0; on an error it stays.
        return call(() -> client().delMeetingInvite(meetId)).doOnComplete(() -> meetingRepository.deleteMeeting(meetId));
    }

    @Override
    public Completable finishMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().closeSignModel(meetInviteVo.getMeetingId()));
    }

    /** The meeting as the server has it, with its members who signed in and those who have not. */
    @Override
    public Observable<MeetInviteVo> fetchMeetInvite(MeetInviteVo meetInviteVo) {
        MeetingInviteInfo info = new MeetingInviteInfo();
        ArrayList<MeetingSignMember> signed = new ArrayList<>();
        ArrayList<MeetingSignMember> needSign = new ArrayList<>();
        return query(() -> {
            // Two requests in sequence: if the detail request fails, its code is returned and the
            // signed users are never asked for; otherwise the second request's code decides.
            int result = client().getMeetingInviteDetail(meetInviteVo.getMeetingId(), info);
            return result != 0 ? result : client().getSignedUsers(meetInviteVo.getMeetingId(), signed, needSign);
        }, () -> {
            // Runs only when both requests returned 0, so info, signed and needSign are filled by
            // then.
            MeetInviteVo vo = MeetInviteMapper.INSTANCE.detailToVo(meetInviteVo.getMeetingId(), info.getDetail());
            vo.setCreatorUid(info.getCreator().getUid());
            vo.setCreatorName(info.getCreator().getName());
            vo.setSignCode(info.getSignCode());
            vo.setSignModel(info.getSignCode().isEmpty() ? 0 : 1);
            vo.setSignType(info.getSignType());
            vo.setSign(info.getSign());
            vo.setStatus(info.getStatus());
            vo.setPersonRemind(info.getPersonRemind());
            vo.setSignMemberList(signMembers(signed));
            vo.setUnsignMemberList(signMembers(needSign));
            return vo;
        });
    }

    /**
     * Copies uid and name of each member in order; an empty list gives an empty list.
     */
    private static List<SignMemberVo> signMembers(List<MeetingSignMember> members) {
        List<SignMemberVo> list = new ArrayList<>();
        for (MeetingSignMember member : members) {
            list.add(new SignMemberVo(member.getUid(), member.getName()));
        }
        return list;
    }

    @Override
    public Completable signMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().signMeetingInvite(meetInviteVo.getMeetingId(), meetInviteVo.getSignCode()));
    }

    @Override
    public Completable remarkMeetInvite(MeetInviteVo meetInviteVo, String remark) {
        return call(() -> client().refuseMeetingInvite(meetInviteVo.getMeetingId(), remark));
    }

    @Override
    public Completable replyMeetInvite(MeetInviteVo meetInviteVo, String reply) {
        // Sends reply through cancelMeetingInvite, the same request that cancelMeetInvite makes
        // with an empty text.
        return call(() -> client().cancelMeetingInvite(meetInviteVo.getMeetingId(), reply));
    }

    @Override
    public Completable forceRemind(long meetId, ForceRemindVO forceRemindVO) {
        MIReminder reminder = new MIReminder();
        reminder.setWarnContent(forceRemindVO.getWarnContent());
        // 1 reminds by message, 2 by phone, 3 by both.
        reminder.setRemindtype((forceRemindVO.msgRemind() ? 1 : 0) + (forceRemindVO.phoneRemind() ? 2 : 0));
        // A null member list sends an empty uid list rather than failing.
        ArrayList<String> uids = new ArrayList<>();
        if (forceRemindVO.getWarnMembers() != null) {
            for (PinyinMemberAble member : forceRemindVO.getWarnMembers()) {
                uids.add(member.getUid());
            }
        }
        reminder.setWarnMembers(uids);
        return call(() -> client().immediateWarn(meetId, reminder));
    }

    @Override
    public Completable cancelMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().cancelMeetingInvite(meetInviteVo.getMeetingId(), ""));
    }

    @Override
    public Completable closeMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().closeSignModel(meetInviteVo.getMeetingId()));
    }

    @Override
    public Completable updateMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().closeRemind(meetInviteVo.getMeetingId()));
    }

    @Override
    public Completable publishMeetInvite(MeetInviteVo meetInviteVo) {
        return call(() -> client().openRemind(meetInviteVo.getMeetingId()));
    }

    @Override
    public Observable<MeetCommentsVo> getMeetComments(long meetId, long commentId, int dir) {
        ArrayList<MeetingComment> comments = new ArrayList<>();
        // The second flag is true when fewer than dir comments came back, e.g. 3 comments with dir
        // 10; the third is true when the page was read from a nonzero commentId.
        return query(() -> client().getComments(meetId, commentId, 0, false, comments, new NumberResultListener()),
                () -> new MeetCommentsVo(comments, comments.size() < dir, commentId != 0));
    }

    @Override
    public Observable<Long> addComment(CommentVO commentVO) {
        LongResultListener id = new LongResultListener();
        MeetingComment comment = new MeetingComment();
        comment.setContent(commentVO.getContent());
        // The comment's task id is used as the meeting id. The emitted Long is the id the listener
        // was given, read only after success.
        return query(() -> client().addMeetingInviteComment(commentVO.getTaskId(), comment, id), id::get);
    }

    /** The QR screen's 更新 (submitMeet): the meeting then holds the new sign code that the server drew. */
    @Override
    public Completable archiveMeetInvite(MeetInviteVo meetInviteVo) {
        // Filled by refreshQRCode; the sign code on meetInviteVo changes only when the request
        // returns 0.
        KfUrlHolder url = new KfUrlHolder();
        return call(() -> client().refreshQRCode(meetInviteVo.getMeetingId(), url))
                .doOnComplete(() -> meetInviteVo.setSignCode(url.get()));
    }

    /** The detail screen's delete (its only caller, deleteMeet): the meeting goes. */
    @Override
    public Completable restoreMeetInvite(MeetInviteVo meetInviteVo) {
        // Goes through deleteMeetInvite, so a success also drops the local row.
        return deleteMeetInvite(meetInviteVo.getMeetingId());
    }

    @Override
    public Completable saveMinutes(long meetId, MeetingMinutesVo minutesVo) {
        // The local minutes are updated from minutesVo only after the server accepts the request.
        return call(() -> client().setMeetingMinutes(meetId, new MeetingMinutes()))
                .doOnComplete(() -> meetingRepository.updateMinutes(meetId, minutesVo));
    }

    @Override
    public Observable<String> getMeetInviteLink(MeetInviteVo meetInviteVo) {
        KfUrlHolder url = new KfUrlHolder();
        // Same request as archiveMeetInvite, but the URL is emitted instead of being written into
        // the meeting.
        return query(() -> client().refreshQRCode(meetInviteVo.getMeetingId(), url), url::get);
    }

    @Override
    public Observable<Integer> getSignCount(long meetInviteId, long updateTime) {
        ArrayList<MeetingSignMember> signed = new ArrayList<>();
        ArrayList<MeetingSignMember> needSign = new ArrayList<>();
        // Both lists are filled, but only the signed list's size is emitted: e.g. 4 signed and 2
        // not yet signed gives 4.
        return query(() -> client().getSignedUsers(meetInviteId, signed, needSign), signed::size);
    }

    /** Sends the changed meeting (the editor's 完成 on an existing one). */
    @Override
    public Observable<Boolean> checkMeetInvite(MeetInviteVo meetInviteVo) {
        // Emits true on success; a failure arrives as an AceException, never as false.
        return query(() -> client().modMeetingInviteDetail(meetInviteVo.getMeetingId(),
                MeetInviteMapper.INSTANCE.voToDetail(meetInviteVo), false), () -> true);
    }

    @Override
    public Observable<Boolean> saveComments(MeetInviteVo meetInviteVo, ArrayList<MeetingComment> comments) {
        LongResultListener id = new LongResultListener();
        ArrayList<MeetingComment> out = new ArrayList<>();
        // Creates the meeting on the server with the given comments, sending a null list as an
        // empty one. On success the server's new id is written into meetInviteVo before true is
        // emitted, so callers see the id on the object they passed.
        return query(() -> client().createMeetingInvite(meetInviteVo.getContent(), meetInviteVo.getBeginTime(), 0,
                MeetInviteMapper.INSTANCE.voToDetail(meetInviteVo), comments == null ? new ArrayList<>() : comments, id, out), () -> {
            meetInviteVo.setMeetingId(id.get());
            return true;
        });
    }

    /** Opens sign-in; the meeting then holds the code that the server drew. */
    @Override
    public Completable openSign(MeetInviteVo meetInviteVo) {
        KfUrlHolder url = new KfUrlHolder();
        // The sign type goes with the request; as in archiveMeetInvite, the code lands in
        // meetInviteVo only on success.
        return call(() -> client().openSignModel(meetInviteVo.getMeetingId(), meetInviteVo.getSignType(), url))
                .doOnComplete(() -> meetInviteVo.setSignCode(url.get()));
    }

    @Override
    public Observable<String> uploadRemindVoice(MeetInviteVo remind) {
        // Skips the connection check and result-code handling of call and query: whatever the file
        // repository's upload emits is passed straight on.
        return DataRegistry.getInstance().getFileRepository().upload(remind.getVoiceUrl(), false);
    }
}
