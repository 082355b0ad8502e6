package com.belrebex.base.core.model;

/**
 * A company notice that comes as a message: its title, its text and the page it links to. It is
 * kept as JSON until the app can show it.
 */
public class NoticeBean {

    public String title;
    public String content;
    public String url;

    public NoticeBean(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
