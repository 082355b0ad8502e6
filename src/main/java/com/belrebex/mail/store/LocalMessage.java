package com.belrebex.mail.store;

import com.belrebex.mail.Account;
import com.fsck.k9.mail.Message;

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
    public void destroy() {
        folder.remove(uid);
    }
}
