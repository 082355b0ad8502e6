/*
 * Names the body format asked for when reading a mail's content.
 */
package com.belrebex.mail.model;

/**
 * 取邮件正文时要的格式
 */
public enum MailContentType {
    HTML, TEXT
}
