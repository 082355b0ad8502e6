/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Part;

public class MessageExtractor {

    /** The decoded text of a text part; null when it holds no text. */
    public static String getTextFromPart(Part part) {
        try {
            Object content = part.getMimePart().getContent();
            return content instanceof String ? (String) content : null;
        } catch (javax.mail.MessagingException | java.io.IOException e) {
            return null;
        }
    }
}
