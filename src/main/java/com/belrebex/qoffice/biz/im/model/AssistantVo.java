package com.belrebex.qoffice.biz.im.model;

public class AssistantVo {

    private String action;
    private String content;
    private String image;
    private int isShare;
    private String title;
    private String url;
    private String from;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The app the shared content came from.
     */
    public String getFrom() {
        return from;
    }
}
