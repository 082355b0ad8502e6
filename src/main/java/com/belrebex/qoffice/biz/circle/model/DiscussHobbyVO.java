/*
 * Adds a sub type, which can only be written, and a tag to the common fields FeedBaseVO holds.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * A feed about a hobby (feed type 2).
 */
public class DiscussHobbyVO extends FeedBaseVO {

    public DiscussHobbyVO() {
        // The fixed type code goes up to FeedBaseVO.
        super(2);
    }

    private int subType;
    private String tag;

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
