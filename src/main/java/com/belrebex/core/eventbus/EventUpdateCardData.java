package com.belrebex.core.eventbus;

/**
 * Posted when a work card's data changed.
 */
public class EventUpdateCardData {

    private int cardType;

    public EventUpdateCardData(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }
}
