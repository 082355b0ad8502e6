/*
 * Contract for a team-schedule screen: show a title, refresh, scroll or page, read the current
 * time, week and member detail, and toggle the empty and loading states.
 */
package com.belrebex.qoffice.biz.workbench.main;

import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

public interface TeamMemberView {
    void showTitle(String title);
    void refresh();

    boolean isLoading();
    long getCurrentTime();
    int getCurrentWeek();
    String getTitle();
    void scrollToPosition(int position);
    void onRefreshComplete();
    void setCurrentPage(int curPostion);
    TeamMemberDetailVo getMemberDetail();

    void setEmptyVisible(boolean isVisible, int type);

    void hideLoading();
}
