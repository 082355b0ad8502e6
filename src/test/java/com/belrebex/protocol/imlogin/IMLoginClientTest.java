/*
 * Tests the IMLogin client against a StubServer running in this JVM on a free port, seeded once
 * with one account and one org before any test runs. The server's address is set as the allot
 * server before DeviceInfoManager starts, and the after-class step clears it again and closes the
 * server. Async calls become plain assertions because each callback puts its result on a small
 * blocking queue, which the test polls for up to ten seconds. The codes the tests expect are 0 for
 * success, 308 for a wrong password, 309 for an unknown token, 301 for an unregistered number and
 * 303 for a reused check code.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.base.component.aace.DeviceInfoManager;
import com.belrebex.base.component.aace.AaceManager.Frame;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.im.imsc.SCImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.Directory;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class IMLoginClientTest {

    /**
     * Shared by every test in the class: the server and the records it was seeded with, read back
     * to compare what the client returns.
     */
    private static StubServer server;
    private static Directory.Account account;
    private static Directory.Org org;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress and getPort report afterwards.
        server = new StubServer(0);
        account = server.directory.addAccount("13800000001", "secret", "Li Lei");
        org = server.directory.addOrg("Acme", 2, account);
        // The allot address is set before the manager is started.
        DeviceInfoProvider.getInstance().setAllotServer(server.getAddress());
        DeviceInfoManager.getInstance().start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        DeviceInfoProvider.getInstance().reset();
        server.close();
    }

    /**
     * Each call builds a new device with the same IMEI and model, so every login in the class
     * presents the same device.
     */
    private static GuardDevice device() {
        GuardDevice device = new GuardDevice();
        device.setImei("imei-1");
        device.setModel("robolectric");
        return device;
    }

    /** Logs in with a password through the async call and waits for the callback. */
    private static Object[] passwordLogin(String mobile, String password) throws InterruptedException {
        // Holds one reply: a second callback on the full queue would make add throw on the
        // callback's thread.
        BlockingQueue<Object[]> replies = new ArrayBlockingQueue<>(1);
        IMLoginClient.get().async_newPasswdLogin(mobile, password, "1.0.0", device(), false, 1, "dev", new NewPasswdLoginCallback() {
            @Override
            protected void process(int retval, LoginStruct loginStruct) {
                replies.add(new Object[]{retval, loginStruct});
            }
        });
        // Null if no callback came within ten seconds, so the caller's reply[0] then throws
        // instead of passing.
        return replies.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void passwordLoginReturnsTheSessionTheServerMadeAndTheTokenLogsInAgain() throws Exception {
        Object[] reply = passwordLogin("13800000001", "secret");
        // The code comes back boxed as an Integer, which equals the boxed literal 0.
        assertEquals(0, reply[0]);
        LoginStruct login = (LoginStruct) reply[1];
        assertEquals(account.uid, login.getUserId());
        assertEquals("Li Lei", login.getUserName());
        assertEquals(account.token, login.getLoginToken());
        // Org ids come back as Longs, so the stub's id is boxed to match.
        assertEquals(Long.valueOf(org.orgId), login.getOrgIds().get(0));
        assertEquals(2, login.getOrgStructs().get(0).getEnterpriseType());

        LoginStruct again = new LoginStruct();
        // The token from the first login is sent back through the synchronous call, which returns
        // the code and fills the struct it is given.
        assertEquals(0, IMLoginClient.get().newTokenLogin("13800000001", login.getLoginToken(), "1.0.0", "", 1, "android", again));
        assertEquals(account.uid, again.getUserId());

        // The same account, but the wrong password, the unknown token and the unknown number each
        // give their own code.
        assertEquals(308, passwordLogin("13800000001", "wrong")[0]);
        assertEquals(309, IMLoginClient.get().newTokenLogin("13800000001", "stale", "1.0.0", "", 1, "android", new LoginStruct()));
        assertEquals(301, passwordLogin("13900000000", "secret")[0]);
    }

    @Test
    public void asyncCallsDeliverTheRepliesToTheirCallbacks() throws Exception {
        // Two slots, but each reply is polled before the next call is made, so at most one is
        // waiting at a time.
        BlockingQueue<Object[]> replies = new ArrayBlockingQueue<>(2);
        // The boolean is true only if the request was sent; the reply itself comes through the
        // callback.
        assertTrue(IMLoginClient.get().async_getCheckCode("13800000002", 1, 1, "1.0.0", new GetCheckCodeCallback() {
            @Override
            protected void process(int retval, String checkCode) {
                replies.add(new Object[]{retval, checkCode});
            }
        }));
        Object[] reply = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull(reply);
        assertEquals(0, reply[0]);
        // the number is not registered yet: no user id comes back, the code goes out by SMS
        assertEquals("", reply[1]);
        // The test takes the code from the server's record, as a user would from the SMS.
        String code = server.directory.checkCodes.get("13800000002");

        IMLoginClient.get().async_registUser("13800000002", "Han Meimei", "pw", code, device(), new RegistUserCallback() {
            @Override
            protected void process(int retval) {
                replies.add(new Object[]{retval});
            }
        });
        assertEquals(0, replies.poll(10, TimeUnit.SECONDS)[0]);
        // Registration has created the account on the server under the new number.
        assertEquals("Han Meimei", server.directory.accounts.get("13800000002").name);
        // a check code is good for one use
        IMLoginClient.get().async_checkcodeLogin("13800000002", code, "1.0.0", device(), 1, "dev", new CheckcodeLoginCallback() {
            @Override
            protected void process(int retval, LoginStruct loginStruct) {
                replies.add(new Object[]{retval});
            }
        });
        // The code was used up by the registration, so logging in with it is refused.
        assertEquals(303, replies.poll(10, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void aLoginElsewhereForcesThisConnectionOff() throws Exception {
        BlockingQueue<Integer> kicked = new ArrayBlockingQueue<>(1);
        // Only forceDisconnect records anything; the session and logoff callbacks do nothing here.
        new SCImpl() {
            @Override
            public void renewLoginSession(int uid, byte[] sessionKey) {
            }

            @Override
            public void logoff() {
            }

            @Override
            public void forceDisconnect(int uid) {
                kicked.add(uid);
            }
        };
        // This client logs in first, so it holds the session that the second login is meant to
        // end.
        assertEquals(0, passwordLogin("13800000001", "secret")[0]);

        // A raw socket acts as the second device: the request is packed with the client's own
        // packer, with a different last argument, and framed by hand.
        try (Socket other = new Socket("127.0.0.1", server.getPort())) {
            byte[] request = IMLoginClient.__packNewPasswdLogin("13800000001", "secret", "1.0.0", device(), false, 1, "dev2");
            other.getOutputStream().write(new Frame(Frame.REQUEST, 1, 0, "IMLogin", "newPasswdLogin", request).encode());
            Frame reply = Frame.read(other.getInputStream());
            // The other connection's login succeeds, and the reply is decoded with the client's
            // own unpacker.
            assertEquals(0, IMLoginClient.__unpackNewPasswdLogin(new ResponseNode(reply.retcode, reply.body), new LoginStruct()));
            // The first connection hears of the other login through forceDisconnect, with the
            // account's uid.
            assertEquals(Integer.valueOf(account.uid), kicked.poll(10, TimeUnit.SECONDS));
        }
    }
}
