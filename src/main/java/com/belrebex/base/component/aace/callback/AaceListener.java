package com.belrebex.base.component.aace.callback;

/**
 * Told when the server drops the connection, and with it the login.
 */
public interface AaceListener {

    void onLoginInvalid();
}
