package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.qoffice.app.DataRegistry;

/**
 * Starts the IM syncs after a login. It keeps the private group version and the kick flag that
 * the login hands over, and runs the offline loads of OfflineMessageLoader with them.
 */
public class ImSyncManager {
    private static ImSyncManager instance;

    private long privateGroupVersion;
    private boolean kick;

    private ImSyncManager() {
    }

    public static ImSyncManager getInstance() {
        if (instance == null) {
            instance = new ImSyncManager();
        }
        return instance;
    }

    public void setPrivateGroupVersion(long privateGroupVersion) {
        this.privateGroupVersion = privateGroupVersion;
    }

    public void setKick(boolean kick) {
        this.kick = kick;
    }

    /**
     * Loads the conversations against the group version of the login, then the assistant
     * messages (fully again after a kick), the messages deleted elsewhere and the user's own
     * smiles.
     */
    public void syncConversations() {
        OfflineMessageLoader loader = OfflineMessageLoader.getInstance();
        loader.loadConversations(privateGroupVersion);
        loader.loadAssistantMessages(kick);
        loader.syncDeletedMessages();
        DataRegistry.getInstance().getImMessageRepository().clearSmiles();
    }

    public void syncGroupMessages() {
        OfflineMessageLoader.getInstance().loadGroupUnread();
    }
}
