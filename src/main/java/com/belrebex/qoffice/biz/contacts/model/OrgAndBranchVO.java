/*
 * Pairs one organization with a list of its department entries.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.router.model.IBranchVo;

import java.util.List;

public class OrgAndBranchVO {

    public List<IBranchVo> branchVos;
    public OrganizationVo organizationVo;

}
