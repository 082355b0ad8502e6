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
}
