package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * A feed that asks for help (feed type 4).
 */
public class AskHelpVO extends FeedBaseVO {

    public AskHelpVO() {
        super(4);
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
