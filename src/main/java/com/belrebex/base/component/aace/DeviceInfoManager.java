package com.belrebex.base.component.aace;

import com.belrebex.base.component.aace.model.SndPkgNode;

/**
 * Sets the transport going: until start() no call goes out. start() then opens the connection
 * in the background.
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
        AaceManager.getInstance().send(new SndPkgNode(2));
    }
}
