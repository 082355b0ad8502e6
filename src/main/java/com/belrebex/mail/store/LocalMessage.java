/*
 * A stored mail held as a MimeMessage together with its account and folder. getText and getPreview
 * take a readable body from the first text/plain part and fall back to the first text/html part
 * stripped of tags. hasAttachments walks the MIME tree for a leaf marked as an attachment or
 * carrying a file name. destroy removes the message from its folder by uid.
 */
package com.belrebex.mail.store;

import com.belrebex.mail.Account;
import com.belrebex.mail.util.HtmlTextUtil;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;

import javax.mail.Multipart;

import javax.mail.internet.MimeMessage;

/**
 * 本机保存的一封邮件：所属账号、文件夹和内容
 */
public class LocalMessage extends Message {

    private final Account account;
    private final MailFolder folder;

    public LocalMessage(Account account, MailFolder folder, String uid, MimeMessage mimeMessage) {
        this.account = account;
        this.folder = folder;
        this.uid = uid;
        this.mimeMessage = mimeMessage;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Returns the same folder as getFolder.
     */
    public MailFolder getLocalFolder() {
        return folder;
    }

    public MailFolder getFolder() {
        return folder;
    }

    public MimeMessage getMimeMessage() {
        return mimeMessage;
    }

    /** 从本机删除 */
    public void destroy() throws MessagingException {
        folder.remove(uid);
    }

    /** 列表里显示的正文开头：纯文本，没有时取 HTML 的文字 */
    public String getPreview() {
        // Runs of whitespace, newlines included, collapse to single spaces before the text is cut
        // to at most 100 characters; e.g. 'Hi\n\n  there' becomes 'Hi there'.
        String preview = getText().replaceAll("\\s+", " ").trim();
        return preview.length() > 100 ? preview.substring(0, 100) : preview;
    }

    /** 正文：纯文本，没有时取 HTML 的文字 */
    public String getText() {
        try {
            Part text = MimeUtility.findFirstPartByMimeType(this, "text/plain");
            String body = text != null ? MessageExtractor.getTextFromPart(text) : null;
            // A plain part whose text comes back null also falls through to HTML; with neither
            // part the body is empty.
            if (body == null) {
                Part html = MimeUtility.findFirstPartByMimeType(this, "text/html");
                body = html == null ? "" : HtmlTextUtil.htmlToText(MessageExtractor.getTextFromPart(html));
            }
            return body;
        } catch (MessagingException e) {
            // Read failures give an empty body instead of an exception, so getPreview also returns
            // an empty string.
            return "";
        }
    }

    /** 是否带附件（有文件名或以附件方式放入的部分） */
    public boolean hasAttachments() {
        try {
            return hasAttachment(mimeMessage);
        } catch (javax.mail.MessagingException | java.io.IOException e) {
            return false;
        }
    }

    private static boolean hasAttachment(javax.mail.Part part) throws javax.mail.MessagingException, java.io.IOException {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                if (hasAttachment(multipart.getBodyPart(i))) {
                    return true;
                }
            }
            return false;
        }
        // A leaf counts when its disposition is attachment in any letter case, or when it has a
        // file name even if it is inline.
        return javax.mail.Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null;
    }
}
