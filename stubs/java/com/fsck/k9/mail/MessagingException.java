/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
