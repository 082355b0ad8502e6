/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import javax.mail.internet.MimeMessage;

/**
 * A message: its uid in its folder, its flags and its JavaMail content.
 */
public abstract class Message implements Part {

    public enum RecipientType {
        TO, CC, BCC
    }

    protected String uid;
    protected MimeMessage mimeMessage;
    private final Set<Flag> flags = EnumSet.noneOf(Flag.class);

    public String getUid() {
        return uid;
    }

    @Override
    public javax.mail.Part getMimePart() {
        return mimeMessage;
    }

    public String getSubject() {
        try {
            return mimeMessage == null ? null : mimeMessage.getSubject();
        } catch (javax.mail.MessagingException e) {
            return null;
        }
    }

    public Date getSentDate() {
        try {
            return mimeMessage == null ? null : mimeMessage.getSentDate();
        } catch (javax.mail.MessagingException e) {
            return null;
        }
    }

    public Address[] getFrom() {
        return header("From");
    }

    public Address[] getRecipients(RecipientType type) {
        return header(type == RecipientType.TO ? "To" : type == RecipientType.CC ? "Cc" : "Bcc");
    }

    private Address[] header(String name) {
        try {
            return mimeMessage == null ? new Address[0] : Address.parse(mimeMessage.getHeader(name, ","));
        } catch (javax.mail.MessagingException e) {
            return new Address[0];
        }
    }

    public boolean isSet(Flag flag) {
        return flags.contains(flag);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    public Set<Flag> getFlags() {
        return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(Flag.class) : flags);
    }
}
