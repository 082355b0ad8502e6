/*
 * Carries one person-picking event to its subscribers as public mutable fields with no logic; a
 * poster sets only the fields that apply, leaving null references, zero ids and false flags.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;
import java.util.ArrayList;
import java.util.List;

/**
 * Posted while choosing people: what was picked, opened or searched.
 */
public class EventSelectPerson {

    public IUserVo userVo;
    public List<UserVo> userList;
    public ArrayList<UserVo> latestUserList;
    public BranchVo branchVo;
    public OrganizationVo orgVo;
    public BranchVo selectBranch;
    public List<Long> allBranchIdList;
    public long allBranchId;
    public long orgId;
    public long groupId;
    public long tagId;
    /**
     * The flags are independent booleans; nothing here stops several from being true at once.
     */
    public boolean isAdd;
    public boolean isShare;
    public boolean isClickPhone;
    public boolean isClickCard;
    public boolean isClickGroup;
    public boolean isClickFriend;
    public boolean isClickTagReceiver;
    public boolean isClickLatestReceiver;
    public boolean searchMoreUser;
    public boolean searchMoreShareUser;
    public boolean searchMoreMobile;
    public boolean searchMoreRolodex;
    public boolean searchMoreTrib;
    public boolean searchMoreFriend;
    public boolean searchMoreDept;

    public EventSelectPerson() {
    }

    /**
     * Sets only userVo; a subscriber can't tell an unset id from id 0.
     */
    public EventSelectPerson(IUserVo userVo) {
        this.userVo = userVo;
    }
}
