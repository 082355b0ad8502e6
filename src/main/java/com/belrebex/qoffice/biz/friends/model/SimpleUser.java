/*
 * Carries just the uid, name and mobile of a user, filled from whichever friend, request or
 * matched-contact object the caller has. Each transfer overload overwrites all three fields on
 * this instance, returns it for chaining, and throws IllegalArgumentException for a null source.
 */
package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.db.generator.FriendReqEntity;

public class SimpleUser {
    private String uid;
    private String name;
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public SimpleUser transfer(FriendEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = entity.getUid();
        name = entity.getName();
        mobile = entity.getMobile();
        return this;
    }
    public SimpleUser transfer(FriendVo entity) {
        if (entity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = entity.getUid();
        name = entity.getName();
        mobile = entity.getMobile();
        return this;
    }

    public SimpleUser transfer(FriendReqEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = entity.getUid();
        name = entity.getName();
        mobile = entity.getMobile();
        return this;
    }

    /**
     * Takes the uid from mp rather than from the contact. Only entity is null-checked, and mp is
     * dereferenced right after, so mp must be non-null.
     */
    public SimpleUser transfer(ContactsMatchedVo entity,MatchedPeople mp) {
        if ( entity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = mp.getUid();
        name = entity.getName();
        mobile = entity.getMobile();
        return this;
    }

    /**
     * Copies the contact's own uid, which convertFromContacts sets to an empty string until
     * something else assigns it.
     */
    public SimpleUser transfer(ContactsMatchedVo entity) {
        if ( entity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = entity.getUid();
        name = entity.getName();
        mobile = entity.getMobile();
        return this;
    }
}
