package com.belrebex.base.component.aace.callback;

import java.nio.channels.SocketChannel;

/**
 * Hands the connection manager a channel to send on: opened anew when open is set, and logged in
 * first when checkLogin is set. Returns null when none can be had.
 */
public interface AaceHandler {

    SocketChannel check(boolean open, boolean checkLogin);
}
