/*
 * Holds the extra parts of an outgoing mail; cc starts as an empty array, and quotedText is filled
 * by MailUtil.buildReplyDraft.
 */
package com.belrebex.mail.model;

import com.fsck.k9.mail.Address;

import java.io.Serializable;

/**
 * 一封待发邮件除主题、正文和收件人之外的部分：抄送人、附件，以及回复或转发时引用的原文
 */
public class MailDraft implements Serializable {
    public Address[] cc = new Address[0];
    public String attachmentPath;
    public String attachmentName;
    public String quotedText;
}
