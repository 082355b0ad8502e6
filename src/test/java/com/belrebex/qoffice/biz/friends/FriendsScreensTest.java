package com.belrebex.qoffice.biz.friends;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;

import stubs.server.Directory;

/** The add-friend screens: search a mobile, open the person found, send the request. */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aMobileSearchedOpensThePersonWhoIsThenAskedToBeAFriend() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016201", EncryptUtils.encrypt("secret"), "Me");
        Directory.Account wu = directory.addAccount("13800016202", EncryptUtils.encrypt("secret"), "Wu");
        logIn(me, "13800016201");
        // The search screen's "add by number" row opens the person searchUser finds, as here.
        List<SimpleUser> found = new ArrayList<>();
        DataRegistry.getInstance().getFriendsRepository().searchUser(wu.mobile, new com.belrebex.base.core.util.DataCallback<SimpleUser>() {
            @Override
            public void onDataReceived(SimpleUser data) {
                found.add(data);
            }
        });
        waitFor(() -> !found.isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startFromFriend(caller, null, found.get(0), com.belrebex.qoffice.biz.friends.data.FriendSource.SOURCE_NET);
        Intent[] next = {shadowOf(caller).getNextStartedActivity()};
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, next[0]).setup().get();
        waitFor(() -> detail.findViewById(com.belrebex.hbcy.R.id.fnn_buttom_text) != null);
        detail.findViewById(com.belrebex.hbcy.R.id.fnn_buttom_text).performClick();
        Intent verify = shadowOf(detail).getNextStartedActivity();
        assertNotNull(verify);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        ((EditText) verification.findViewById(com.belrebex.hbcy.R.id.et_verification)).setText("Hello Wu");
        verification.findViewById(com.belrebex.hbcy.R.id.btn_send_request).performClick();
        waitFor(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }

    /** Logs the stand-in account in through the login screen (password "secret"). */
    static Intent logIn(Directory.Account account, String phone) throws Exception {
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
