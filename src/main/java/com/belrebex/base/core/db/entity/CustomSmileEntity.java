package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CUSTOM_SMILE_ENTITY".
 */
public class CustomSmileEntity {

    private Long iconId;
    private String url;
    private String path;
    private int width;
    private int height;
    private boolean isGif;
    private int sequence;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CustomSmileEntity() {
    }

    public CustomSmileEntity(Long iconId, String url, String path, int width, int height, boolean isGif, int sequence) {
        this.iconId = iconId;
        this.url = url;
        this.path = path;
        this.width = width;
        this.height = height;
        this.isGif = isGif;
        this.sequence = sequence;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public boolean getIsGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
