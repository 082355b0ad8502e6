package com.belrebex.qoffice.biz.im.model;

/**
 * Shared mail payload of a mail message (type 16): where the mail is fetched, its preview, sender and time,
 * and whether it is shared.
 */
public class MailVo {

    private String url;
    private String content;
    private String sender;
    private long sendTime;
    private int isShare;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsShare() {
        return isShare;
    }
}
