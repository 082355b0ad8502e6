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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.dialog.AutoSignDialog;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.ibeacon.IBeacon;
import com.belrebex.protocol.signinsettingstruct.SignInAddr;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.sign.ibeacon.IBeaconAddActivity;
import com.belrebex.qoffice.biz.sign.ibeacon.IBeaconDetailActivity;
import com.belrebex.qoffice.jsbridge.WebBridgeTrustTest;
import com.belrebex.qoffice.biz.sign.model.SignArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

        WebBridgeTrustTest.navigate(WebBridgeTrustTest.find(attendancePage().getWindow().getDecorView()), "native://switchfullautosign?callback=onSwitched&data="
                + data("{\"isopen\":true,\"orgid\":" + org.orgId + "}"));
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
        MeTabSettingTest.waitFor(() -> !signInsOf(server, me).isEmpty());
        assertEquals(1, signInsOf(server, me).size());
        SignInSrvService.SignIn signIn = signInsOf(server, me).get(0);
        assertEquals(me.uid, signIn.uid);
        assertEquals(org.orgId, signIn.orgId);
        assertEquals("Depot", signIn.place);
        // A background sign.
        assertEquals(1, signIn.mode);
        assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);
    }

    /**
     * The app opened at a sign point after the duty period's end signs the user off at once and
     * says so, with the time; opened there again before the next sign is due, it signs nothing.
     */
    @Test
    public void theAppOpenedAtASignPointSignsOffAndSaysSoOnceUntilTheNextSignIsDue() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Intent main = MeTabSettingTest.logIn("13900000402");
        Directory.Account me = server.directory.accounts.get("13900000402");
        Directory.Org org = server.directory.addOrg("Early", 1, me);
        SignInSettingService.Setting setting = server.signInSettings.setting(org.orgId);
        // A period that ended a minute ago (just before midnight for a run in the day's first two
        // minutes), so the next on-duty time is about a day away.
        java.util.Calendar now = java.util.Calendar.getInstance();
        int end = Math.max(now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) - 1, 0);
        end = end == 0 ? 1439 : end;
        setting.frames.add(new String[] {String.format("%02d:%02d", (end - 1) / 60, (end - 1) % 60),
                String.format("%02d:%02d", end / 60, end % 60)});
        setting.points.add(point("Gate", 31.2304, 121.4737));
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        openAtTheGate(main, locations);
        MeTabSettingTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AutoSignDialog);
        List<SignInSrvService.SignIn> mine = signInsOf(server, me);
        assertEquals(1, mine.size());
        SignInSrvService.SignIn signIn = mine.get(0);
        assertEquals("Gate", signIn.place);
        // A sign on opening the app.
        assertEquals(0, signIn.mode);
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
        assertEquals("下班快捷打卡 · " + DateUtils.formatTime(signIn.time), tips.getText().toString());

        // Opened again at the point before the next sign is due (halfway to the next on-duty
        // time): nothing is signed.
        openAtTheGate(main, locations);
        MeTabSettingTest.waitFor(() -> signInsOf(server, me).size() > 1);
        assertEquals(1, signInsOf(server, me).size());
    }

    /**
     * The attendance web page adds an iBeacon device through the add page and shows it through
     * the detail page; each page's result goes back to the web page's waiting call.
     */
    @Test
    public void anIBeaconDeviceAddedFromItsPageIsShownByItsDetailPage() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        MeTabSettingTest.logIn("13900000403");
        Directory.Account me = server.directory.accounts.get("13900000403");
        Directory.Org org = server.directory.addOrg("Beacons", 1, me);
        CommonWebViewActivity web = attendancePage();
        WebView page = WebBridgeTrustTest.find(web.getWindow().getDecorView());

        WebBridgeTrustTest.navigate(page, "native://addibeacon?callback=onAdded&data=" + data("{\"orgId\":" + org.orgId + "}"));
        ShadowActivity.IntentForResult addStart = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(120, addStart.requestCode);
        IBeaconAddActivity add = Robolectric.buildActivity(IBeaconAddActivity.class, addStart.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_device_name)).setText("Front door");
        ((EditText) add.findViewById(R.id.et_device_id)).setText("AC:23:3F:01:02:03");
        add.findViewById(R.id.btn_save).performClick();
        MeTabSettingTest.waitFor(add::isFinishing);
        shadowOf(web).receiveResult(addStart.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("javascript:onAdded(\"{}\")", shadowOf(page).getLastLoadedUrl());

        // The page lists the organisation's devices from the backend and opens one.
        IBeacon saved = server.iBeacons.devices.values().iterator().next();
        WebBridgeTrustTest.navigate(page, "native://ibeacondetail?callback=onShown&data="
                + data("{\"id\":" + saved.getId() + ",\"orgId\":" + org.orgId + "}"));
        ShadowActivity.IntentForResult detailStart = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(121, detailStart.requestCode);
        IBeaconDetailActivity detail = Robolectric.buildActivity(IBeaconDetailActivity.class, detailStart.intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_device_name);
        MeTabSettingTest.waitFor(() -> name.getText().length() > 0);
        assertEquals("Front door", name.getText().toString());
        assertEquals("AC:23:3F:01:02:03", ((TextView) detail.findViewById(R.id.tv_device_id)).getText().toString());
        String iBeaconId = ((TextView) detail.findViewById(R.id.tv_ibeacon_id)).getText().toString();
        assertTrue(iBeaconId, !iBeaconId.isEmpty() && iBeaconId.equals(saved.getIBeaconId()));
        detail.finish();
        shadowOf(web).receiveResult(detailStart.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("javascript:onShown(\"{}\")", shadowOf(page).getLastLoadedUrl());
    }

    /** The attendance web page, opened in the app's web screen, whose calls the app's bridge answers. */
    private static CommonWebViewActivity attendancePage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.startWithCookie(caller, "https://attendance.example/index.html", true, false);
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static String data(String json) throws Exception {
        return URLEncoder.encode(json, StandardCharsets.UTF_8.name());
    }

    /** Opens the main screen and gives it a fix at the Gate from each provider. */
    private static void openAtTheGate(Intent main, LocationManager locations) {
        Robolectric.buildActivity(MainActivity.class, main).setup();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(31.2305);
            fix.setLongitude(121.4737);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        }
    }

    private static List<SignInSrvService.SignIn> signInsOf(StubServer server, Directory.Account account) {
        List<SignInSrvService.SignIn> taken = new ArrayList<>();
        for (SignInSrvService.SignIn signIn : server.signIns.signIns) {
            if (signIn.uid.equals(account.uid)) taken.add(signIn);
        }
        return taken;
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
