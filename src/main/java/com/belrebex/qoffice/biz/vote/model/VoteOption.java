/*
 * Two read-only fields, an image URL and a name, with no setters.
 */
package com.belrebex.qoffice.biz.vote.model;

public class VoteOption {

    private String imgUrl;
    private String name;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

}
