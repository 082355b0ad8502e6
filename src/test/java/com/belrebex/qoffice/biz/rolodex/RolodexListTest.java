package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.rolodex.adapter.RolodexSelectAdapter;
import com.belrebex.qoffice.biz.rolodex.index.RolodexIndexer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The card list sorted by pinyin with its letter index, the batch selection, and the preview of
 * the photos just taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RolodexListTest {

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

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
        RolodexIndexer indexer = new RolodexIndexer(cards);
        assertEquals(Arrays.asList("alice", "李四", "刘备", "张三", "123"), names(cards));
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
        adapter.toggleSelect(2);
        adapter.toggleSelect(0);
        adapter.toggleSelect(1);
        adapter.toggleSelect(1);
        assertEquals(Arrays.asList("a", "c"), names(adapter.getSelectedList()));
        adapter.selectAll();
        assertEquals(3, adapter.getSelectedList().size());
        adapter.selectAll();
        assertTrue(adapter.getSelectedList().isEmpty());
    }

    // Deleting a photo on the preview removes its file; back answers the photos left and the page
    // shown, and deleting the last one answers 3.
    @Test
    public void thePreviewDeletesPhotosAndAnswersWhatIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            file.createNewFile();
            photos.add(file.getPath());
        }
        Intent intent = new Intent(app, PhotoPreviewActivity.class).putExtra("index", 0).putStringArrayListExtra("photos", photos);
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        UserTaps.tap(activity.findViewById(R.id.photo_delete));
        assertTrue(!new File(photos.get(0)).exists());
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList(photos.get(1)), shadow.getResultIntent().getStringArrayListExtra("data_back"));
        assertEquals(0, shadow.getResultIntent().getIntExtra("data_position", -1));

        activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent.putStringArrayListExtra("photos", new ArrayList<>(photos.subList(1, 2)))).setup().get();
        UserTaps.tap(activity.findViewById(R.id.photo_delete));
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
