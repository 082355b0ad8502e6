package com.belrebex.base.component.aace;

import com.belrebex.base.component.aace.listener.NumberResultListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.UUID;

/**
 * Knows the server to connect to (the allot server, "host:port" or host and port) and holds the
 * one connection to it: getChannel reuses it, or opens a new one when asked to or when there is
 * none.
 */
public class DeviceInfoProvider {

    private static final DeviceInfoProvider instance = new DeviceInfoProvider();

    /** Sent with each login to tell this device apart. */
    public String deviceId = UUID.randomUUID().toString();
    public String deviceInfo = "android";

    private String host;
    private int port;
    private SocketChannel channel;
    private boolean refreshed;

    public static DeviceInfoProvider getInstance() {
        return instance;
    }

    /** server is "host:port"; the port is 13000 when left out. */
    public void setAllotServer(String server) {
        int colon = server.lastIndexOf(':');
        if (colon < 0) setAllotServer(server, 13000, -1);
        else setAllotServer(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1).trim()), -1);
    }

    public synchronized void setAllotServer(String host, int port, int backupPort) {
        if (!host.equals(this.host) || port != this.port) reset();
        this.host = host;
        this.port = port;
    }

    public void setServer(String host, int port, int backupPort) {
        setAllotServer(host, port, backupPort);
    }

    public String getHost() {
        return host;
    }

    public synchronized boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    /** True until a connection has been made once. */
    public boolean needsRefresh() {
        return !refreshed;
    }

    public void refresh() {
        getChannel(false, new NumberResultListener());
    }

    /** Returns the connection, opening a new one when open is set or none is up; null on failure. */
    public synchronized SocketChannel getChannel(boolean open, NumberResultListener listener) {
        listener.setNewConnection(false);
        if (!open && isConnected()) return channel;
        reset();
        if (host == null) return null;
        try {
            channel = SocketChannel.open(new InetSocketAddress(host, port));
            refreshed = true;
            listener.setNewConnection(true);
            return channel;
        } catch (IOException e) {
            return null;
        }
    }

    /** Closes the connection; the next call opens a new one. */
    public synchronized void reset() {
        if (channel != null) drop(channel);
    }

    /** Forgets the given connection if it is the current one; returns whether it was. */
    synchronized boolean drop(SocketChannel old) {
        try {
            old.close();
        } catch (IOException ignored) {
        }
        if (channel != old) return false;
        channel = null;
        return true;
    }
}
