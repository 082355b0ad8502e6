/*
 * Runs MailManager's server calls against a StubServer whose Directory holds an admin, a member
 * and an org "Acme" with both as members. Before each test the member logs in by token, after
 * DeviceInfoProvider has been pointed at the server's address and DeviceInfoManager started. After
 * each test the provider is reset and the server closed, so each test gets its own server and
 * login. The test saves mail settings under a domain key, reads them back by another address of
 * that domain, and checks that bindOrgs writes the address onto the server-side account.
 */
package com.belrebex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belrebex.base.component.aace.DeviceInfoManager;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.component.AppContext;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * The login screen's server calls, against the stand-in backend: the mail settings saved for a
 * domain are found by the next user of that domain, and the mail is bound to the chosen organisations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailServerCallsTest {

    private StubServer server;
    private Directory.Account member;
    private Directory.Org org;

    @Before
    public void login() throws Exception {
        // Gives AppContext the Robolectric application before any manager or client is used.
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new StubServer(0);
        Directory.Account admin = server.directory.addAccount("13800000021", "a", "Admin");
        member = server.directory.addAccount("13800000022", "m", "Member");
        // This token must match the one passed to newTokenLogin below, whose result of 0 the setup
        // asserts.
        member.token = "token-m";
        org = server.directory.addOrg("Acme", 1, admin);
        server.directory.addMember(org, member);
        // The address is set before start() so that the client calls after it reach this server.
        DeviceInfoProvider.getInstance().setAllotServer(server.getAddress());
        DeviceInfoManager.getInstance().start();
        assertEquals(0, IMLoginClient.get().newTokenLogin("13800000022", "token-m", "1.0.0", "", 1, "android", new LoginStruct()));
    }

    @After
    public void stop() throws Exception {
        // Undoes setAllotServer before the server goes away, so the next setup points the provider
        // at its own new server.
        DeviceInfoProvider.getInstance().reset();
        server.close();
    }

    @Test
    public void savedDomainSettingsAreFoundByTheNextLoginAndTheMailIsBoundToTheOrgs() {
        MailManager manager = MailManager.getInstance();
        // Nothing is saved for corp.cn yet, so the lookup yields no config.
        assertNull(manager.requestMailConfig("li@corp.cn").blockingFirst().getMailConfig());

        MailConfig config = new MailConfig();
        config.imap = false;
        config.incomingHost = "pop.corp.cn";
        config.incomingPort = 995;
        config.outgoingHost = "smtp.corp.cn";
        config.outgoingPort = 465;
        // The key joins the domain and "pop3", which agrees with imap being false; the lookup
        // below uses a different address of the same domain.
        manager.saveConfig("corp.cn_pop3", config).blockingAwait();

        MailConfig found = manager.requestMailConfig("wang@corp.cn").blockingFirst().getMailConfig();
        assertEquals("pop3://pop.corp.cn:995", found.getIncoming());
        assertEquals("smtp.corp.cn", found.outgoingHost);
        // A saved domain does not answer for another domain.
        assertNull(manager.requestMailConfig("li@other.cn").blockingFirst().getMailConfig());

        // member is the logged-in user, so binding the address to the org shows up as that
        // account's email.
        manager.bindOrgs(new ArrayList<>(Arrays.asList(org.orgId)), "li@corp.cn").blockingAwait();
        assertEquals("li@corp.cn", member.email);
    }
}
