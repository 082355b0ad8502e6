/*
 * Holds one ORG_ANNOU_ENTITY row: an id, content text and an image url. These are private fields
 * behind getter/setter pairs with no checks, built empty or all at once, with a session reference
 * set through __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "ORG_ANNOU_ENTITY".
 */
public class OrgAnnouEntity {

    /**
     * id is a nullable Long; it is null after the empty constructor until setId runs.
     */
    private Long id;
    private String content;
    private String imageUrl;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public OrgAnnouEntity() {
    }

    /**
     * content and imageUrl are adjacent Strings, so swapped arguments compile and store the url as
     * content.
     */
    public OrgAnnouEntity(Long id, String content, String imageUrl) {
        this.id = id;
        this.content = content;
        this.imageUrl = imageUrl;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
