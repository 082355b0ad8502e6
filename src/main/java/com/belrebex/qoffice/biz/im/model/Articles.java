/*
 * One article entry with a title, description, picture URL and link URL; it has getters only, so
 * nothing in this class sets its fields.
 */
package com.belrebex.qoffice.biz.im.model;

public class Articles {

    private String description;
    private String picUrl;
    private String title;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
