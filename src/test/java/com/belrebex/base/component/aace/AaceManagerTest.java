package com.belrebex.base.component.aace;

import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

public class AaceManagerTest {

    @After
    public void dropConnection() {
        DeviceInfoProvider.getInstance().reset();
    }

    private static int tokenLogin(int timeout) {
        return IMLoginClient.get().newTokenLogin("13800000001", "t", "1.0.0", "", 1, "android", new LoginStruct(), timeout, false);
    }

    @Test
    public void aServerThatNeverAnswersTimesOutAndNoServerIsReported() throws Exception {
        DeviceInfoManager.getInstance().start();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DeviceInfoProvider.getInstance().setAllotServer("127.0.0.1:" + silent.getLocalPort());
            assertEquals(-90001, tokenLogin(300));
        }
        // the port is closed now: nothing to connect to
        DeviceInfoProvider.getInstance().reset();
        assertEquals(-90007, tokenLogin(300));
    }
}
