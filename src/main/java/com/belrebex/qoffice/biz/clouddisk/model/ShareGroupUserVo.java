/*
 * A member of an organization share group, with uid, name and type, as ace2Vo fills it through the
 * setters.
 */
package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.Serializable;

public class ShareGroupUserVo implements Serializable {

    public String name;
    public int type;
    public String uid;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
