package com.belrebex.qoffice.biz.sign;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * The work tab's sales scene card opens the organisation's sales scene page, which the backend
 * gives; without one it opens the card's own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SalesSceneTest {

    @Test
    public void theSalesSceneCardOpensTheOrganisationsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13900000381")).setup().get();
        StubServer server = ShadowStandInBackend.server();
        Directory.Org org = server.directory.addOrg("Sellers", 1, server.directory.accounts.get("13900000381"));
        CardATO card = new CardATO();
        card.setCardId(31);
        card.setName("Sales");
        card.setType(3);
        card.setXsTag(1);
        card.setInToUrl("http://cards.example/sales");
        card.setShortCuts(new ArrayList<>());
        card.setDatas(new ArrayList<>());
        // The card goes into the card-centre list kept for this organisation's id, which is what
        // the work tab's list is awaited to show.
        server.cardCenter.org(org.orgId).cards.add(card);
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> WorkTabTest.texts(list).contains("Sales"));

        // No page set for the organisation: the card's own.
        assertEquals("http://cards.example/sales", opened(main, list));

        // The page is set only after the first tap, and the same card row then opens it. So the
        // page is looked up on each tap, not kept from when the card was listed.
        server.clockStat.salesScenes.put(org.orgId, "http://scenes.example/sales?org=" + org.orgId);
        assertEquals("http://scenes.example/sales?org=" + org.orgId, opened(main, list));
    }

    /**
     * Taps the card's scene container and returns the URL carried by the screen it starts; the
     * started screen must be the redirect activity.
     */
    private static String opened(MainActivity main, View list) throws Exception {
        UserTaps.tap(list.findViewById(R.id.rl_scene_container));
        // A one-element array lets the lambda store the intent it polled, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so the loop polls until a start
        // appears and keeps that one intent.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Runs the main looper's pending work so that nothing queued by the tap is left over for
        // the next call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonRedirectActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getDataString();
    }
}
