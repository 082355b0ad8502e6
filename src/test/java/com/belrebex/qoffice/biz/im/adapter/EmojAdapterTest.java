/*
 * Exercises EmojAdapter, which turns a list of smile-bar icons into pages of fragments: emoji
 * pages, own-smile pages that include an add cell, and big smile pages. The listener fields
 * collect what the page fragments report. setUp prepares the app context and Fresco. showPage
 * attaches one page's fragment to a fresh root and lays out its grid so that taps reach real child
 * views. The tests read page counts and group lookups, tap cells, and rebuild an activity to see a
 * page restored.
 */
package com.belrebex.qoffice.biz.im.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojCustomFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojAdapterTest {

    /**
     * Each emoji string a smile page reports, in tap order.
     */
    private final List<String> typed = new ArrayList<>();
    /**
     * Own smiles reported as sent. These are the same entity objects handed to the adapter, so
     * they can be compared by identity.
     */
    private final List<CustomSmileEntity> sent = new ArrayList<>();
    /**
     * Number of delete-cell taps.
     */
    private int deletes;
    /**
     * Number of add-cell taps.
     */
    private int adds;

    /**
     * Records the clicks instead of typing anything. The tests compare these lists and counts
     * after their taps.
     */
    private final EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {
        @Override
        public void onSmileClick(String smile) {
            typed.add(smile);
        }

        @Override
        public void onDelete() {
            deletes++;
        }
    };

    private final EmojCustomFragment.CustomSmileListener customListener = new EmojCustomFragment.CustomSmileListener() {
        @Override
        public void onCustomSmileClick(CustomSmileEntity customSmileEntity) {
            sent.add(customSmileEntity);
        }

        @Override
        public void onAddClick() {
            adds++;
        }
    };

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The host fact Fresco's loader reads: where the app's native libraries lie.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds n blank entities. The tests only count them or compare them by identity, so no field
     * is set.
     */
    private List<CustomSmileEntity> customSmiles(int n) {
        List<CustomSmileEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new CustomSmileEntity());
        }
        return list;
    }

    /**
     * Each call makes a new root with a generated id as the content view. The page fragment is
     * added with commitNow, so its view exists when the call returns.
     */
    private RecyclerView showPage(FragmentActivity activity, EmojAdapter adapter, int page) {
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), adapter.getItem(page)).commitNow();
        // The fragment's view is taken to be the root's only child, and it is cast to
        // RecyclerView.
        RecyclerView grid = (RecyclerView) root.getChildAt(0);
        grid.measure(0, 0);
        // The grid is laid out at 1000 by 1000 so that it creates and places its item views.
        // Before layout, getChildAt has no children to return.
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    // The smile bar's groups follow each other: 40 emoji fill 2 pages, 9 own smiles and the add
    // cell 2 pages, and a big set of four smiles its page.
    @Test
    public void pagesFollowTheBarGroupByGroup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> bar = Arrays.asList(R.drawable.smile_bar_1, R.drawable.smile_bar_custom, R.drawable.smile_bar_2);
        EmojAdapter adapter = new EmojAdapter(activity.getSupportFragmentManager(), bar, smileListener, null,
                customListener, 800, customSmiles(9));
        // 40 emoji take 2 pages. 9 smiles plus the add cell make 10 cells and take 2 pages. The
        // big set takes 1 page. That gives 2 + 2 + 1 = 5.
        assertEquals(5, adapter.getCount());
        assertEquals(2, adapter.getPageOfIcon(R.drawable.smile_bar_custom));
        // Page 3 is the second page of group 1, which is the own smiles on pages 2 and 3. Its
        // group therefore starts at 2 and spans 2 pages.
        assertEquals(1, adapter.getGroupIndex(3));
        assertEquals(2, adapter.getGroupStartPage(3));
        assertEquals(2, adapter.getGroupPageCount(3));
        // Tab 3 lies past the bar's three icons, and the expected value 5 equals the total page
        // count.
        assertEquals(5, adapter.getPageIndexOfTab(3));
        assertTrue(adapter.getItem(4) instanceof EmojBigSmileFragment);
    }

    // A new own smile is counted on reload: 15 smiles and the add cell need a third page.
    @Test
    public void reloadCountsTheOwnSmilesAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<CustomSmileEntity> smiles = customSmiles(7);
        EmojAdapter adapter = new EmojAdapter(activity.getSupportFragmentManager(),
                Arrays.asList(R.drawable.smile_bar_1, R.drawable.smile_bar_custom), smileListener, null, customListener, 800, smiles);
        // Before the reload, 7 smiles plus the add cell make 8 cells on one page, so 2 + 1 = 3
        // pages.
        assertEquals(3, adapter.getCount());
        // The adapter's own list object is grown in place. The count only changes once reload
        // recounts it.
        smiles.addAll(customSmiles(8));
        adapter.reload();
        // After the reload there are 16 cells over 2 pages, so 2 + 2 = 4.
        assertEquals(4, adapter.getCount());
        assertEquals(2, adapter.getGroupPageCount(2));
    }

    // On the second emoji page the first cell is emoji 21 and the last cell deletes.
    @Test
    public void emojiPageTypesItsEmojiAndDeletes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmojAdapter adapter = new EmojAdapter(activity.getSupportFragmentManager(),
                Arrays.asList(R.drawable.smile_bar_1), smileListener, null, customListener, 800, customSmiles(0));
        // Page 1 starts at emoji index 20. Cell 0 shows emoji[20] and cell 20 is the delete cell,
        // so a page holds 20 emoji plus delete.
        RecyclerView grid = showPage(activity, adapter, 1);
        UserTaps.tap(grid.getChildAt(0));
        UserTaps.tap(grid.getChildAt(20));
        String[] emoji = activity.getResources().getStringArray(R.array.chat_emoji);
        assertEquals(Arrays.asList(emoji[20]), typed);
        assertEquals(1, deletes);
    }

    // The first cell of the own smiles adds one; the next cell sends the first smile.
    @Test
    public void ownSmilePageAddsAndSends() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<CustomSmileEntity> smiles = customSmiles(2);
        EmojAdapter adapter = new EmojAdapter(activity.getSupportFragmentManager(),
                Arrays.asList(R.drawable.smile_bar_custom), smileListener, null, customListener, 800, smiles);
        // The page holds the add cell followed by the two smiles, so cells 0, 1 and 2 are filled.
        RecyclerView grid = showPage(activity, adapter, 0);
        UserTaps.tap(grid.getChildAt(0));
        UserTaps.tap(grid.getChildAt(1));
        // Cell 5 lies past the add cell and both smiles. It must exist for the tap to land, yet it
        // reports nothing, as the counts below show.
        UserTaps.tap(grid.getChildAt(5));
        assertEquals(1, adds);
        assertEquals(Arrays.asList(smiles.get(0)), sent);
    }

    // A big set of four smiles leaves its page's last four cells empty: a tap there picks nothing,
    // a tap on the first cell picks [微笑] with its md5s.
    @Test
    public void emptyBigSmileCellPicksNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        EmojAdapter adapter = new EmojAdapter(activity.getSupportFragmentManager(), Arrays.asList(R.drawable.smile_bar_4),
                smileListener, (name, md5, gifMd5, height) -> picked.add(name + md5 + gifMd5), customListener, 800, customSmiles(0));
        RecyclerView grid = showPage(activity, adapter, 0);
        // The empty cell shows nothing for UserTaps to find; the finger lands on its picture all the same.
        grid.getChildAt(5).findViewById(R.id.big_smile_IV).performClick();
        UserTaps.tap(grid.getChildAt(0).findViewById(R.id.big_smile_IV));
        // Only the tap on cell 0 is reported, so the tap on empty cell 5 added nothing.
        assertEquals(Arrays.asList("[微笑]s1_1s1_1g"), picked);
    }

    // After the screen turns, the restored second emoji page still shows emoji 21 first.
    @Test
    public void emojiPageComesBackAfterTheScreenTurns() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        EmojAdapter adapter = new EmojAdapter(controller.get().getSupportFragmentManager(),
                Arrays.asList(R.drawable.smile_bar_1), smileListener, null, customListener, 800, customSmiles(0));
        // The page is added with a tag and no container, so after recreate it is found again by
        // that tag.
        controller.get().getSupportFragmentManager().beginTransaction().add(adapter.getItem(1), "page").commitNow();
        // recreate tears down the activity and builds a new one. The fragment manager then
        // restores the page as a new instance, so its page index must come from state the fragment
        // saved, not from the adapter.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        RecyclerView grid = (RecyclerView) fragments.findFragmentByTag("page").getView();
        // The restored view is the RecyclerView itself and is not attached to any root, so it is
        // measured and laid out by hand.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        String[] emoji = controller.get().getResources().getStringArray(R.array.chat_emoji);
        assertEquals(emoji[20], ((TextView) grid.getChildAt(0)).getText().toString());
    }
}
