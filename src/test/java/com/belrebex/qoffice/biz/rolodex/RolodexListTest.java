/*
 * Drives the card screens and their helpers under Robolectric. It checks what the list rows show,
 * how the indexer orders cards and maps letters to positions, how batch selection collects cards,
 * and what the photo preview returns. One test types cards through the real list screen after
 * logging in. The others hand plain card objects to the indexer and the selection adapter, or
 * cache files to the preview activity. A session a test opens is closed after it, so the next test
 * starts logged out.
 */
package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexSelectAdapter;
import com.belrebex.qoffice.biz.rolodex.index.RolodexIndexer;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The card list's rows and its sort by pinyin with its letter index, the batch selection, and the
 * preview of the photos just taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolodexListTest {

    @Before
    public void startApp() {
        // The class runs on a plain Application, so the shared context is handed that application
        // before each test.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        // Logs out only when a test left a session open, with a callback that ignores the result.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Cards typed in 名片 → 手动输入: each row reads the card's 公司 under its name (Zhou Min's,
    // typed with 职位 and an address, Acme Ltd; Li Na's, with an address and no company, nothing),
    // newest first and after 排序 → 按姓名排序.
    @Test
    @Config(application = YbApplication.class)
    public void eachCardsRowShowsItsCompany() throws Exception {
        // This test alone runs on the app's own application class, as set above, and it needs a
        // logged-in account for the organisation id passed next.
        MeTabSettingTest.logIn("13871000001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, AccountManager.getInstance().getCurrentOrgId(), 0);
        // The list screen is built from the intent its start method fired from the blank caller,
        // so it gets the same extras a real launch would.
        ActivityController<RolodexMainActivity> main = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // In the company array, Acme Ltd comes first and the job title last, with the two fields
        // between them null; the second card leaves that array empty.
        RolodexInfoTest.typeCard(main, "Zhou Min", new String[]{"13871000011"}, new String[0],
                new String[]{"Acme Ltd", null, null, "Sales Manager"}, new String[]{"88 Century Ave"});
        RolodexInfoTest.typeCard(main, "Li Na", new String[]{"13871000012"}, new String[0], new String[0], new String[]{"9 Nanjing Rd"});
        ListView cards = main.get().findViewById(R.id.card_list);
        // Rows appear only after the typed cards reach the list, so this polls until both are laid
        // out.
        MeTabSettingTest.waitFor(() -> cards.getChildCount() == 2);
        // The second card typed comes first because the newest card leads, and its empty company
        // leaves nothing after the colon.
        assertEquals("Li Na: ; Zhou Min: Acme Ltd", companies(cards));
        UserTaps.tap(main.get(), R.id.changeListSort);
        // The sort choices open in a dialog, and the row is found by its shown text rather than by
        // its position.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(menu, MeTabSettingTest.childShowing(menu, main.get().getString(com.belrebex.base.R.string.card_list_sort_pinyin)));
        // Runs the main looper's pending work so the list redraws in the new order before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A letter header on the first row shows the pinyin sort took effect, since the row order
        // alone does not change here.
        assertTrue(cards.getChildAt(0).findViewById(R.id.rolodex_letter).isShown());
        // L sorts before Z, so pinyin order matches newest-first order for these two cards and the
        // rows read the same.
        assertEquals("Li Na: ; Zhou Min: Acme Ltd", companies(cards));
    }

    /** Each shown row's name and the line under it. */
    private static String companies(ListView cards) {
        // Reads only the rows currently laid out and joins them as "name: company" with "; "
        // between rows, so the number of rows shown is part of what is compared.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            rows.add(((TextView) cards.getChildAt(i).findViewById(R.id.rolodex_name)).getText() + ": "
                    + ((TextView) cards.getChildAt(i).findViewById(R.id.rolodex_company)).getText());
        }
        return String.join("; ", rows);
    }

    /**
     * Uses the name as the card id too, so the cards in a test differ by id as well as by name.
     */
    private static RolodexInfo card(String name) {
        RolodexInfo info = new RolodexInfo();
        info.setCardId(name);
        info.setName(name);
        return info;
    }

    private static List<String> names(List<RolodexInfo> cards) {
        List<String> names = new ArrayList<>();
        for (RolodexInfo card : cards) {
            names.add(card.getName());
        }
        return names;
    }

    // Cards sort by the pinyin of their names, names without a letter last under "#", and each
    // letter of the index bar leads to its first card.
    @Test
    public void cardsSortByPinyinAndEachLetterLeadsToItsFirstCard() {
        List<RolodexInfo> cards = new ArrayList<>(Arrays.asList(card("张三"), card("123"), card("李四"), card("alice"), card("刘备")));
        // The test expects the indexer to sort the list it is given in place, since the names are
        // read back from the same list object.
        RolodexIndexer indexer = new RolodexIndexer(cards);
        assertEquals(Arrays.asList("alice", "李四", "刘备", "张三", "123"), names(cards));
        // Worked example: sorted as alice, 李四, 刘备, 张三, 123, the sections are A, L, Z and #. Z is
        // section 2, and its first card, 张三, sits at position 3. # is section 3, at position 4.
        // Position 2, 刘备, falls in section 1, L.
        assertEquals(Arrays.asList("A", "L", "Z", "#"), indexer.getSessions());
        assertEquals(3, indexer.getPositionForSection(indexer.getSectionForItem("Z")));
        assertEquals(4, indexer.getPositionForSection(indexer.getSectionForItem("#")));
        assertEquals(1, indexer.getSectionForPosition(2));
    }

    // Batch mode keeps the chosen cards in list order; select all, tapped again, clears them.
    @Test
    public void batchSelectionKeepsListOrderAndSelectAllToggles() {
        List<RolodexInfo> cards = Arrays.asList(card("a"), card("b"), card("c"));
        RolodexSelectAdapter adapter = new RolodexSelectAdapter(RuntimeEnvironment.getApplication(), cards);
        // Choosing index 2, then 0, then 1 twice leaves 0 and 2 chosen: the second tap on b undoes
        // the first, and the result reads a, c in list order even though c was chosen first.
        adapter.toggleSelect(2);
        adapter.toggleSelect(0);
        adapter.toggleSelect(1);
        adapter.toggleSelect(1);
        assertEquals(Arrays.asList("a", "c"), names(adapter.getSelectedList()));
        // With two of three chosen, select all picks every card; called again with all chosen, it
        // clears them.
        adapter.selectAll();
        assertEquals(3, adapter.getSelectedList().size());
        adapter.selectAll();
        assertTrue(adapter.getSelectedList().isEmpty());
    }

    // Deleting a photo on the preview removes its file; back answers the photos left and the page
    // shown, and deleting the last one answers 3.
    @Test
    public void thePreviewDeletesPhotosAndAnswersWhatIsLeft() throws Exception {
        // Two empty files are made in the cache directory so that deleting one can be checked on
        // disk.
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            file.createNewFile();
            photos.add(file.getPath());
        }
        // The preview opens on index 0, the first path, with both paths as its list.
        Intent intent = new Intent(app, PhotoPreviewActivity.class).putExtra("index", 0).putStringArrayListExtra("photos", photos);
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // Deleting the page shown removes a.jpg from disk and leaves one path.
        UserTaps.tap(activity.findViewById(R.id.photo_delete));
        assertTrue(!new File(photos.get(0)).exists());
        // Back answers RESULT_OK with the remaining list under data_back and the page shown under
        // data_position, here 0 for b.jpg; the default of -1 tells a missing extra apart from page
        // 0.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList(photos.get(1)), shadow.getResultIntent().getStringArrayListExtra("data_back"));
        assertEquals(0, shadow.getResultIntent().getIntExtra("data_position", -1));

        // The same intent is reused, with its photos extra replaced by a list holding only b.jpg
        // and its index still 0.
        activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent.putStringArrayListExtra("photos", new ArrayList<>(photos.subList(1, 2)))).setup().get();
        UserTaps.tap(activity.findViewById(R.id.photo_delete));
        // Deleting the only photo answers result code 3 rather than RESULT_OK and closes the
        // preview at once, with no back press.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
