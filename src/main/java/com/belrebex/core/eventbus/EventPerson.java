package com.belrebex.core.eventbus;

/**
 * Posted from the person page; isShowPhone asks to show the phone number.
 */
public class EventPerson {

    public boolean isShowPhone;
}
