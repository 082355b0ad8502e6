/*
 * An immutable, Serializable record of which message to open: the account uuid, folder name,
 * message uid and a k9 Flag. All four are set in the constructor and only read through getters.
 */
package com.belrebex.mail.activity;

import com.fsck.k9.mail.Flag;

import java.io.Serializable;

/**
 * 指向一封邮件：账号、文件夹、uid，以及打开它的缘由（如草稿）
 */
public class MessageReference implements Serializable {
    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final Flag flag;

    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }

    public Flag getFlag() {
        return flag;
    }
}
