/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

/** A part of a message: its JavaMail part. */
public interface Part {
    javax.mail.Part getMimePart();
}
