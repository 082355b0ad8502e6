package com.belrebex.qoffice.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * The settings reached from the main screen's "me" tab, and the tab's advert banner, for an account
 * logged in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabSettingTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theMeTabsLogoutGoesBackToTheLoginScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000101")).setup().get();
        main.findViewById(R.id.tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(main, R.id.setting_btn);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        setting.findViewById(R.id.logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The logout event reaches the screens on the main thread, and the settings close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    // After the user switches to an organisation with an advert for the me tab (location 11), the
    // advert, fetched on the switch, fills the tab's banner, which shows.
    @Test
    public void anOrganisationsAdvertShowsOnTheMeTabsBanner() throws Exception {
        Intent start = logIn("13800000102");
        StubServer server = ShadowStandInBackend.server();
        Directory.Account me = server.directory.accounts.get("13800000102");
        Directory.Org[] both = {server.directory.addOrg("Plain Co", 0, me), server.directory.addOrg("Banner Co", 0, me)};
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        waitFor(() -> AccountManager.getInstance().getOrgIds().size() == 2);
        Directory.Org ads = both[0].orgId == AccountManager.getInstance().getCurrentOrgId() ? both[1] : both[0];
        CustomizeCo advert = new CustomizeCo();
        advert.setType(1);
        advert.setImgUrl(server.files.url(server.files.store(new byte[]{1})));
        advert.setExtra("{\"location\":11,\"uuid\":\"me\"}");
        server.customize.add(ads.orgId, advert);

        // The organisation switch, as the work tab's title opens it.
        main.findViewById(R.id.tab_work).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fl_title).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, pick.intent).setup().get();
        ListView rows = orgs.findViewById(R.id.select_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (ads.orgId == ((OrganizationVo) rows.getItemAtPosition(i)).id) rows.performItemClick(null, i, 0);
        }
        shadowOf(main).receiveResult(pick.intent, shadowOf(orgs).getResultCode(), null);
        main.findViewById(R.id.tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("service").getView();
        waitFor(() -> adverts(tab.findViewById(R.id.banner_view)) == 1);
        View banner = tab.findViewById(R.id.banner_view);
        assertEquals(1, adverts(banner));
        assertTrue(banner.isShown() && banner.getHeight() > 0);
    }

    /** The adverts the banner holds. */
    private static int adverts(View banner) {
        return ((LoopPagerAdapter) ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter()).getRealCount();
    }

    /**
     * Logs a new stand-in account in through the login screen, as a user does; returns the main
     * screen's start that it asks for. SQLCipher does not load on the JVM: the account gets the plain
     * database an older install leaves.
     */
    public static Intent logIn(String phone) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Me");
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
        return main[0];
    }

    /** Runs the main looper until done holds, at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
