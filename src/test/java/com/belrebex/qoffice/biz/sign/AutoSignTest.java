package com.belrebex.qoffice.biz.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.protocol.signinsettingstruct.SignInAddr;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.sign.model.SignArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Directory;
import stubs.server.SignInSettingService;
import stubs.server.SignInSrvService;
import stubs.server.StubServer;

/**
 * Full auto sign, as the attendance web page turns it on through the app's bridge: the duty times
 * of the organisation come down and set the alarms, and a fix inside one of its sign points signs
 * the user in on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSignTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void fullAutoSignSetsTheAlarmsAndAFenceEnteredSignsIn() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        MeTabSettingTest.logIn("13900000401");
        Directory.Account me = server.directory.accounts.get("13900000401");
        Directory.Org org = server.directory.addOrg("Punctual", 1, me);
        SignInSettingService.Setting setting = server.signInSettings.setting(org.orgId);
        setting.frames.add(new String[] {"09:00", "18:00"});
        setting.points.add(point("Gate", 31.2304, 121.4737));
        setting.points.add(point("Depot", 31.3000, 121.5000));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new SchemaController(page, null).switchfullautosign("switchfullautosign",
                "{\"isopen\":true,\"orgid\":" + org.orgId + "}");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        MeTabSettingTest.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        SignArea area = PreferenceHelper.getInstance().getObject("sign_addr_info", SignArea.class);
        assertEquals(2, area.getSignPoints().size());

        // The fence of the second point is entered, on a device that lets the app locate it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        app.sendBroadcast(new Intent("com.belrebex.qoffice.biz.sign.GEO_FENCE_ACTION")
                .putExtra("customId", "2").putExtra("fenceid", "f2").putExtra("event", 1));
        MeTabSettingTest.waitFor(() -> !server.signIns.signIns.isEmpty());
        assertEquals(1, server.signIns.signIns.size());
        SignInSrvService.SignIn signIn = server.signIns.signIns.get(0);
        assertEquals(me.uid, signIn.uid);
        assertEquals(org.orgId, signIn.orgId);
        assertEquals("Depot", signIn.place);
        // A background sign.
        assertEquals(1, signIn.mode);
        assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);
    }

    private static SignInAddr point(String name, double latitude, double longitude) {
        SignInAddr point = new SignInAddr();
        point.setName(name);
        point.setAddr(name + " road");
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        return point;
    }
}
