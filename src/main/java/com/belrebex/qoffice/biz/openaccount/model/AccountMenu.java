/*
 * A menu entry: a name, an action made of a type number and content, and nested sub-menus of the
 * same type.
 */
package com.belrebex.qoffice.biz.openaccount.model;

import java.util.List;

public class AccountMenu {

    private String actionContent;
    private int actionType;
    private String name;
    private List<AccountMenu> subMenuList;

    public String getActionContent() {
        return actionContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getName() {
        return name;
    }

    public List<AccountMenu> getSubMenuList() {
        return subMenuList;
    }

}
