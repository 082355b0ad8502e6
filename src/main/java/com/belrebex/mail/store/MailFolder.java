/*
 * Holds one folder's messages in memory, keyed by uid and kept in insertion order, with every
 * access synchronized on the folder.
 */
package com.belrebex.mail.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本机保存的一个邮件文件夹
 */
public class MailFolder {

    private final String name;
    private final Map<String, LocalMessage> messages = new LinkedHashMap<>();

    public MailFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void put(LocalMessage message) {
        // A message whose uid is already present replaces the old one and keeps its place in the
        // order.
        messages.put(message.getUid(), message);
    }

    public synchronized LocalMessage getMessage(String uid) {
        return messages.get(uid);
    }

    public synchronized void remove(String uid) {
        messages.remove(uid);
    }

    public synchronized List<LocalMessage> getMessages() {
        // Returns a copy, so later puts and removes do not change the caller's list.
        return new ArrayList<>(messages.values());
    }

    public synchronized int getUnreadMessageCount() throws com.fsck.k9.mail.MessagingException {
        int count = 0;
        for (LocalMessage message : messages.values()) {
            // Counts every message without the SEEN flag; an empty folder gives 0.
            if (!message.isSet(com.fsck.k9.mail.Flag.SEEN)) {
                count++;
            }
        }
        return count;
    }
}
