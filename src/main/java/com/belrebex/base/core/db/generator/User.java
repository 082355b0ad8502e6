/*
 * Holds one row of the USER table as plain fields with getters and setters, and also keeps a
 * DaoSession set from outside through __setDaoSession. The all-arguments constructor takes values
 * in the table's column order, which is how UserDao builds an instance from a cursor. The boxed id
 * stays null until the object is stored; primitive fields default to zero or false and are always
 * written.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "USER".
 */
public class User {

    /**
     * Boxed so it can be null. UserDao treats a null id as having no row and lets SQLite assign
     * one on insert.
     */
    private Long id;
    /**
     * Primitive fields like this are always written, because their columns are declared NOT NULL.
     */
    private long uid;
    private long orgId;
    private String orgName;
    private long departmentId;
    private String name;
    private String pinyin;
    private String shortPinyin;
    private String mobile;
    private String email;
    private String homePhone;
    private String workPhone;
    private String workPhone2;
    private String virtualCellPhone;
    private String virtualCode;
    private String shortNum;
    private String shortNum2;
    private String fax;
    private String title;
    private String remark;
    private String customField;
    private int sequence;
    /**
     * Stored as an integer 1 or 0, and read back as true for any non-zero value.
     */
    private boolean isLogin;
    private int type;
    private String jobCode;
    private String customCode;
    private boolean isAllowLogin;
    private String privilege;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves every field at its Java default: null for id and the strings, 0 for numbers, false
     * for booleans.
     */
    public User() {
    }

    /**
     * The parameter order is the same as the USER column order, and UserDao.readEntity passes
     * cursor columns in that order. Reordering parameters without changing the DAO would put
     * values into the wrong fields.
     */
    public User(Long id, long uid, long orgId, String orgName, long departmentId, String name, String pinyin, String shortPinyin, String mobile, String email, String homePhone, String workPhone, String workPhone2, String virtualCellPhone, String virtualCode, String shortNum, String shortNum2, String fax, String title, String remark, String customField, int sequence, boolean isLogin, int type, String jobCode, String customCode, boolean isAllowLogin, String privilege) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.orgName = orgName;
        this.departmentId = departmentId;
        this.name = name;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.mobile = mobile;
        this.email = email;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.workPhone2 = workPhone2;
        this.virtualCellPhone = virtualCellPhone;
        this.virtualCode = virtualCode;
        this.shortNum = shortNum;
        this.shortNum2 = shortNum2;
        this.fax = fax;
        this.title = title;
        this.remark = remark;
        this.customField = customField;
        this.sequence = sequence;
        this.isLogin = isLogin;
        this.type = type;
        this.jobCode = jobCode;
        this.customCode = customCode;
        this.isAllowLogin = isAllowLogin;
        this.privilege = privilege;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // UserDao.attachEntity calls this with its own session, which may be null.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also called by UserDao after an insert, to store the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getWorkPhone2() {
        return workPhone2;
    }

    public void setWorkPhone2(String workPhone2) {
        this.workPhone2 = workPhone2;
    }

    public String getVirtualCellPhone() {
        return virtualCellPhone;
    }

    public void setVirtualCellPhone(String virtualCellPhone) {
        this.virtualCellPhone = virtualCellPhone;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
    }

    public String getShortNum() {
        return shortNum;
    }

    public void setShortNum(String shortNum) {
        this.shortNum = shortNum;
    }

    public String getShortNum2() {
        return shortNum2;
    }

    public void setShortNum2(String shortNum2) {
        this.shortNum2 = shortNum2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Named getIsLogin rather than isLogin, and UserDao calls this exact name.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    /**
     * Like getIsLogin, the DAO turns this into 1 or 0 when writing.
     */
    public boolean getIsAllowLogin() {
        return isAllowLogin;
    }

    public void setIsAllowLogin(boolean isAllowLogin) {
        this.isAllowLogin = isAllowLogin;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

}
