/*
 * Holds one join group row: group id, a uid, a name, a group name, a srcName and a creation time.
 * All of these are private fields behind getter/setter pairs that pass values through unchanged.
 * The row can be built empty and then filled, or built in one call with all seven values in field
 * order. A session reference is attached separately through __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "JOIN_GROUP_ENTITY".
 */
public class JoinGroupEntity {

    /**
     * id is a nullable Long, unlike groupId and createTime, which are primitives that read 0 when
     * unset.
     */
    private Long id;
    private long groupId;
    private String uid;
    private String name;
    private String groupName;
    private String srcName;
    private long createTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public JoinGroupEntity() {
    }

    /**
     * uid, name, groupName and srcName are four Strings in a row, so a misordered call compiles
     * and stores text in the wrong field. Match the parameter order exactly when adding or moving
     * a column.
     */
    public JoinGroupEntity(Long id, long groupId, String uid, String name, String groupName, String srcName, long createTime) {
        this.id = id;
        this.groupId = groupId;
        this.uid = uid;
        this.name = name;
        this.groupName = groupName;
        this.srcName = srcName;
        this.createTime = createTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
