package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A trip of the workbench: a train, a flight or a hotel stay.
 */
public class TravelVO {

    private String creatorId;
    private String onclickAction;

    public String getCreatorId() {
        return creatorId;
    }

    public String getOnclickAction() {
        return onclickAction;
    }
}
