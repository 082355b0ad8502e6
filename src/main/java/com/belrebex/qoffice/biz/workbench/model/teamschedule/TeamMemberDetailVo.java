/*
 * Holds one team for the team schedule: its id, name, creator, secretaries, members and department
 * names, set and read through plain accessors.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A team of the team schedule: its creator, secretaries, members and departments.
 */
public class TeamMemberDetailVo implements Serializable {

    private MemberVo creator;
    /**
     * Keeps department names only, as strings; no department ids are stored.
     */
    private List<String> departmentNames;
    /**
     * Typed as ArrayList, unlike secretarys, so setMembers accepts only an ArrayList and
     * getMembers returns one to callers that need that type.
     */
    private ArrayList<MemberVo> members;
    private List<MemberVo> secretarys;
    private long teamId;
    private String teamName;

    public MemberVo getCreator() {
        return creator;
    }

    public List<String> getDepartmentNames() {
        return departmentNames;
    }

    public void setDepartmentNames(List<String> departmentNames) {
        this.departmentNames = departmentNames;
    }

    public ArrayList<MemberVo> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<MemberVo> members) {
        this.members = members;
    }

    public List<MemberVo> getSecretarys() {
        return secretarys;
    }

    public void setSecretarys(List<MemberVo> secretarys) {
        this.secretarys = secretarys;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setCreator(MemberVo creator) {
        this.creator = creator;
    }
}
