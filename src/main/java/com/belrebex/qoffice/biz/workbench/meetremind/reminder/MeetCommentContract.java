/*
 * Declares, with no logic of its own, what a meeting invite comment screen must display: the
 * invite, its comment list with refresh and load-more flags, empty and loading states, counts, and
 * the share, add and editor controls.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.List;

public interface MeetCommentContract {
    interface View2 extends BaseView {
        void showMeetInvite(MeetInviteVo remind);


        /**
         * Pairs the invite with its comments; needScroll is only passed through to the
         * implementing view.
         */
        void showMeetComments(MeetInviteVo remind, List<MeetCommentListVo> commentList, boolean needScroll);

        void showCommentList(List<MeetCommentListVo> comments, boolean refresh, boolean more);

        void showNoComments();

        void hideNoComments();


        void showCommentsLoading();

        void hideCommentsLoading();


        void showCommentText(String text, boolean needEdit);

        void setCommentCount(int count);

        void setLikeCount(int count);


        void showShareMenu();

        void dismissShareMenu();

        void showAddButton();

        void hideAddButton();

        void showEditor();


        @Override
        void showError(String msg);

        void onCommentsSaved();

        void showCancelVerticalLine();
    }
}
