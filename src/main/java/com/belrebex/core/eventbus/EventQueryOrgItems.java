package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import java.util.List;

/**
 * The departments and users of a department (departmentId) of an organisation.
 */
public class EventQueryOrgItems {

    public long departmentId;
    public List<BranchVo> branchVoList;
    public List<UserVo> userVoList;
}
