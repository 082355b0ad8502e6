/*
 * Serializable pointer to one message that the detail view can switch to. Serializing it also
 * serializes the Account it holds.
 */
package com.belrebex.mail.vo;

import com.belrebex.mail.Account;

import java.io.Serializable;

/**
 * 邮件详情里可以切换到的一封邮件
 */
public class SwitchBean implements Serializable {
    public Account mAccount;
    public String uid;
    public String folderName;

    public SwitchBean(Account account, String uid, String folderName) {
        this.mAccount = account;
        this.uid = uid;
        this.folderName = folderName;
    }
}
