package com.belrebex.core.eventbus;

import com.belrebex.router.model.IBranchVo;
import java.util.List;

/**
 * Posted when a department was picked (isAdd), or opened (isNext).
 */
public class EventSelectBranch {

    public IBranchVo branchVo;
    public List<IBranchVo> departmentList;
    public boolean isAdd;
    public boolean isNext = true;
}
