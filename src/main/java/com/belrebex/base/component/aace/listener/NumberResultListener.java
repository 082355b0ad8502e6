package com.belrebex.base.component.aace.listener;

/**
 * Tells whoever asked for a channel whether it is a new connection, which is not logged in yet.
 */
public class NumberResultListener {

    private boolean newConnection;

    public boolean isNewConnection() {
        return newConnection;
    }

    public void setNewConnection(boolean newConnection) {
        this.newConnection = newConnection;
    }
}
