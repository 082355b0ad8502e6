package com.belrebex.qoffice.biz.im.model;

/**
 * Payload of an application message (type 18): the notice card an application sends, with its
 * source, texts, image, attachment count, button, action, addressee and whether it was read.
 */
public class AppMsgVo {

    private long orgId;
    private String source;
    private String title;
    private String content;
    private String descript;
    private String icon;
    private String image;
    private int count;
    private String btnText;
    private String btnAction;
    private String action;
    private String userId;
    private int state;

    public long getOrgId() {
        return orgId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescript() {
        return descript;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnAction() {
        return btnAction;
    }

    public String getAction() {
        return action;
    }

    public String getUserId() {
        return userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
