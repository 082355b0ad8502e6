package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.ForceRemindVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;

import io.reactivex.a_2;
import io.reactivex.o;

import java.util.ArrayList;

/**
 * Operations on meeting invites. Actions that return no value are typed a_2, and lookups are typed
 * o of their value.
 */
public interface MeetInviteService {
    /**
     * commentCount is passed along with startTime, which lets the caller bound how many comments
     * come with the invites.
     */
    o<MeetInviteVoAndCommentsVo> getMeetInviteWithComments(long startTime, int commentCount);

    o<MeetInviteVo> getMeetInvite(long meetId);

    a_2 deleteMeetInvite(long meetId);

    a_2 finishMeetInvite(MeetInviteVo meetInviteVo);

    o<MeetInviteVo> fetchMeetInvite(MeetInviteVo meetInviteVo);

    a_2 signMeetInvite(MeetInviteVo meetInviteVo);

    a_2 remarkMeetInvite(MeetInviteVo meetInviteVo, String remark);

    a_2 replyMeetInvite(MeetInviteVo meetInviteVo, String reply);

    a_2 forceRemind(long meetId, ForceRemindVO forceRemindVO);

    a_2 cancelMeetInvite(MeetInviteVo meetInviteVo);

    a_2 closeMeetInvite(MeetInviteVo meetInviteVo);

    a_2 updateMeetInvite(MeetInviteVo meetInviteVo);

    a_2 publishMeetInvite(MeetInviteVo meetInviteVo);

    /**
     * Comments are addressed by meetId and a commentId, with dir passed as given.
     */
    o<MeetCommentsVo> getMeetComments(long meetId, long commentId, int dir);

    o<Long> addComment(CommentVO commentVO);

    a_2 archiveMeetInvite(MeetInviteVo meetInviteVo);

    a_2 restoreMeetInvite(MeetInviteVo meetInviteVo);

    /**
     * The same minutes type is stored locally by MeetingRepository.updateMinutes.
     */
    a_2 saveMinutes(long meetId, MeetingMinutesVo minutesVo);

    o<String> getMeetInviteLink(MeetInviteVo meetInviteVo);

    o<Integer> getSignCount(long meetInviteId, long updateTime);

    o<Boolean> checkMeetInvite(MeetInviteVo meetInviteVo);

    o<Boolean> saveComments(MeetInviteVo meetInviteVo, ArrayList<MeetingComment> comments);
}
