/*
 * Pairs an invite with one page of its comments.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

public class MeetInviteVoAndCommentsVo {

    public MeetCommentsVo meetCommentsVo;
    public MeetInviteVo meetInviteVo;

}
