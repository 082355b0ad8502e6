/*
 * Wraps one possibly null MailConfig that is fixed at construction and read back through
 * getMailConfig.
 */
package com.belrebex.mail.vo;

/**
 * 服务器返回的一个邮箱域名的服务器设置；没有保存过时 mailConfig 为 null
 */
public class MailConfigResult {

    private final MailConfig mailConfig;

    public MailConfigResult(MailConfig mailConfig) {
        this.mailConfig = mailConfig;
    }

    public MailConfig getMailConfig() {
        return mailConfig;
    }
}
