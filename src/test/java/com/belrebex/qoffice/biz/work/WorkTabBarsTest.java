/*
 * Opens the main screen's work tab against the StubServer and checks what shows beside the cards.
 * The car order bar shows the open order, opens its link when tapped, and hides when the server
 * ends that order. A template recommended by a new member appears on the template card of the
 * organisation set up by giveOrgWithCards. logOut after the test leaves the shared AccountManager
 * logged out.
 */
package com.belrebex.qoffice.biz.work;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrebex.base.core.widget.TipBar;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.CarOrderService;
import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * What the work tab shows beside its cards: the user's open car order in its bar, until the order's
 * end is pushed, and on the industry-template card the templates that members recommended to the
 * organisation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WorkTabBarsTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theWorkTabShowsTheOpenCarOrderAndTheRecommendedTemplates() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Intent start = logIn("13800001661");
        Directory.Account me = server.directory.accounts.get("13800001661");
        // The first order is ended at once, so only the second is open, and the bar must show it
        // rather than the ended one.
        server.carOrders.end(server.carOrders.addOrder(me, "Ride to the airport", "https://cars.example/order/1"));
        CarOrderService.Order ride = server.carOrders.addOrder(me, "Ride to the station", "https://cars.example/order/2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        // Idling the main looper lets the tab switch settle before the bar is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TipBar bar = main.findViewById(R.id.tb_didi_status);
        waitFor(() -> "Ride to the station".equals(bar.getText()));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Ride to the station", bar.getText());
        UserTaps.tap(bar);
        // The tap starts an activity whose data is the open order's link.
        assertEquals("https://cars.example/order/2", shadowOf(main).getNextStartedActivity().getDataString());

        // The order's end reaches the tab as a push: the bar goes.
        server.carOrders.end(ride);
        // The order is ended only on the server, with no action in the app, and the bar must still
        // hide.
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());

        // The organisation with cards comes after the bar checks, on the same logged-in account;
        // WorkTabTest.org then holds it.
        WorkTabTest.giveOrgWithCards("13800001661");
        // Card 16 of type 24 is the template card.
        server.cardCenter.org(WorkTabTest.org.orgId).cards.add(WorkTabTest.card(16, "Templates", 24));
        Directory.Account li = server.directory.addAccount("13800001662", "x", "Li");
        server.directory.addMember(WorkTabTest.org, li);
        server.templates.recommend(WorkTabTest.org.orgId, li, 81, "Retail shop", 1);
        View list = main.findViewById(R.id.prv_work_list);
        // The entry must read the recommender's name joined to the template name by 推荐：.
        waitFor(() -> WorkTabTest.texts(list).contains("Li推荐：Retail shop"));
        assertTrue(WorkTabTest.texts(list).toString(), WorkTabTest.texts(list).contains("Li推荐：Retail shop"));
    }
}
