/*
 * Mutable holder of a card's id and name; the id is 0 and the name null until a setter assigns
 * them.
 */
package com.belrebex.qoffice.biz.work.model;

/**
 * A data card of the work screen.
 */
public class DataCardVo {

    private long cardId;
    private String cardName;

    public long getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
