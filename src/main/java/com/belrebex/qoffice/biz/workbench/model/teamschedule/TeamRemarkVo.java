/*
 * Holds one remark on a team schedule: its id, team, text, creator and show time, plus a leaders
 * list and an allIn flag.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A remark of a team schedule.
 */
public class TeamRemarkVo implements Serializable {

    /**
     * Read through isAllIn. It sits beside the leaders list, and nothing here keeps the two
     * consistent with each other.
     */
    private boolean allIn;
    private String content;
    private MemberVo creator;
    /**
     * Typed as ArrayList rather than List, so setLeaders needs an ArrayList.
     */
    private ArrayList<MemberVo> leaders;
    private long remarkId;
    private long showTime;
    private long teamId;

    public boolean isAllIn() {
        return allIn;
    }

    public void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MemberVo getCreator() {
        return creator;
    }

    public void setCreator(MemberVo creator) {
        this.creator = creator;
    }

    public ArrayList<MemberVo> getLeaders() {
        return leaders;
    }

    public void setLeaders(ArrayList<MemberVo> leaders) {
        this.leaders = leaders;
    }

    public long getRemarkId() {
        return remarkId;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setRemarkId(long remarkId) {
        this.remarkId = remarkId;
    }
}
