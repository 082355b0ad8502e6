package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "CUSTOMIZE_ENTITY".
 */
public class CustomizeEntity {

    private Long id;
    private String type;
    private long beginMs;
    private long endMs;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CustomizeEntity() {
    }

    public CustomizeEntity(Long id, String type, long beginMs, long endMs) {
        this.id = id;
        this.type = type;
        this.beginMs = beginMs;
        this.endMs = endMs;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getBeginMs() {
        return beginMs;
    }

    public void setBeginMs(long beginMs) {
        this.beginMs = beginMs;
    }

    public long getEndMs() {
        return endMs;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

}
