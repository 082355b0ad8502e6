/*
 * Carries the target page index as a string and the uid the jump came from. Both are set once by
 * the constructor.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：跳到排行榜的某一页
 */
public class RankJumpEvent {

    private String pageIndex;
    private String fromUid;

    public RankJumpEvent(String pageIndex, String fromUid) {
        this.pageIndex = pageIndex;
        this.fromUid = fromUid;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getFromUid() {
        return fromUid;
    }
}
