/*
 * Runs the work-track screens end to end under Robolectric against the StubServer returned by
 * ShadowStandInBackend.server(). Each test logs in through the MeTabSettingTest or
 * ContactsScreensTest helpers and seeds that server's directory and track map directly. It then
 * builds each screen from the intent the previous screen started, since Robolectric only records
 * started activities. Asynchronous results are polled with MeTabSettingTest.waitFor. The @After
 * method logs out so the next test starts with no session; the login test also calls it between
 * its two accounts.
 */
package com.belrebex.qoffice.biz.trail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.belrebex.base.core.db.entity.TrailRecordEntity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.trail.data.TrailRecordCache;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.trail.presenter.TrailMemberListActivity;
import com.belrebex.qoffice.biz.trail.presenter.TrailMembersActivity;
import com.belrebex.qoffice.biz.trail.presenter.TrailSettingActivity;
import com.belrebex.qoffice.biz.trail.presenter.myreceived.TrailMyReceivedActivity;
import com.belrebex.qoffice.biz.trail.presenter.myreceived.TrailReceivedCountActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailMyCountActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.protocol.workingTrack.ContrailInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * A work track recorded by the app's track service from the device's fixes is uploaded to the
 * stand-in backend with its distance, and read back from there.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailUploadTest {

    /**
     * Idling first runs work still posted on the main looper before the logout. The logout is
     * skipped when no one is logged in, and its callback is ignored.
     */
    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * The track screen's start: its settings confirmed, the track service runs and records the
     * fixes; the stop, confirmed, uploads the finished track.
     */
    @Test
    public void aTrackStartedMovedAndStoppedOnTheScreenIsUploadedWithItsDistanceAndReadBack() throws Exception {
        // The server's track map is read later, both to look up the uploaded track and to check
        // that the stop adds no new entry.
        StubServer server = ShadowStandInBackend.server();
        MeTabSettingTest.logIn("13900000501");
        Directory.Account me = server.directory.accounts.get("13900000501");
        // Creates an organisation holding this account and makes its id the current one, so the
        // app works under that organisation.
        Directory.Org org = server.directory.addOrg("Couriers", 1, me);
        AccountManager.getInstance().setCurrentOrgId(org.orgId);

        Application app = RuntimeEnvironment.getApplication();
        // The locations below are simulated for the GPS provider, so that provider is enabled and
        // both location permissions are granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Host fact: binding the track service creates it and hands its binder over.
        Intent bind = new Intent(app, TrailService.class);
        // The created service's binder is registered for TrailService's component, so a
        // bindService call from the app connects to this same instance.
        TrailService service = Robolectric.buildService(TrailService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrailService.class), service.onBind(bind));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // TrailActivity.start only records an intent on the plain page. The screen is then built
        // from that intent, so it gets the same extras.
        TrailActivity.start(page);
        TrailActivity trail = Robolectric.buildActivity(TrailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        UserTaps.tap(trail, R.id.rl_start_locate);
        shadowOf(Looper.getMainLooper()).idle();
        // The start tap launches the settings screen for a result; its intent is taken from the
        // shadow to build that screen.
        ShadowActivity.IntentForResult settingsStart = shadowOf(trail).getNextStartedActivityForResult();
        TrailSettingActivity settings = Robolectric.buildActivity(TrailSettingActivity.class, settingsStart.intent).setup().get();
        // The track is to end by itself after two hours.
        UserTaps.tap(settings, R.id.ll_close_type);
        ListView closeTypes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Picks the entry at position 2 of the close-type dialog's list by clicking its view as
        // the list would. The text check then confirms the choice reached the settings screen.
        closeTypes.performItemClick(closeTypes.getAdapter().getView(2, null, closeTypes), 2, 2);
        assertEquals("2小时后自动结束", ((TextView) settings.findViewById(R.id.txt_close_type)).getText().toString());
        UserTaps.tap(settings, R.id.tv_confirm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // The settings screen's result code and intent are handed back to the track screen by
        // hand, and the track screen then starts TrailService.
        shadowOf(trail).receiveResult(settingsStart.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrailService.class.getName(), started.getComponent().getClassName());

        // Three fixes about 350 m apart, northwards, one each time the service asks (every 10 s).
        for (int i = 0; i < 3; i++) {
            // Each pass first advances the main looper 11 s, past the 10 s interval, then delivers
            // one location and idles so the app handles it at once. Latitude steps of 0.00315° are
            // about 0.35 km each (0.00315 × about 111 km per degree). Locations at 31.2300,
            // 31.23315 and 31.2363 therefore span two steps, about 0.70 km.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2300 + i * 0.00315);
            fix.setLongitude(121.4737);
            fix.setAccuracy(10);
            // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the
            // location is current on either clock.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The track screen counts down the two hours.
        assertEquals(trail.getString(R.string.trail_countdown, "2小时0分钟"), ((TextView) trail.findViewById(R.id.tv_countdown)).getText().toString());
        // The first fix starts the track on the server; the stop comes once the app has its reply,
        // the track's server id, which it keeps with the record.
        TrailRecordEntity[] kept = new TrailRecordEntity[1];
        // Polls the latest cached record until its record id is non-zero. While no record exists,
        // blockingFirst yields the blank default whose id is 0, so polling goes on. The one-slot
        // array lets the lambda hand the record out.
        MeTabSettingTest.waitFor(() -> (kept[0] = new TrailRecordCache().observeLatestRecord().blockingFirst(new TrailRecordEntity())).getRecordId() != 0);
        // Counting tracks before the stop lets the later check show that the stop completed the
        // existing track rather than adding one.
        int tracksBefore = server.tracks.tracks.size();
        UserTaps.tap(trail, R.id.btn_stop_locate);
        // Confirms the dialog that the stop button opens.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // The records list, past the settings screen that the track screen started before.
        Intent[] recordsStart = new Intent[1];
        // Each poll takes the next started intent off the queue, so older queued intents are
        // passed over until one for TrailRecordActivity appears.
        MeTabSettingTest.waitFor(() -> (recordsStart[0] = shadowOf(trail).getNextStartedActivity()) != null
                && TrailRecordActivity.class.getName().equals(recordsStart[0].getComponent().getClassName()));

        assertEquals(tracksBefore, server.tracks.tracks.size());
        // The record id the app kept is this track's key in the server's map.
        ContrailInfo uploaded = server.tracks.tracks.get(kept[0].getRecordId());
        assertEquals(me.uid, uploaded.getUid());
        // Two steps of about 0.350 km give 0.70 km; the 0.02 tolerance absorbs the gap from that
        // rough estimate.
        assertEquals(0.70, uploaded.getKilometre(), 0.02);
        assertTrue(uploaded.getEndTime() >= uploaded.getBeginTime());

        // The own records list, which the screen opens once the track is finished: the track with
        // its distance; a click opens its detail, read from the server, with that distance.
        TrailRecordActivity list = Robolectric.buildActivity(TrailRecordActivity.class, recordsStart[0]).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_record);
        // Rows load asynchronously, so the test waits until a row with a distance text is bound.
        MeTabSettingTest.waitFor(() -> rows.findViewById(R.id.txt_distance) != null);
        assertTrue(((TextView) rows.findViewById(R.id.txt_distance)).getText().toString().contains("0.7"));
        UserTaps.tap(rows.findViewById(R.id.rl_record_container));
        Intent open = shadowOf(list).getNextStartedActivity();
        // The detail is opened with the server's contrail id under "recordId".
        assertEquals(uploaded.getContrailId(), open.getLongExtra("recordId", 0));
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, open).setup().get();
        TextView distance = shown.findViewById(R.id.txt_distance);
        // Polls until the loaded distance appears. The assertion after it repeats the check with
        // the text as its message, so a failure shows what was displayed.
        MeTabSettingTest.waitFor(() -> distance.getText().toString().contains("0.7"));
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("0.7"));

        // Its own finished track is shared into a chat from its detail.
        UserTaps.tap(shown, R.id.btn_share_to_chat);
        Intent share = shadowOf(shown).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), share.getComponent().getClassName());
        ForwardMessageVo message = share.getParcelableExtra("message");
        // The forwarded message is checked for type 29 and for a track whose record id is the
        // server's contrail id, so the share points at the uploaded track.
        assertEquals(29, message.getType());
        assertEquals(uploaded.getContrailId(), message.getTrailVo().getRecordId());
    }

    /** The track screen's entries open their screens, its help the help page, and its zoom steps the map. */
    @Test
    public void theTrackScreensEntriesOpenTheirScreensAndItsMapZooms() throws Exception {
        // Logs in without seeding any tracks, since only navigation and the map are checked.
        MeTabSettingTest.logIn("13900000515");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TrailActivity.start(page);
        TrailActivity trail = Robolectric.buildActivity(TrailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        UserTaps.tap(trail, R.id.fiw_received);
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // tap's screen.
        assertEquals(TrailMyReceivedActivity.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tap(trail, R.id.fiw_record);
        assertEquals(TrailRecordActivity.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tap(trail, R.id.help_iv);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
        AMap map = ((MapView) trail.findViewById(R.id.map)).getMap();
        // Compared with the starting zoom, one zoom-in gives +1, and two zoom-outs after it give
        // zoom − 1, within 0.01.
        float zoom = map.getCameraPosition().zoom;
        UserTaps.tap(trail, R.id.btn_zoom_big);
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        UserTaps.tap(trail, R.id.btn_zoom_small);
        UserTaps.tap(trail, R.id.btn_zoom_small);
        assertEquals(zoom - 1, map.getCameraPosition().zoom, 0.01);
        // 返回 leaves the start's settings, then the track screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        UserTaps.tap(trail, R.id.rl_start_locate);
        TrailSettingActivity settings = Robolectric.buildActivity(TrailSettingActivity.class, shadowOf(trail).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.tap(settings, R.id.back);
        UserTaps.tap(trail, R.id.back);
        // Both back taps are checked together: the settings screen and then the track screen must
        // both be finishing.
        assertTrue(settings.isFinishing() && trail.isFinishing());
    }

    /**
     * The statistics: the user's own distance by day, from the records list; the month's tracks
     * that colleagues shared, by colleague, and their export to a file.
     */
    @Test
    public void ownAndReceivedDistancesAreAddedUpAndExported() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        MeTabSettingTest.logIn("13900000511");
        Directory.Account me = server.directory.accounts.get("13900000511");
        Directory.Account wu = server.directory.addAccount("13900000512", "", "Wu");
        Directory.Org org = server.directory.addOrg("Surveyors", 1, me);
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        // All seeded times are relative to now. This user has 0.5 and 0.3 km one and two minutes
        // ago, and 1.2 km a day earlier. A colleague shares 2.0 and 1.0 km at the same two times,
        // and 4.5 km a month back.
        long now = System.currentTimeMillis();
        track(server, me, org, now - 60000, 0.5);
        track(server, me, org, now - 120000, 0.3);
        track(server, me, org, now - 86400000L, 1.2);
        // The share list is set on the returned track after track() has stored it; the test relies
        // on the server seeing this change.
        track(server, wu, org, now - 60000, 2.0).setShareUids(new ArrayList<>(Arrays.asList(me.uid)));
        track(server, wu, org, now - 120000, 1.0).setShareUids(new ArrayList<>(Arrays.asList(me.uid)));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        track(server, wu, org, lastMonth.getTimeInMillis(), 4.5).setShareUids(new ArrayList<>(Arrays.asList(me.uid)));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TrailRecordActivity.start(caller);
        // The record list is built from the intent its start method recorded. Its right_tv then
        // opens the user's own statistics.
        TrailRecordActivity records = Robolectric.buildActivity(TrailRecordActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.tap(records, R.id.right_tv);
        TrailMyCountActivity mine = Robolectric.buildActivity(TrailMyCountActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        // Own distances by day: today's 0.5 + 0.3 = 0.8, then the earlier day's 1.2, two rows in
        // that order.
        assertEquals(Arrays.asList("0.8", "1.2"), distances(mine.findViewById(R.id.rv_list), 2));

        // The tracks colleagues shared this month, and their count by colleague.
        TrailMyReceivedActivity.start(caller);
        TrailMyReceivedActivity shared = Robolectric.buildActivity(TrailMyReceivedActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView sharedRows = shared.findViewById(R.id.rv_record);
        List<String> sharedDistances = new ArrayList<>();
        // Rows without a distance text are skipped, and the list is rebuilt on every poll until
        // exactly two distances are shown.
        MeTabSettingTest.waitFor(() -> {
            sharedDistances.clear();
            for (int i = 0; i < sharedRows.getChildCount(); i++) {
                TextView distance = sharedRows.getChildAt(i).findViewById(R.id.txt_distance);
                if (distance != null) sharedDistances.add(distance.getText().toString());
            }
            return sharedDistances.size() == 2;
        });
        assertEquals(2, sharedDistances.size());
        // The newer shared track, 2.0 km from one minute ago, is expected above the 1.0 km track
        // from two minutes ago.
        assertTrue(sharedDistances.toString(), sharedDistances.get(0).contains("2.0") && sharedDistances.get(1).contains("1.0"));
        // The month before holds the one track of then.
        UserTaps.tap(shared, R.id.btn_pre_month);
        MeTabSettingTest.waitFor(() -> sharedRows.getChildCount() > 0 && sharedRows.findViewById(R.id.txt_distance) != null
                && ((TextView) sharedRows.findViewById(R.id.txt_distance)).getText().toString().contains("4.5"));
        assertTrue(((TextView) sharedRows.findViewById(R.id.txt_distance)).getText().toString().contains("4.5"));
        UserTaps.tap(shared, R.id.btn_next_month);
        // The statistics, from the screen's more menu.
        UserTaps.tap(shared, R.id.right_tv);
        // right_tv opens a popup window. Its entry showing the trail_count string is found among
        // the popup's children and tapped.
        UserTaps.tap(MeTabSettingTest.childShowing((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                shared.getString(R.string.trail_count)));
        TrailReceivedCountActivity received = Robolectric.buildActivity(TrailReceivedCountActivity.class, shadowOf(shared).getNextStartedActivity()).setup().get();
        // Received statistics give one row per colleague: this month's two shared tracks add up to
        // 2.0 + 1.0 = 3.0.
        assertEquals(Arrays.asList("3.0"), distances(received.findViewById(R.id.rv_list), 1));
        UserTaps.tap(received, R.id.tv_export);
        Intent[] download = new Intent[1];
        MeTabSettingTest.waitFor(() -> (download[0] = shadowOf(received).getNextStartedActivity()) != null);
        // The export hands a DiskVo to the started screen. The last path segment of its download
        // URL is the file's key in the server's files, whose CSV has one line per colleague with
        // this month's total.
        String url = ((DiskVo) download[0].getParcelableExtra("diskVo")).getDownloadUrl();
        assertEquals("name,km\nWu,3.0\n", new String(server.files.get(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8));
        // The month before counts its track; the one before it says it holds no received track.
        UserTaps.tap(received, R.id.btn_pre_month);
        RecyclerView counted = received.findViewById(R.id.rv_list);
        // A month back the single 4.5 km track is counted. Two months back there is none, and the
        // empty view must show the received_record_empty text.
        MeTabSettingTest.waitFor(() -> counted.getChildCount() == 1 && "4.5".contentEquals(((TextView) counted.getChildAt(0).findViewById(R.id.tv_distance)).getText()));
        UserTaps.tap(received, R.id.btn_pre_month);
        ViewGroup none = received.findViewById(R.id.empty_view);
        MeTabSettingTest.waitFor(none::isShown);
        // Idling after the wait lets pending main-looper work finish before the empty view is
        // checked once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isShown());
        assertNotNull(MeTabSettingTest.childShowing(none, received.getString(R.string.received_record_empty)));
        // 返回 leaves each page.
        for (Activity page : new Activity[] {received, shared, mine, records}) UserTaps.tap(page, R.id.back);
        assertTrue(received.isFinishing() && shared.isFinishing() && mine.isFinishing() && records.isFinishing());
    }

    /** The members tracking now, from the track screen: a colleague on a shared track is on the map and counted. */
    @Test
    public void aColleagueTrackingNowIsShownOnline() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        MeTabSettingTest.logIn("13900000513");
        Directory.Account me = server.directory.accounts.get("13900000513");
        Directory.Account he = server.directory.addAccount("13900000514", "", "He");
        Directory.Org org = server.directory.addOrg("Riders", 1, me);
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        // The running track gets end time 0; the ended one keeps the end time track() gave it.
        // Both are shared with this user, and the online count is expected to be 1, the running
        // track only.
        ContrailInfo running = track(server, he, org, System.currentTimeMillis() - 60000, 0.4);
        running.setEndTime(0);
        running.setEndLocation("31.2304,121.4737,0");
        running.setShareUids(new ArrayList<>(Arrays.asList(me.uid)));
        ContrailInfo ended = track(server, he, org, System.currentTimeMillis() - 600000, 0.2);
        ended.setEndLocation("31.2,121.4,0");
        ended.setShareUids(new ArrayList<>(Arrays.asList(me.uid)));

        Activity trail = Robolectric.buildActivity(Activity.class).setup().get();
        // The members screen is opened through its own launch method from a plain page, not
        // through the track screen.
        TrailMembersActivity.launch(trail);
        TrailMembersActivity members = Robolectric.buildActivity(TrailMembersActivity.class, shadowOf(trail).getNextStartedActivity()).setup().get();
        TextView online = members.findViewById(R.id.tv_online_count);
        // The count arrives after a server reply, so the test waits until the text begins with 1.
        // It then compares it with trail_online_count formatted for 1.
        MeTabSettingTest.waitFor(() -> online.getText().toString().startsWith("1"));
        assertEquals(members.getString(R.string.trail_online_count, 1), online.getText().toString());
        // Tapping the header opens the member list; both screens are then left with back.
        UserTaps.tap(members, R.id.rl_header);
        Intent listed = shadowOf(members).getNextStartedActivity();
        assertEquals(TrailMemberListActivity.class.getName(), listed.getComponent().getClassName());
        TrailMemberListActivity list = Robolectric.buildActivity(TrailMemberListActivity.class, listed).setup().get();
        UserTaps.tap(list, R.id.back);
        UserTaps.tap(members, R.id.back);
        assertTrue(list.isFinishing() && members.isFinishing());
    }

    /**
     * Right after the login, once the main screen that the login starts has synced, the track
     * screen of an organisation's administrator shows 成员位置, which opens the members'
     * positions; a member's shows none.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAdministratorSeesTheMembersPositionsRightAfterLoginAndAMemberDoesNot() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Directory.Account admin = server.directory.addAccount("13900000521", EncryptUtils.encrypt("secret"), "Han");
        Directory.Account member = server.directory.addAccount("13900000522", EncryptUtils.encrypt("secret"), "Wei");
        // The organisation is created with the first account, and the second is only added as a
        // member, so the two accounts differ in their role.
        server.directory.addMember(server.directory.addOrg("Porters", 1, admin), member);
        for (Directory.Account account : new Directory.Account[] {admin, member}) {
            // Holds the admin map instance from before this login. The wait ends once a different
            // instance, compared by identity, has been put in place by the main screen's sync.
            Object before = AccountManager.getInstance().getOrgAdminMap();
            // MainActivity is built from the intent that ContactsScreensTest.logIn returns for
            // this account.
            Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(account, account.mobile)).setup();
            MeTabSettingTest.waitFor(() -> AccountManager.getInstance().getOrgAdminMap() != before);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            TrailActivity.start(page);
            TrailActivity trail = Robolectric.buildActivity(TrailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            // Idles so the track screen has applied the admin check before fiw_member's visibility
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The members entry must be shown for the administrator and hidden for the member.
            assertEquals(account == admin, trail.findViewById(R.id.fiw_member).isShown());
            if (account == admin) {
                // Each entry of the row shows its whole word on one line, 成员位置 beside them.
                for (int entry : new int[] {R.id.back, R.id.fiw_received, R.id.fiw_record, R.id.fiw_member, R.id.help_iv}) {
                    TextView word = trail.findViewById(entry);
                    // Line counts come from real text measuring under the test's NATIVE graphics
                    // mode. Each entry must fit its word on a single line.
                    assertEquals(word.getText().toString(), 1, word.getLineCount());
                }
                UserTaps.tap(trail, R.id.fiw_member);
                assertEquals(TrailMembersActivity.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
            }
            // Logs out after each account, so the next account's login starts from no session.
            logOut();
        }
    }

    private static ContrailInfo track(StubServer server, Directory.Account by, Directory.Org org, long begin, double km) {
        ContrailInfo track = new ContrailInfo();
        // Ids are 100 plus the map's current size, so tracks added only through this helper get
        // distinct ids: 100, 101, 102 and so on.
        track.setContrailId(server.tracks.tracks.size() + 100);
        track.setUid(by.uid);
        track.setUserName(by.name);
        track.setOrgId(org.orgId);
        track.setBeginTime(begin);
        // Each seeded track lasts 30 s and is stored in the server's map before it is returned to
        // the caller.
        track.setEndTime(begin + 30000);
        track.setKilometre(km);
        server.tracks.tracks.put(track.getContrailId(), track);
        return track;
    }

    /** The distances the list shows, once it shows count rows. */
    private static List<String> distances(RecyclerView list, int count) throws Exception {
        // Waits until the adapter is set and exactly count rows are laid out, then reads each
        // row's tv_distance text in order.
        MeTabSettingTest.waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_distance)).getText().toString());
        }
        return shown;
    }
}
