/*
 * Accepts an address only if a quick pattern and then a strict JavaMail parse both pass, and
 * returns false on either failure.
 */
package com.belrebex.mail.validator;

import android.text.TextUtils;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * 校验邮箱地址
 */
public class EmailValidator {

    /** 形如 name@domain.tld 的地址 */
    public static boolean isValidEmail(String email) {
        // Null, empty, any whitespace, a second @, or no dot after the @ (as in a@b) all fail
        // here, before the parse.
        if (TextUtils.isEmpty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return false;
        }
        try {
            new InternetAddress(email, true).validate();
            return true;
        } catch (AddressException e) {
            return false;
        }
    }
}
