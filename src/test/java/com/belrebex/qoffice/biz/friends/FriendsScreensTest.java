package com.belrebex.qoffice.biz.friends;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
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
    public void thePersonFoundByMobileIsAskedToBeAFriendFromTheDetailPage() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016201", EncryptUtils.encrypt("secret"), "Me");
        Directory.Account wu = directory.addAccount("13800016202", EncryptUtils.encrypt("secret"), "Wu");
        ContactsScreensTest.logIn(me, "13800016201");
        // The search screen's "add by number" row opens the person searchUser finds, as here (the
        // screen's own list stays empty here: the search dictionary cannot open its files).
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

    @Test
    public void matchingThePhoneBookFindsTheRegisteredContactAndOpensTheAddPage() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016211", EncryptUtils.encrypt("secret"), "Me");
        Directory.Account xu = directory.addAccount("13800016212", EncryptUtils.encrypt("secret"), "Xu");
        ContactsScreensTest.logIn(me, "13800016211");
        // The phone book: Xu, and a number no account has.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor rows = new MatrixCursor(projection);
                rows.addRow(new Object[]{"Xu Lan", "X", 1L, "138 0001 6212", 1});
                rows.addRow(new Object[]{"Nobody", "N", 2L, "13900016219", 1});
                return rows;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchContactsActivity.start(caller);
        MatchContactsActivity match = Robolectric.buildActivity(MatchContactsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.tap(match, com.belrebex.hbcy.R.id.btn_match);
        waitFor(match::isFinishing);
        assertEquals(AddContactsFriendActivity.class.getName(), shadowOf(match).getNextStartedActivity().getComponent().getClassName());
        List<ContactsMatchedVo> matched = DataRegistry.getInstance().getFriendsRepository().getMatchedContacts();
        assertEquals(1, matched.size());
        assertEquals(xu.uid + " Xu Lan", matched.get(0).getUid() + " " + matched.get(0).getName());
    }

}
