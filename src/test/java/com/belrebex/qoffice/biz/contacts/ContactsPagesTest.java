package com.belrebex.qoffice.biz.contacts;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.Directory;

/** The my-card page and the invite pages, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPagesTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void myCardShowsOneCardPerOrgAndHidesThePhoneOnceSetSo() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016301", EncryptUtils.encrypt("secret"), "Mei");
        me.email = "mei@card.test";
        Directory.Org first = directory.addOrg("Card One", 0, me);
        Directory.Org second = directory.addOrg("Card Two", 0, me);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800016301")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(second.orgId).size() == 1
                && CoreManager.getInstance().getContactManager().getUsersByOrgId(first.orgId).size() == 1);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewMyCardActivity.start(caller);
        NewMyCardActivity card = Robolectric.buildActivity(NewMyCardActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pages = card.findViewById(com.belrebex.hbcy.R.id.page);
        assertEquals(2, pages.getAdapter().getCount());
        View shown = pages.getChildAt(0);
        assertEquals("Mei", ((TextView) shown.findViewById(com.belrebex.base.R.id.tv_name)).getText().toString());
        assertEquals("mei@card.test", ((TextView) shown.findViewById(com.belrebex.hbcy.R.id.tv_email)).getText().toString());
        TextView mobile = shown.findViewById(com.belrebex.hbcy.R.id.tv_mobile);
        assertEquals(View.VISIBLE, mobile.getVisibility());

        assertEquals("138 0001 6301", mobile.getText().toString());
        // The privacy setting: the phone switched off hides it on every card, now and next time.
        card.findViewById(com.belrebex.hbcy.R.id.setting).performClick();
        card.findViewById(com.belrebex.hbcy.R.id.phone_set_sbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(com.belrebex.hbcy.R.id.private_finish_tv).performClick();
        assertEquals(View.GONE, mobile.getVisibility());
        NewMyCardActivity again = Robolectric.buildActivity(NewMyCardActivity.class).setup().get();
        View reopened = ((ViewPager) again.findViewById(com.belrebex.hbcy.R.id.page)).getChildAt(0);
        assertEquals(View.GONE, reopened.findViewById(com.belrebex.hbcy.R.id.tv_mobile).getVisibility());
    }

    /** Logs the stand-in account in through the login screen (password "secret"); the main screen's start. */
    private static Intent logIn(Directory.Account account, String phone) throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPasswd)).setText("secret");
        login.findViewById(com.belrebex.hbcy.R.id.ib_submit).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        return next[0];
    }
}
