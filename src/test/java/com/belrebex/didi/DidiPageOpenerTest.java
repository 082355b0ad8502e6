/*
 * Checks the URI that DidiPageOpener starts from a place JSON and a phone. By default the
 * authority is main, with phone, fromlat and fromlng query parameters. A page key becomes the
 * authority instead, a place without coordinates adds no fromlat, and text that is not JSON starts
 * nothing. Each test reads the started intent through the activity's Robolectric shadow.
 */
package com.belrebex.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Didi service opens the ride page from the caller's place, or the page the caller names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiPageOpenerTest {

    @Test
    public void ridePageStartsAtTheGivenPlaceWithThePhone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Latitude 31.2 and longitude 121.5 come back as the strings 31.2 and 121.5 in fromlat and
        // fromlng.
        new DidiPageOpener().opendidi(activity, "{\"latitude\":31.2,\"longitude\":121.5}", "13800000001");
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("main", uri.getAuthority());
        assertEquals("13800000001", uri.getQueryParameter("phone"));
        assertEquals("31.2", uri.getQueryParameter("fromlat"));
        assertEquals("121.5", uri.getQueryParameter("fromlng"));
    }

    @Test
    public void placeWithoutACoordinateSendsNoneAndANamedPageOpensItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DidiPageOpener().opendidi(activity, "{}", "13800000001");
        // With {} there is no latitude, so the parameter is left out rather than sent empty or as
        // 0.
        assertNull(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("fromlat"));

        // An empty phone is accepted when a page is named, and orderList becomes the URI
        // authority.
        new DidiPageOpener().opendidi(activity, "{\"page\":\"orderList\"}", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("orderList", intent.getData().getAuthority());
    }

    @Test
    public void placeThatIsNotJsonOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DidiPageOpener().opendidi(activity, "not json", "1");
        // The parse failure is absorbed: no exception reaches the caller and no activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
