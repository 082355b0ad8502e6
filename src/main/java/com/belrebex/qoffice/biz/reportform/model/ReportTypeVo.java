/*
 * Holds one report type's int id and name; the no-argument constructor leaves 0 and null for
 * setters, as ReportMapperImpl uses it, while the other sets both at once.
 */
package com.belrebex.qoffice.biz.reportform.model;

/**
 * A type of report.
 */
public class ReportTypeVo {

    private int typeId;
    private String typeName;

    public ReportTypeVo() {
    }

    public ReportTypeVo(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
