/*
 * Holds one row of the CUSTOMIZE_ENTITY table as mutable fields with plain getters and setters.
 * CustomizeEntityDao builds it through the full constructor when reading, through the setters when
 * refreshing, and reads it back through the getters when binding.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "CUSTOMIZE_ENTITY".
 */
public class CustomizeEntity {

    /**
     * Boxed so that it can be null before the first insert; the DAO then writes the new row id
     * here.
     */
    private Long id;
    private String type;
    /**
     * Primitive, so beginMs and endMs are never null and default to 0, which matches their NOT
     * NULL columns.
     */
    private long beginMs;
    private long endMs;
    private String name;
    private String description;
    private String imgUrl;
    private String action;
    private String extra;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CustomizeEntity() {
    }

    /**
     * The parameter order must match the column order that readEntity passes, with id first and
     * extra last.
     */
    public CustomizeEntity(Long id, String type, long beginMs, long endMs, String name, String description, String imgUrl, String action, String extra) {
        this.id = id;
        this.type = type;
        this.beginMs = beginMs;
        this.endMs = endMs;
        this.name = name;
        this.description = description;
        this.imgUrl = imgUrl;
        this.action = action;
        this.extra = extra;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by the DAO's attachEntity; the field is transient, so Java serialization does not
        // keep it.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
