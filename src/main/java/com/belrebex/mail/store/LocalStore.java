/*
 * Keeps each account's folders in memory, with one store per account uuid created on first
 * request; delete drops the store, so the next getInstance starts empty. Folders are also created
 * on first lookup and kept in insertion order.
 */
package com.belrebex.mail.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个账号在本机的邮件：按文件夹存放，随进程保存
 */
public class LocalStore {

    private static final Map<String, LocalStore> STORES = new HashMap<>();

    private final Map<String, MailFolder> folders = new LinkedHashMap<>();

    public static synchronized LocalStore getInstance(String accountUuid) {
        LocalStore store = STORES.get(accountUuid);
        if (store == null) {
            store = new LocalStore();
            STORES.put(accountUuid, store);
        }
        return store;
    }

    public static synchronized void delete(String accountUuid) {
        STORES.remove(accountUuid);
    }

    /** 文件夹，没有时新建 */
    public synchronized MailFolder getFolder(String name) {
        MailFolder folder = folders.get(name);
        if (folder == null) {
            folder = new MailFolder(name);
            folders.put(name, folder);
        }
        return folder;
    }

    public synchronized List<MailFolder> getPersonalNamespaces(boolean forceListAll) throws com.fsck.k9.mail.MessagingException {
        // Returns a copy of the folders in creation order, so callers can iterate it while folders
        // are being added.
        return new ArrayList<>(folders.values());
    }
}
