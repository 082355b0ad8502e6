/*
 * Stores one custom smile entry as private fields: width and height, url, sequence, a gif flag and
 * a path. Each field has a getter/setter pair that passes the value through unchanged. The entry
 * is built either empty and then filled, or in one call with all seven values. A session reference
 * is set separately through __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CUSTOM_SMILE_ENTITY".
 */
public class CustomSmileEntity {

    /**
     * iconId is the only nullable field; width, height and sequence are primitive ints and read 0
     * when unset.
     */
    private Long iconId;
    private int width;
    private int height;
    private String url;
    private int sequence;
    private boolean isGif;
    private String path;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CustomSmileEntity() {
    }

    /**
     * width and height are adjacent ints, so passing 80, 120 where 120, 80 was meant compiles and
     * stores the dimensions swapped. Nothing here rejects zero or negative sizes.
     */
    public CustomSmileEntity(Long iconId, int width, int height, String url, int sequence, boolean isGif, String path) {
        this.iconId = iconId;
        this.width = width;
        this.height = height;
        this.url = url;
        this.sequence = sequence;
        this.isGif = isGif;
        this.path = path;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getIconId() {
        return iconId;
    }

    public void setIconId(Long iconId) {
        this.iconId = iconId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean getIsGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
