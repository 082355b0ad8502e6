/*
 * Carries one collection row as eight private values (ids, name, time, content type, content text
 * and uid type) that are reached only through getter/setter pairs. None of these pairs validates
 * or transforms a value. The empty constructor leaves id null, numbers 0 and strings null, so the
 * object can be filled field by field. The full constructor sets all eight values at once in field
 * order. __setDaoSession stores a session reference beside the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "COLLECTION_ENTITY".
 */
public class CollectionEntity {

    /**
     * id is a Long wrapper, not a long, so it can be null. This is the case, for example, after
     * the empty constructor and before any setId call. Unboxing it without a null check throws
     * NullPointerException.
     */
    private Long id;
    private String uniqueId;
    private String uid;
    private String name;
    private long collectTime;
    private int contentType;
    private String content;
    private int uidType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CollectionEntity() {
    }

    /**
     * uniqueId, uid and name are three Strings in a row, so swapping any two of them compiles and
     * stores the wrong text. contentType and uidType are both ints and are checked no more than
     * that.
     */
    public CollectionEntity(Long id, String uniqueId, String uid, String name, long collectTime, int contentType, String content, int uidType) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.uid = uid;
        this.name = name;
        this.collectTime = collectTime;
        this.contentType = contentType;
        this.content = content;
        this.uidType = uidType;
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

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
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

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

}
