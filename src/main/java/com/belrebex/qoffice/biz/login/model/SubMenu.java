package com.belrebex.qoffice.biz.login.model;

/**
 * A submenu of an admin role's permission list; its id is what a menu permission is checked
 * against.
 */
public class SubMenu {

    private long id;

    public long getId() {
        return id;
    }
}
