/*
 * Runs a token login against local sockets that misbehave on purpose and checks the code the
 * client returns in each case. Each test starts DeviceInfoManager first, and the shared provider
 * is reset afterwards so the next test does not inherit its allot server.
 */
package com.belrebex.base.component.aace;

import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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
        // Port 0 picks a free port on loopback. accept is never called, so nothing answers and the
        // call times out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DeviceInfoProvider.getInstance().setAllotServer("127.0.0.1:" + silent.getLocalPort());
            assertEquals(-90001, tokenLogin(300));
        }
        // the port is closed now: nothing to connect to
        DeviceInfoProvider.getInstance().reset();
        // After reset no server is set, and the call reports -90007, the no-server case of the
        // test name.
        assertEquals(-90007, tokenLogin(300));
    }

    @Test
    public void aCallWaitingWhenTheConnectionBreaksGetsTheDisconnectCode() throws Exception {
        DeviceInfoManager.getInstance().start();
        try (ServerSocket closing = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server takes the request, then drops the connection without a reply.
            new Thread(() -> {
                // Reading one byte waits for the request. Closing the socket then drops the
                // connection with no answer.
                try (Socket socket = closing.accept()) {
                    socket.getInputStream().read();
                } catch (IOException ignored) {
                }
            }).start();
            DeviceInfoProvider.getInstance().setAllotServer("127.0.0.1:" + closing.getLocalPort());
            // The long timeout ensures the drop, not the timeout, ends the call.
            assertEquals(-90002, tokenLogin(10000));
        }
    }
}
