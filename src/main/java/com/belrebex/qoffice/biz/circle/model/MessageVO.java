package com.belrebex.qoffice.biz.circle.model;

/**
 * A work circle message to the user (a comment, a like, a mention): its type, whether what it
 * refers to still exists, who sent it and when, its text, and the feed it is about.
 */
public class MessageVO {
    private int type;
    private int existType;
    private String uid;
    private String name;
    private long time;
    private long contentId;
    private String text;
    private FeedVO feedVO;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExistType() {
        return existType;
    }

    public void setExistType(int existType) {
        this.existType = existType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FeedVO getFeedVO() {
        return feedVO;
    }

    public void setFeedVO(FeedVO feedVO) {
        this.feedVO = feedVO;
    }
}
