/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

/** A part of a message: its JavaMail part. */
public interface Part {
    javax.mail.Part getMimePart();

    /** The part's Content-ID without its angle brackets; null when it has none (not shown inline). */
    default String getContentId() {
        try {
            String[] ids = getMimePart().getHeader("Content-ID");
            return ids == null || ids.length == 0 ? null : ids[0].replaceAll("^\\s*<|>\\s*$", "");
        } catch (javax.mail.MessagingException e) {
            return null;
        }
    }

    /** The part's content; null when it is not held here. */
    default javax.activation.DataHandler getBody() {
        try {
            return getMimePart().getDataHandler();
        } catch (javax.mail.MessagingException e) {
            return null;
        }
    }
}
