/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;

import javax.mail.Multipart;

public class MimeUtility {

    /** The first part, depth first, of the given type, such as "text/html"; null when none. */
    public static Part findFirstPartByMimeType(Part part, String mimeType) throws MessagingException {
        final javax.mail.Part found;
        try {
            found = find(part.getMimePart(), mimeType);
        } catch (javax.mail.MessagingException | java.io.IOException e) {
            throw new MessagingException("unreadable part", e);
        }
        return found == null ? null : () -> found;
    }

    private static javax.mail.Part find(javax.mail.Part part, String mimeType) throws javax.mail.MessagingException, java.io.IOException {
        if (part == null) {
            return null;
        }
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                javax.mail.Part found = find(multipart.getBodyPart(i), mimeType);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return part.isMimeType(mimeType) ? part : null;
    }
}
