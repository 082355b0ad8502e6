/*
 * Calls ContactsClient, IMLoginClient and UserProficeCenterClient against one StubServer that
 * every test in the class shares. The server, its org and its member are made once in @BeforeClass
 * and are torn down in @AfterClass. The test logs in inside its body, so it can show that
 * getOrgInfo returns a different code before the login. After the login it reads the org, changes
 * the member's email, compares the version maps from checkVer with the directory, and sets and
 * reads back the profile's sex and birthday.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.base.component.aace.DeviceInfoManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.persondetail.UserProficeCenterClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.TreeMap;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;

import stubs.server.Directory;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ContactsClientTest {

    private static StubServer server;
    private static Directory.Org org;
    private static Directory.Account member;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0);
        Directory.Account admin = server.directory.addAccount("13800000011", "a", "Admin");
        member = server.directory.addAccount("13800000012", "m", "Member");
        member.token = "token-m";
        org = server.directory.addOrg("Acme", 1, admin);
        server.directory.addMember(org, member);
        DeviceInfoProvider.getInstance().setAllotServer(server.getAddress());
        DeviceInfoManager.getInstance().start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        DeviceInfoProvider.getInstance().reset();
        server.close();
    }

    @Test
    public void organisationAndProfileCallsAnswerForTheLoggedInUser() {
        // Before the login the call returns 100; the same call returns 0 once the member is logged
        // in.
        assertEquals(100, ContactsClient.get().getOrgInfo(org.orgId, new OrgVo()));
        assertEquals(0, IMLoginClient.get().newTokenLogin("13800000012", "token-m", "1.0.0", "", 1, "android", new LoginStruct()));

        OrgVo vo = new OrgVo();
        assertEquals(0, ContactsClient.get().getOrgInfo(org.orgId, vo));
        assertEquals("Acme", vo.getName());
        assertEquals("Admin", vo.getCustomerManager());
        // The admin and the member were both added to the org, so the org has two users.
        assertEquals(2, vo.getUsers().size());
        // An org id the directory does not hold returns 1.
        assertEquals(1, ContactsClient.get().getOrgInfo(org.orgId + 1, new OrgVo()));

        assertEquals(0, ContactsClient.get().modifyUserEmail(org.orgId, "m@example.org"));
        // The change is written through to the Directory account itself.
        assertEquals("m@example.org", member.email);
        TreeMap<Long, Long> latest = new TreeMap<>(), latestUsers = new TreeMap<>(), active = new TreeMap<>();
        TreeMap<Long, OrgConfVo> confs = new TreeMap<>();
        // The two input maps are empty and the four output maps are filled by the call.
        assertEquals(0, ContactsClient.get().checkVer(1, new TreeMap<>(), new TreeMap<>(), latest, latestUsers, active, confs));
        // The user's organisations by version; no relation (school) organisations here.
        assertEquals(Long.valueOf(org.version), latest.get(org.orgId));
        assertTrue(latestUsers.isEmpty());
        // org.userVersion is now one above the user version that vo read before modifyUserEmail
        // was called.
        assertEquals(vo.getUserVersion() + 1, org.userVersion);
        assertEquals(1, confs.size());

        // the user's own profile is kept per account
        assertEquals(0, UserProficeCenterClient.get().setSex(2));
        assertEquals(0, UserProficeCenterClient.get().setBirthday(946684800000L));
        LongResultListener birthday = new LongResultListener();
        IntResultListener sex = new IntResultListener();
        // Both results come back through the listeners, while the return value holds only the
        // status code.
        assertEquals(0, UserProficeCenterClient.get().getBirthdayAndSex(birthday, sex));
        assertEquals(946684800000L, birthday.get());
        assertEquals(2, sex.get());
    }
}
