/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

/** The flags a message can carry; the X_ ones are the app's own. */
public enum Flag {
    SEEN, FLAGGED, DRAFT, X_DOWNLOADED_FULL, X_SEND_IN_PROGRESS, X_SEND_FAILED
}
