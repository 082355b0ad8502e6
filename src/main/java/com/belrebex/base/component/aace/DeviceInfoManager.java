package com.belrebex.base.component.aace;

/**
 * Sets the transport going: until start() no call goes out. start() then connects in the
 * background, unless a connection is up already.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager instance = new DeviceInfoManager();

    protected DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return instance;
    }

    public void start() {
        AaceManager.getInstance().started = true;
        AaceManager.getInstance().connect();
    }
}
