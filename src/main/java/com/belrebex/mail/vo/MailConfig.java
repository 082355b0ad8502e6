/*
 * Server settings for one provider. getIncoming builds a URL whose scheme is imap, or pop3 when
 * imap is false.
 */
package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * 邮箱服务商的服务器设置
 */
public class MailConfig implements Serializable {
    public String incomingHost;
    public int incomingPort;
    public String outgoingHost;
    public int outgoingPort;
    public boolean imap = true;

    /** 收件服务器，形如 imap://host:993 */
    public String getIncoming() {
        return (imap ? "imap" : "pop3") + "://" + incomingHost + ":" + incomingPort;
    }
}
