/*
 * Holds one row of the GROUP table as a plain mutable object. GroupDao builds it through the full
 * constructor when it reads a cursor, and reads it back through the getters when it binds an
 * insert or update statement. Each field lines up with one column, in the same order as the
 * constructor parameters and the DAO's property ordinals. The boxed id stays null until the row is
 * inserted, and that is how the DAO tells new objects from stored ones. The primitive fields can't
 * be null and map to NOT NULL columns, while the String fields may be null and are stored as SQL
 * NULL.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "GROUP".
 */
public class Group {

    /**
     * Row key, where null means not yet inserted. GroupDao.hasKey tests this field, and
     * updateKeyAfterInsert fills it with the row id SQLite assigns.
     */
    private Long id;
    private String groupId;
    private String name;
    /**
     * Boolean flags such as this one are stored as INTEGER 1 or 0, and any nonzero value reads
     * back as true.
     */
    private boolean isSecurit;
    private int type;
    private String notice;
    private long orgId;
    private long departmentId;
    private boolean joinOnlyAdmin;
    private boolean joinAuth;
    private boolean canSendBida;
    private long backMask;
    private boolean canUseAt;
    private boolean useCloudDisk;
    private long cloudDiskId;
    private String groupToken;
    private String createId;
    private int memberCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves every flag false, every number 0 and every reference null. Because id stays null, the
     * object counts as unsaved.
     */
    public Group() {
    }

    /**
     * Parameter order matches column order 0 to 17, so GroupDao.readEntity can pass cursor values
     * by position. Reordering parameters here without changing the DAO would still compile and
     * would silently swap same-typed fields such as orgId and departmentId.
     */
    public Group(Long id, String groupId, String name, boolean isSecurit, int type, String notice, long orgId, long departmentId, boolean joinOnlyAdmin, boolean joinAuth, boolean canSendBida, long backMask, boolean canUseAt, boolean useCloudDisk, long cloudDiskId, String groupToken, String createId, int memberCount) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.isSecurit = isSecurit;
        this.type = type;
        this.notice = notice;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.joinOnlyAdmin = joinOnlyAdmin;
        this.joinAuth = joinAuth;
        this.canSendBida = canSendBida;
        this.backMask = backMask;
        this.canUseAt = canUseAt;
        this.useCloudDisk = useCloudDisk;
        this.cloudDiskId = cloudDiskId;
        this.groupToken = groupToken;
        this.createId = createId;
        this.memberCount = memberCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by GroupDao.attachEntity after the base DAO attaches the instance. The field is
        // transient, so Java serialization skips it.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named getIsSecurit rather than isSecurit so that it matches the property name isSecurit,
     * which GroupDao calls when binding.
     */
    public boolean getIsSecurit() {
        return isSecurit;
    }

    public void setIsSecurit(boolean isSecurit) {
        this.isSecurit = isSecurit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public boolean getJoinOnlyAdmin() {
        return joinOnlyAdmin;
    }

    public void setJoinOnlyAdmin(boolean joinOnlyAdmin) {
        this.joinOnlyAdmin = joinOnlyAdmin;
    }

    public boolean getJoinAuth() {
        return joinAuth;
    }

    public void setJoinAuth(boolean joinAuth) {
        this.joinAuth = joinAuth;
    }

    public boolean getCanSendBida() {
        return canSendBida;
    }

    public void setCanSendBida(boolean canSendBida) {
        this.canSendBida = canSendBida;
    }

    public long getBackMask() {
        return backMask;
    }

    public void setBackMask(long backMask) {
        this.backMask = backMask;
    }

    public boolean getCanUseAt() {
        return canUseAt;
    }

    public void setCanUseAt(boolean canUseAt) {
        this.canUseAt = canUseAt;
    }

    public boolean getUseCloudDisk() {
        return useCloudDisk;
    }

    public void setUseCloudDisk(boolean useCloudDisk) {
        this.useCloudDisk = useCloudDisk;
    }

    public long getCloudDiskId() {
        return cloudDiskId;
    }

    public void setCloudDiskId(long cloudDiskId) {
        this.cloudDiskId = cloudDiskId;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

}
