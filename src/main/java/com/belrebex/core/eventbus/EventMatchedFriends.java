package com.belrebex.core.eventbus;

/**
 * Posted with the number of phone contacts matched as friends.
 */
public class EventMatchedFriends {

    private int personCount;

    public EventMatchedFriends(int personCount) {
        this.personCount = personCount;
    }

    public int getPersonCount() {
        return personCount;
    }
}
