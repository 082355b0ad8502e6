package com.belrebex.router.model;

/**
 * A department of an organisation as other modules see it.
 */
public interface IBranchVo extends Selectable {

    long getOrgId();

    long getDepartmentId();

    String getName();

    String getTag();
}
