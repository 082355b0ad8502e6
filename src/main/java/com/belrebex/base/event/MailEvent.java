package com.belrebex.base.event;

/**
 * Posted when something changed in the mailbox, for the lists and folders to refresh: type says
 * what (for example 1 a mail read, 12 its star set or taken off, 15 a mail opened), uid the mail,
 * flagged its new star, msgId the outbox message concerned.
 */
public class MailEvent {

    public int type;
    public String uid;
    public long msgId;
    public boolean flagged;

    public MailEvent(int type) {
        this.type = type;
    }
}
