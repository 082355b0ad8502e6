package com.belrebex.qoffice.biz.circle.model;

/**
 * A user related to the work circle (who can see or was reminded): uid and name.
 */
public class RelationUserVo {
    private String uid;
    private String name;

    public RelationUserVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
