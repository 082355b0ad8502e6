/*
 * Adds a title and a list of SimpleUser to FeedBaseVO's common feed fields, each set and read
 * through plain accessors.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * A feed that discusses work (feed type 3).
 */
public class DiscussWorkVO extends FeedBaseVO {

    public DiscussWorkVO() {
        super(3);
    }

    private List<SimpleUser> specialUsers;
    private String title;

    public List<SimpleUser> getSpecialUsers() {
        return specialUsers;
    }

    /**
     * Keeps the caller's list as given, without copying, so later changes to that list show here.
     */
    public void setSpecialUsers(List<SimpleUser> specialUsers) {
        this.specialUsers = specialUsers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
