/*
 * Holds one mail account's address, password and server URIs, plus a list size and fixed folder
 * names. Identity is the uuid. It is random on creation and can be replaced through setUuid. It
 * selects the LocalStore and alone decides equals and hashCode, so two objects with the same email
 * but different uuids count as different accounts. The class is Serializable, and MailServiceImpl
 * passes it as an Intent extra.
 */
package com.belrebex.mail;

import android.content.Context;

import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.vo.MailConfig;

import java.io.Serializable;
import java.util.UUID;

/**
 * 一个邮箱账号：地址、收件和发件服务器，以及常用文件夹的名字
 */
public class Account implements Serializable {

    private String uuid = UUID.randomUUID().toString();
    private String email;
    private String password;
    /** 收件服务器，形如 imap://host:993 或 pop3://host:995 */
    private String storeUri;
    /** 发件服务器，形如 smtp://host:465 */
    private String transportUri;
    private boolean haveLoginSMTP;
    /**
     * Starts at 20 until setCurrentSize changes it.
     */
    private int currentSize = 20;
    public MailConfig config;

    public Account(String email, String password, String storeUri, String transportUri) {
        this.email = email;
        this.password = password;
        this.storeUri = storeUri;
        this.transportUri = transportUri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getStoreUri() {
        return storeUri;
    }

    public String getTransportUri() {
        return transportUri;
    }

    public boolean isImap() {
        return storeUri != null && storeUri.toLowerCase().startsWith("imap");
    }

    public void setHaveLoginSMTP(boolean haveLoginSMTP) {
        this.haveLoginSMTP = haveLoginSMTP;
    }

    public boolean isHaveLoginSMTP() {
        return haveLoginSMTP;
    }

    /** 列表要显示的邮件数 */
    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public String getInboxFolderName() {
        return "INBOX";
    }

    public String getDraftsFolderName() {
        return "Drafts";
    }

    public String getSentFolderName() {
        return "Sent";
    }

    public LocalStore getLocalStore() {
        // Looked up with the current uuid, so after setUuid a different store is asked for.
        return LocalStore.getInstance(uuid);
    }

    /** 删除本机保存的该账号邮件 */
    public void delDBFile(Context context) {
        LocalStore.delete(uuid);
    }

    @Override
    public boolean equals(Object o) {
        // Only the uuid is compared; email and servers play no part.
        return o instanceof Account && uuid.equals(((Account) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
