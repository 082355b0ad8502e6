/*
 * Holds a department's id and name with the report types under it; ReportMapperImpl builds it
 * field by field and gives a null type list when the source has none.
 */
package com.belrebex.qoffice.biz.reportform.model;

import java.util.List;

public class ReportDeptVo {

    private long deptId;
    private String deptName;
    private List<ReportTypeVo> typeList;

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<ReportTypeVo> getTypeList() {
        return typeList;
    }

    /**
     * The given list is stored as is, so later changes to that list show through this object.
     */
    public void setTypeList(List<ReportTypeVo> typeList) {
        this.typeList = typeList;
    }

}
