/*
 * Callbacks the detail presenter drives. They cover activity and comment display, where the list
 * is the presenter's shared list of type 1 comments with an optional type 2 footer, the results of
 * sign-in and the other actions, member groups, and a forbidden signal for error 403.
 */
package com.belrebex.qoffice.biz.activity.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentListVo;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.router.model.MemberAble;

import java.util.List;

public interface ActivityDetailView extends BaseView {

    void showActivity(ActivityVO data);

    /**
     * b receives the server's isEnd flag for the comment page.
     */
    void showDetail(ActivityVO data, List<ActivityCommentListVo> commentList, boolean b);

    void onSignSuccess(int signStatus, long startDate);

    void showComments(List<ActivityCommentListVo> value, boolean refresh, boolean isEnd);

    /**
     * status receives the timeout that the caller passed to registerActivity.
     */
    void onRegisterSuccess(int status);

    void onFavoriteSuccess();

    void onQuitSuccess();

    void onNotifySet(boolean checked);

    void onDeleteSuccess();

    void showSignInfo(String date, String location, long signTime);

    void showMemberGroups(List<String> titles, List<List<MemberAble>> data, int status);

    void onForbidden();

}
