package com.belrebex.qoffice.biz.circle.model;

/**
 * The title of a feed and the tag shown beside it.
 */
public class FeedTitleTag {
    private String title;
    private String tag;

    public FeedTitleTag(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
