package com.belrebex.qoffice.biz.friends;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.core.widget.letter.LetterView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.hbcy.R;
import com.belrebex.uban.UrlConfig;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.DeviceProvider;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
        // Logout runs only when an account is logged in, and its callback result is ignored.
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
        // searchUser answers through a callback, so the user it finds is collected into a list
        // that the following wait can test; found.get(0) would throw if nothing had arrived.
        DataRegistry.getInstance().getFriendsRepository().searchUser(wu.mobile, new com.belrebex.base.core.util.DataCallback<SimpleUser>() {
            @Override
            public void onDataReceived(SimpleUser data) {
                found.add(data);
            }
        });
        waitFor(() -> !found.isEmpty());
        // A bare activity serves as the caller: startFromFriend starts the detail page from it,
        // and the intent it started is read back from the caller's shadow to build that page.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startFromFriend(caller, null, found.get(0), com.belrebex.qoffice.biz.friends.data.FriendSource.SOURCE_NET);
        Intent[] next = {shadowOf(caller).getNextStartedActivity()};
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, next[0]).setup().get();
        // The bottom button is tapped only once the detail page has put it in its layout.
        waitFor(() -> detail.findViewById(com.belrebex.hbcy.R.id.fnn_buttom_text) != null);
        UserTaps.tap(detail, com.belrebex.hbcy.R.id.fnn_buttom_text);
        Intent verify = shadowOf(detail).getNextStartedActivity();
        // Tapping the bottom button must start the verification screen; a null here means no
        // activity was started.
        assertNotNull(verify);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verify).setup().get();
        ((EditText) verification.findViewById(com.belrebex.hbcy.R.id.et_verification)).setText("Hello Wu");
        UserTaps.tap(verification.findViewById(com.belrebex.hbcy.R.id.btn_send_request));
        // Sending finishes the screen, and RESULT_OK is taken as the sign that the request went
        // through.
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
        phoneBook(new Object[]{"Xu Lan", "X", 1L, "138 0001 6212", 1}, new Object[]{"Nobody", "N", 2L, "13900016219", 1});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchContactsActivity.start(caller);
        MatchContactsActivity match = Robolectric.buildActivity(MatchContactsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.tap(match, com.belrebex.hbcy.R.id.btn_match);
        waitFor(match::isFinishing);
        // After matching, the screen finishes and opens the page for adding the contacts it
        // matched.
        assertEquals(AddContactsFriendActivity.class.getName(), shadowOf(match).getNextStartedActivity().getComponent().getClassName());
        List<ContactsMatchedVo> matched = DataRegistry.getInstance().getFriendsRepository().getMatchedContacts();
        // Only Xu is matched, because no account has 13900016219.
        assertEquals(1, matched.size());
        // The name comes from the phone book ("Xu Lan"), not from the account ("Xu"), so the pair
        // reads as uid plus "Xu Lan".
        assertEquals(xu.uid + " Xu Lan", matched.get(0).getUid() + " " + matched.get(0).getName());
    }


    // Matching with the phone offline: the screen says the match failed, and its progress dialog
    // is gone.
    @Test
    public void matchingOfflineSaysItFailedAndLeavesNoProgressShowing() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13877940121", EncryptUtils.encrypt("secret"), "Me");
        ContactsScreensTest.logIn(me, "13877940121");
        phoneBook(new Object[]{"Xu Lan", "X", 1L, "13877940122", 1});
        // With no active network info, the connectivity manager reports the device as offline
        // before the match is tapped.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchContactsActivity.start(caller);
        MatchContactsActivity match = Robolectric.buildActivity(MatchContactsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.tap(match, com.belrebex.hbcy.R.id.btn_match);
        String failed = match.getString(com.belrebex.base.R.string.match_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // getLatestDialog returns the last dialog shown, so this presumes the screen did show a
        // progress dialog and then dismissed it.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    // 通讯录 → 手机通讯录, for a member of an organisation: a finger on a contact's row opens the
    // person's detail with the name and number of the phone book.
    @Test
    public void aPhoneBookRowOpensThePersonsDetail() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016221", EncryptUtils.encrypt("secret"), "Me");
        // The organisation is owned by a separate "Boss" account, with "Me" added to it as a
        // member.
        directory.addMember(directory.addOrg("Book Co", 0, directory.addAccount("13800016222", "x", "Boss")), me);
        phoneBook(new Object[]{"Nobody", "N", 2L, "13900016229", 1});
        // Here the intent returned by logIn is used to build the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800016221")).setup().get();
        // The phone book is page 3 of the contacts tab, and the helper waits until "Nobody" is
        // listed there.
        ListView book = FriendsTest.contactsPage(main, R.string.contacts_tab_address_book, 3, "Nobody");
        UserTaps.tapRow(book, FriendsTest.shownRow(book, "Nobody"));
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        // The extras are joined to compare both at once: "Nobody" plus "13900016229".
        assertEquals("Nobody 13900016229", person.getStringExtra("NAME") + " " + person.getStringExtra("PHONEEXTRA"));
    }

    // 手机通讯录's letter index stands over the list's right side: a finger on a letter shows
    // that letter's section at the list's top, and each shown row carries its own section's
    // letter (on the section's first row) or none, rows being reused as the list jumps. On a
    // phone's screen, with the tab's header shown, a finger reaches the first and last of 26
    // letters.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnAPhoneBookLetterShowsItsSection() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016231", EncryptUtils.encrypt("secret"), "Me");
        directory.addMember(directory.addOrg("Index Co", 0, directory.addAccount("13800016232", "x", "Boss")), me);
        List<Object[]> contacts = new ArrayList<>();
        // This gives 26 letters with three contacts each, 78 in all. The id is the count so far,
        // and the number is "1390001" plus 6300 plus that count: the first is 13900016300 and Z's
        // last is 13900016377.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            for (int i = 0; i < 3; i++) contacts.add(new Object[]{letter + "ee " + i, letter + "EE" + i, (long) contacts.size(), "1390001" + (6300 + contacts.size()), 1});
        }
        phoneBook(contacts.toArray(new Object[0][]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800016231")).setup().get();
        ListView book = FriendsTest.contactsPage(main, R.string.contacts_tab_address_book, 3, "Aee 0");
        LetterView index = ((View) book.getParent()).findViewById(R.id.letter);
        // The index spans the list's full height, which the y formula below relies on.
        assertEquals(book.getHeight(), index.getHeight());
        // The frame draws the column (each letter 2 x the index bar's letter size tall, centred
        // on the index's height); a finger goes to the middle of a letter as drawn.
        index.draw(new Canvas(Bitmap.createBitmap(index.getWidth(), index.getHeight(), Bitmap.Config.ARGB_8888)));
        // The letter size is read from the index bar's style under the list theme, defaulting to
        // 0, and doubled to give one letter's cell height.
        TypedArray bar = new ContextThemeWrapper(main, R.style.mainListViewStyle).obtainStyledAttributes(null,
                com.belrebex.uban.R.styleable.indexBarTheme, com.belrebex.base.R.attr.indexBarStyle, 0);
        float cell = 2 * bar.getDimension(com.belrebex.uban.R.styleable.indexBarTheme_ibLetterSize, 0);
        bar.recycle();
        int[] at = new int[2];
        index.getLocationInWindow(at);
        for (int letter : new int[]{25, 11, 0}) {
            // The column of 26 cells is centred, so its top lies (height − 26·cell)/2 below the
            // index's top, and letter k's middle lies (k + 0.5)·cell further down. For example,
            // with a height of 1000 and a cell of 30, Z (k = 25) is at 110 + 765 = 875 px past the
            // index's top. Letters run Z, L, A: the last, a middle one and the first.
            float y = at[1] + (index.getHeight() - 26 * cell) / 2 + (letter + 0.5f) * cell;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Down and up land at the same point in the middle of the index's width, and they
                // are dispatched at the root view so they pass through the view tree as a real
                // touch would.
                MotionEvent finger = MotionEvent.obtain(0, 0, action, at[0] + index.getWidth() / 2f, y, 0);
                index.getRootView().dispatchTouchEvent(finger);
                finger.recycle();
            }
            // Idling the main looper lets the list finish its jump before the rows are checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The section's second row is expected on screen, for example "Lee 1" for letter 11.
            String shown = (char) ('A' + letter) + "ee 1";
            assertNotNull(shown, FriendsTest.shownRow(book, shown));
            // Checking starts past any header still on screen: header count minus first visible
            // position, floored at 0 once the list has scrolled past the headers.
            for (int i = Math.max(0, book.getHeaderViewsCount() - book.getFirstVisiblePosition()); i < book.getChildCount(); i++) {
                View row = book.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
                TextView section = row.findViewById(R.id.contacts_list_item_section_tv);
                // A row ending in " 0" opens its section and must show its first letter ("Lee 0" →
                // "L"); any other row must show no section text. The row's name serves as the
                // failure message.
                assertEquals(name, name.endsWith(" 0") ? name.substring(0, 1) : "", section.isShown() ? section.getText().toString() : "");
            }
        }
        // The last jump goes to A, so Z's rows must have left the screen.
        assertTrue(FriendsTest.shownRow(book, "Zee 1") == null);
    }

    /** The phone book that the device's contacts provider holds (name, sort key, contact id, number, has a number), readable by the app. */
    private static void phoneBook(Object[]... contacts) {
        // Every query returns all the given rows, whatever its uri, selection or sort. The values
        // fill the caller's projection by position, so they only line up if the screen asks for
        // those five columns in this order.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new DeviceProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // A new cursor is built for each query, so a cursor the app has closed does not
                // affect later reads.
                MatrixCursor rows = new MatrixCursor(projection);
                for (Object[] contact : contacts) rows.addRow(contact);
                return rows;
            }
        });
        // Granting the permission lets the app's contacts permission check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void theTabsAddPageOpensEachWayOfAddingSomeoneAndInvitesByText() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016221", EncryptUtils.encrypt("secret"), "Me");
        directory.addOrg("Add Co", 0, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800016221")).setup().get();
        // The contacts tab is opened only after the account's organisations have loaded.
        waitFor(() -> CollectionUtils.isNotEmpty(AccountManager.getInstance().getOrganizations()));
        UserTaps.tap(main, R.id.tab_contacts);
        UserTaps.tap(main, R.id.add_friends);
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int[] rows = {R.id.number_layout, R.id.scanning_layout, R.id.add_book_layout, R.id.create_team, R.id.add_especially,
                R.id.add_frequent, R.id.add_tag, R.id.add_people};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            UserTaps.tap(add, row);
            Intent[] next = new Intent[1];
            // The intent is stored in a one-element array because a lambda cannot assign to a
            // local variable.
            waitFor(() -> (next[0] = shadowOf(add).getNextStartedActivity()) != null);
            // The greedy pattern drops everything up to the last dot, so "x.y.QrcodeActivity"
            // becomes "QrcodeActivity".
            opened.add(next[0].getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(Arrays.asList("FriendsSearchActivity", "QrcodeActivity", "MatchContactsActivity", "CreateTeamActivity",
                "EspeciallyListActivity", "FrequentListActivity", "TagListActivity", "AddUserActivity"), opened);
        // The text invitation goes to the people picked.
        UserTaps.tap(add, R.id.sms_invite);
        // The invite first opens a picker for a result; its intent is needed to hand a result
        // back.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        UserVo wang = new UserVo(0L, "Wang");
        wang.mobile = "13900016222";
        Intent picked = new Intent();
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(wang)));
        // The picked list is delivered as if the picker had returned RESULT_OK, which leads the
        // page to open the text message.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent sms = shadowOf(add).getNextStartedActivity();
        assertEquals("smsto:13900016222", sms.getDataString());
        // The message body is the invite text filled with the user's own phone and the share URL.
        assertEquals(add.getString(R.string.sms_invite_content, AccountManager.getInstance().getPhone(), UrlConfig.shareHomeUrl), sms.getStringExtra("sms_body"));
    }

    @Test
    public void myCodeIsSavedToTheAlbum() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800016231", EncryptUtils.encrypt("secret"), "Me");
        ContactsScreensTest.logIn(me, "13800016231");
        // The device's picture library, which takes the saved file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Each insert gets a row uri with id 1 appended, so saving the picture receives an
                // uri.
                return Uri.withAppendedPath(uri, "1");
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCodeActivity.start(caller, 0L);
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Saving waits until the code image has a drawable.
        waitFor(() -> ((ImageView) code.findViewById(R.id.my_code_image)).getDrawable() != null);
        UserTaps.tap(code, R.id.code_save);
        assertEquals(code.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        // The saved picture must appear in the external storage's DCIM/Camera folder as exactly
        // one non-empty file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
