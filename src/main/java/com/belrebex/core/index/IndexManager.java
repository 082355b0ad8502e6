/*
 * Holds one instance of each index type, each bound to its own cache directory name and Dictionary
 * flag value, and starts or stops them together. loadAll submits each index's load for a user to
 * background threads, with the contacts index rebuilt through its own manager. closeAll closes
 * each index and clears the contacts index.
 */
package com.belrebex.core.index;

import com.belrebex.core.contacts.index.ContactIndexManager;
import com.belrebex.core.contacts.index.DepartmentIndex;
import com.belrebex.core.contacts.index.GroupIndex;
import com.belrebex.core.contacts.index.GroupMessageIndex;
import com.belrebex.core.contacts.index.ServicePhoneIndex;
import com.belrebex.core.contacts.index.ShareContactIndex;
import com.belrebex.core.contacts.index.SingleMessageIndex;

public class IndexManager {
    /**
     * Calls getInstance during class initialization, so instance is set as the class loads; the
     * field is public and not final.
     */
    public static IndexManager instance = getInstance();

    /**
     * The same instance under the name the message cache reads.
     */
    public static IndexManager Instance = instance;

    private GroupIndex groupEntry;
    private SingleMessageIndex singleMessageEntry;
    private GroupMessageIndex groupMessageEntry;
    private ServicePhoneIndex servicePhoneEntry;
    private DepartmentIndex departmentEntry;
    private ContactIndexManager contactsEntry;
    private ShareContactIndex shareContactsEntry;

    public GroupIndex getGroupIndex() {
        return groupEntry;
    }

    public SingleMessageIndex getSingleMessageIndex() {
        return singleMessageEntry;
    }

    public GroupMessageIndex getGroupMessageIndex() {
        return groupMessageEntry;
    }

    public ServicePhoneIndex getServicePhoneIndex() {
        return servicePhoneEntry;
    }

    public DepartmentIndex getDepartmentIndex() {
        return departmentEntry;
    }

    public ContactIndexManager getContactsIndex() {
        return contactsEntry;
    }

    public ShareContactIndex getShareContactsIndex() {
        return shareContactsEntry;
    }

    /**
     * The group and message indexes use flag 1 and the others 0; distinct cache names keep each
     * index's files in separate directories.
     */
    private IndexManager() {
        groupEntry = new GroupIndex("groupentry", 1);

        singleMessageEntry = new SingleMessageIndex("singlemessageentry", 1);
        groupMessageEntry = new GroupMessageIndex("groupmessageentry", 1);

        servicePhoneEntry = new ServicePhoneIndex("servicephoneentry", 0);
        departmentEntry = new DepartmentIndex("departmententry", 0);
        contactsEntry = new ContactIndexManager("contactsentry", 0);
        shareContactsEntry = new ShareContactIndex("sharecontactsentry", 0);
    }

    /**
     * Normally returns the instance created at class load; the locked path runs only when instance
     * is null.
     */
    public static IndexManager getInstance() {
        if (instance == null) {
            synchronized (IndexManager.class) {
                if (instance == null) {
                    instance = new IndexManager();
                }
            }
        }

        return instance;
    }

    public void closeAll() {
        // Each BaseIndex close stops the executor that getInstance returns and clears it, so every
        // such call after the first creates a fresh executor only to stop it.
        groupEntry.close();
        singleMessageEntry.close();
        groupMessageEntry.close();
        servicePhoneEntry.close();
        departmentEntry.close();
        contactsEntry.clearAll();
        shareContactsEntry.close();
    }

    public void loadAll(String userId) {
        // Each load is submitted to BackgroundExecutor; tasks they post to IndexExecutor run in
        // posting order on its single thread.
        groupEntry.loadIndexInBackground(userId);
        singleMessageEntry.loadIndexInBackground(userId);
        groupMessageEntry.loadIndexInBackground(userId);
        servicePhoneEntry.loadIndexInBackground(userId);
        departmentEntry.loadIndexInBackground(userId);
        contactsEntry.rebuildForAccountAsync(userId);
        shareContactsEntry.loadIndexInBackground(userId);
    }
}
