package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;

/**
 * A user named in a work circle feed (reminded, liked, seen). Two are equal when their user ids
 * are.
 */
public class SimpleUser implements Serializable {
    private String userId;
    private String name;

    public SimpleUser() {
    }

    public SimpleUser(String userId) {
        this.userId = userId;
    }

    public SimpleUser(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name, as CircleUtils.joinUserNames appends each user. */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SimpleUser)) {
            return false;
        }
        String other = ((SimpleUser) o).userId;
        return userId == null ? other == null : userId.equals(other);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
