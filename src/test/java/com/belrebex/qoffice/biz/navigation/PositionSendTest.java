/*
 * Tests the position screens with the device's location and geocoder under the test's control:
 * HostGeocoder, registered through @Config, answers reverse lookups with two places at whatever
 * point is asked and name lookups from a two-entry table. locations() grants location permission
 * and enables the GPS and network providers, and fixAt pushes a fix to each. Each screen is opened
 * through its own start method from a bare host activity, built from the recorded intent, and its
 * result intent or next started activity is checked. In openedAtTheFix and the tests like it, the
 * fix is sent only after the screen is built, so the screen receives it as a new location.
 */
package com.belrebex.qoffice.biz.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImAddressVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The position screen, opened as the chat opens it, lists the places at the device's fix and sends the picked one back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PositionSendTest.HostGeocoder.class)
public class PositionSendTest {

    /** Host fact: the device's geocoder knows two places at the fix. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Reports a geocoder as available, so code that checks isPresent uses it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Both places take the asked coordinates and maxResults is ignored, so a place picked
            // from the fix's list carries the fix's latitude.
            List<Address> found = new ArrayList<>();
            for (String name : new String[] {"People's Square", "Nanjing Road"}) {
                Address address = new Address(Locale.CHINA);
                address.setFeatureName(name);
                address.setAddressLine(0, name + ", Shanghai");
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                found.add(address);
            }
            return found;
        }

        /** By name: the places of the town whose name holds it. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            // Each entry is a name and a latitude; all of them share the longitude 121.4737.
            for (Object[] place : new Object[][] {{"People's Square", 31.2304}, {"Jing'an Temple", 31.2235}}) {
                // A case-sensitive substring test: "Zoo" matches no entry, "Temple" only the
                // second, and an empty name matches both.
                if (!((String) place[0]).contains(name)) continue;
                Address address = new Address(Locale.CHINA);
                address.setFeatureName((String) place[0]);
                address.setAddressLine(0, place[0] + ", Shanghai");
                // The latitude was boxed into the Object table, so it is unboxed through Double.
                address.setLatitude((Double) place[1]);
                address.setLongitude(121.4737);
                found.add(address);
            }
            return found;
        }
    }

    @Test
    public void thePlacesAtTheFixAreListedAndThePickedOneIsSentBack() throws Exception {
        PositionSendActivity screen = openedAtTheFix();
        ListView places = screen.findViewById(R.id.pois_list);
        MeTabSettingTest.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // Exactly the two places HostGeocoder returns for the fix.
        assertEquals(2, places.getAdapter().getCount());

        // The second place is picked and sent.
        places.getAdapter().getView(1, null, places).performClick();
        UserTaps.tap(screen, R.id.tv_right);
        Intent sent = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Nanjing Road", sent.getStringExtra("title"));
        // 31.2304 is the fix's latitude, copied into both places by HostGeocoder.
        assertEquals(31.2304, sent.getDoubleExtra("latitude", 0), 1e-6);
    }

    /** A place searched by name, after a word with no hit, is listed first and sent. */
    @Test
    public void aSearchedPlaceIsListedFirstAndSent() throws Exception {
        PositionSendActivity screen = openedAtTheFix();
        ListView places = screen.findViewById(R.id.pois_list);
        MeTabSettingTest.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The search field starts the search screen for result.
        UserTaps.tap(screen, R.id.search_text);
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        PositionSearchActivity finder = Robolectric.buildActivity(PositionSearchActivity.class, search.intent).setup().get();
        TextView box = finder.findViewById(com.belrebex.base.R.id.et_search);
        TextView noHit = finder.findViewById(com.belrebex.base.R.id.tv_no_result);
        // The no-result line stays hidden until a word has been searched.
        assertFalse(noHit.isShown());
        UserTaps.type(box, "Zoo");
        MeTabSettingTest.waitFor(noHit::isShown);
        assertEquals("未找到“Zoo”相关结果", noHit.getText().toString());
        UserTaps.type(box, "Temple");
        RecyclerView found = finder.findViewById(R.id.aps_recycleview);
        MeTabSettingTest.waitFor(() -> found.getChildCount() > 0);
        // Only "Jing'an Temple" contains "Temple".
        assertEquals(1, found.getChildCount());
        assertFalse(noHit.isShown());
        found.getChildAt(0).performClick();
        // The search screen's own result code and intent are handed back to the position screen.
        shadowOf(screen).receiveResult(search.intent, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());

        // Three rows: the two places at the fix plus the searched one.
        MeTabSettingTest.waitFor(() -> places.getAdapter().getCount() == 3);
        // Sent without picking a row, so the searched place is the one sent.
        UserTaps.tap(screen, R.id.tv_right);
        Intent sent = shadowOf(screen).getResultIntent();
        assertEquals("Jing'an Temple", sent.getStringExtra("title"));
        assertEquals(31.2235, sent.getDoubleExtra("latitude", 0), 1e-6);
    }

    /** A word searched, cleared with the delete icon and typed again, finds its place again. */
    @Test
    public void aSearchClearedAndTypedAgainFindsItsPlaceAgain() throws Exception {
        PositionSendActivity screen = openedAtTheFix();
        ListView places = screen.findViewById(R.id.pois_list);
        MeTabSettingTest.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        UserTaps.tap(screen, R.id.search_text);
        PositionSearchActivity finder = Robolectric.buildActivity(PositionSearchActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        TextView box = finder.findViewById(com.belrebex.base.R.id.et_search);
        RecyclerView found = finder.findViewById(R.id.aps_recycleview);
        UserTaps.type(box, "Temple");
        MeTabSettingTest.waitFor(() -> found.getChildCount() > 0);
        // The delete icon clears the search box before the same word is typed again.
        UserTaps.tap(finder, com.belrebex.base.R.id.img_delete);
        UserTaps.type(box, "Temple");
        MeTabSettingTest.waitFor(() -> found.getChildCount() > 0);
        assertEquals(1, found.getChildCount());
    }

    /** A position looked at, as a web page's bridge opens it, is navigated to from the device's fix. */
    @Test
    public void aLookedAtPositionIsNavigatedToFromTheFix() throws Exception {
        // Permission and providers are set before the screen is built; the fix follows after.
        LocationManager locations = locations();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PositionLookActivity.startWithLocation(page, "Jing'an Temple", "Nanjing West Road, Shanghai", 31.2235, 121.4453);
        PositionLookActivity screen = Robolectric.buildActivity(PositionLookActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Jing'an Temple", ((TextView) screen.findViewById(R.id.locationtext)).getText().toString());
        // The navigate button waits for a fix, so it is enabled only after this one arrives.
        fixAt(locations, 31.2304, 121.4737);
        View navigate = screen.findViewById(R.id.sure);
        MeTabSettingTest.waitFor(navigate::isEnabled);
        UserTaps.tap(navigate);

        // No map app is installed: the first choice is the map's web route.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Three route choices are offered.
        assertEquals(3, choices.getAdapter().getCount());
        choices.performItemClick(null, 0, 0);
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), route.getComponent().getClassName());
        // The route URL runs from the fix to the looked-at point; the URL itself is the message
        // shown if either check fails.
        assertTrue(route.getStringExtra("url"), route.getStringExtra("url").contains("from=31.2304,121.4737"));
        assertTrue(route.getStringExtra("url"), route.getStringExtra("url").contains("to=31.2235,121.4453"));
        UserTaps.tap(screen, R.id.back);
        assertTrue(screen.isFinishing());
        // A red packet's place, as its address opens it: 返回 leaves it too.
        ImAddressVo place = new ImAddressVo();
        place.setTitle("Jing'an Temple");
        PositionDetailActivity.start(page, place, new LatLng(31.2304, 121.4737));
        PositionDetailActivity detail = Robolectric.buildActivity(PositionDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        UserTaps.tap(detail, R.id.back);
        assertTrue(detail.isFinishing());
    }

    /** A place picked with a sending range of 1 km, as a sign-in's range setting opens the screen. */
    @Test
    public void aPlaceIsSentWithTheRangePickedForIt() throws Exception {
        LocationManager locations = locations();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the screen with the two codes the sign-in's range setting passes.
        PositionSendActivity.startForBizCode(caller, 2, 109);
        PositionSendActivity screen = Robolectric.buildActivity(PositionSendActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // The fix is sent after the screen is built, as in openedAtTheFix.
        fixAt(locations, 31.2304, 121.4737);
        ListView places = screen.findViewById(R.id.pois_list);
        MeTabSettingTest.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The address row opens the popup of ranges, where childShowing finds the child showing
        // "1千米".
        UserTaps.tap(screen, R.id.address_layout);
        UserTaps.tap(MeTabSettingTest.childShowing((ViewGroup) latestPopup().getContentView(), "1千米"));
        assertEquals("1千米内", ((TextView) screen.findViewById(R.id.address_scope)).getText().toString());
        UserTaps.tap(screen, R.id.tv_right);
        // The range comes back in the "scope" extra as 1000, the metres in 1 km.
        assertEquals(1000, shadowOf(screen).getResultIntent().getIntExtra("scope", 0));
    }

    /** A position received in a chat is forwarded from its screen's more menu to a chat the user picks. */
    @Test
    public void aReceivedPositionIsForwardedFromItsMoreMenu() {
        PositionMessageVo message = new PositionMessageVo();
        // Status and type are set as a received message has them; type 26 must come back unchanged
        // in the forwarded message.
        message.status = 1;
        message.type = 26;
        message.positionVo = new PositionVo();
        message.positionVo.setTitle("Yu Garden");
        message.positionVo.setLatitude(31.2272);
        message.positionVo.setLongitude(121.4921);
        message.positionVo.setPath("yu.png");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PositionLookActivity.startWithMessage(chat, message);
        PositionLookActivity screen = Robolectric.buildActivity(PositionLookActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        UserTaps.tap(screen, R.id.tv_right);
        // The first item of the more menu forwards the position.
        UserTaps.tap(((ViewGroup) latestPopup().getContentView()).getChildAt(0));
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectChatActivity.class.getName(), forward.getComponent().getClassName());
        // The forwarded message travels as the parcelable "message" extra of the chat picker.
        ForwardMessageVo sent = forward.getParcelableExtra("message");
        assertEquals(26, sent.getType());
        assertEquals("Yu Garden", sent.getPositionVo().getTitle());
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps the most recently shown popup window on the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The position screen, opened as the chat opens it, at the device's fix. */
    private static PositionSendActivity openedAtTheFix() {
        LocationManager locations = locations();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with the code the chat passes, then built from the intent the start call
        // recorded.
        PositionSendActivity.start(chat, 108);
        PositionSendActivity screen = Robolectric.buildActivity(PositionSendActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        fixAt(locations, 31.2304, 121.4737);
        return screen;
    }

    /** The device's location, which the app may use, from both of its providers. */
    private static LocationManager locations() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so location is readable with either provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return locations;
    }

    private static void fixAt(LocationManager locations, double latitude, double longitude) {
        // The same point goes to each provider, so whichever one the screen listens to receives
        // it.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // Accuracy 10 m, the current wall time and the current elapsed realtime, so the fix
            // reads as new against both clocks.
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
        }
    }
}
