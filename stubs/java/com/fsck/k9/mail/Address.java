/*
 * Stand-in for the K-9 mail library (com.fsck.k9.mail, not served by any registry): only the
 * members the app calls, handing the MIME and address work on to JavaMail (com.sun.mail:jakarta.mail).
 */
package com.fsck.k9.mail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/** An e-mail address and the name shown for it. */
public class Address implements Serializable {
    private final String address;
    private final String personal;

    public Address(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    /** The addresses of a header such as "A <a@x.cn>, b@y.cn"; none when it can't be read. */
    public static Address[] parse(String header) {
        if (header == null || header.trim().isEmpty()) {
            return new Address[0];
        }
        try {
            InternetAddress[] parsed = InternetAddress.parse(header, false);
            Address[] addresses = new Address[parsed.length];
            for (int i = 0; i < parsed.length; i++) {
                addresses[i] = new Address(parsed[i].getAddress(), parsed[i].getPersonal());
            }
            return addresses;
        } catch (AddressException e) {
            return new Address[0];
        }
    }

    public InternetAddress toInternetAddress() throws UnsupportedEncodingException {
        return new InternetAddress(address, personal, "UTF-8");
    }

    @Override
    public String toString() {
        return personal == null || personal.isEmpty() ? address : personal + " <" + address + ">";
    }
}
