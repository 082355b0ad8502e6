package com.belrebex.qoffice.biz.login.model;

import java.util.List;

/**
 * One top-level menu of an admin role's permission list (JSON, read with Gson), with the
 * submenus the role may use.
 */
public class PremissionItem {

    private List<SubMenu> subMenu;

    public List<SubMenu> getSubMenu() {
        return subMenu;
    }
}
