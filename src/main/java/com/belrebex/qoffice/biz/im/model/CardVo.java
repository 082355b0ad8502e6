package com.belrebex.qoffice.biz.im.model;

/**
 * Business card payload of a card message (type 7): the card and the organisation it belongs to.
 */
public class CardVo {

    private String cardId;
    private String orgName;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
