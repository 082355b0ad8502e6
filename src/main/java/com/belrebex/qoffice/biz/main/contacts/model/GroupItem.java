package com.belrebex.qoffice.biz.main.contacts.model;

import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * One row of the group list: its type (11 create, 33/55 section titles, 22/44 groups), the
 * group it shows and, for a title, the size of its section.
 */
public class GroupItem {

    public int type;
    public GroupVo groupVo;
    public int size;

    public GroupItem(int type) {
        this.type = type;
    }
}
