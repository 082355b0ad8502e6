/*
 * Tests the component helpers: collection comparison and reordering, file names, sizes, temp
 * directories and moves, MD5, JSON parsing, and the key-value settings store.
 */
package com.belrebex.component.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {

    @Test
    public void collectionRules() {
        assertTrue(CollectionUtils.isEmpty((List<?>) null));
        // isSameContent ignores order but counts repeats, so 1,2,2 and 1,1,2 differ in how often 1
        // and 2 appear.
        assertTrue(CollectionUtils.isSameContent(Arrays.asList(1, 2, 2), Arrays.asList(2, 1, 2)));
        assertFalse(CollectionUtils.isSameContent(Arrays.asList(1, 2, 2), Arrays.asList(1, 1, 2)));
        // isSame compares in order, so the same items reversed differ.
        assertFalse(CollectionUtils.isSame(Arrays.asList(1, 2), Arrays.asList(2, 1)));
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        CollectionUtils.move(list, 0, 2);
        // move takes the item out of index 0 and puts it in at index 2: a,b,c,d becomes b,c,a,d,
        // and swapping indexes 0 and 3 then gives d,c,a,b.
        assertEquals(Arrays.asList("b", "c", "a", "d"), list);
        CollectionUtils.swap(list, 0, 3);
        assertEquals(Arrays.asList("d", "c", "a", "b"), list);
    }

    @Test
    public void filesNamesAndSizes() {
        assertEquals("pdf", FileUtils.getExtension("/a/b.c/Report.PDF"));
        // The dot in the directory name b.c is not taken as an extension.
        assertEquals("", FileUtils.getExtension("/a/b.c/README"));
        assertEquals("512B", FileUtils.formatFileSize(512));
        // 3 × 512 × 1024 is 1,572,864 bytes, 1.5 × 1024 × 1024, shown with two decimals.
        assertEquals("1.50MB", FileUtils.formatFileSize(3 * 512 * 1024));

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes a new application for each test, so AppContext is initialised again
        // here.
        AppContext.init(app);
        File temp = new File(FileUtils.getTempDirPath(app, "index"));
        assertTrue(temp.isDirectory());
        // The folder x does not exist yet, so writeBytes is expected to create it; the name has no
        // extension, so the png result must come from the content.
        FileUtils.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1}, new File(temp, "x/logo"));
        assertEquals("png", FileUtils.detectFileType(new File(temp, "x/logo")));
        // The directory size counts the files under it, here the single 5-byte file one level
        // down.
        assertEquals(5, FileUtils.getFileSize(temp));
        String target = FileUtils.getDirPath(app, "index");
        assertTrue(FileUtils.moveDirectory(temp.getAbsolutePath(), target));
        assertEquals(5, FileUtils.getFileSize(new File(target)));
        assertTrue(FileUtils.deleteFile(target));
        assertFalse(new File(target).exists());
    }

    @Test
    public void digestsJsonAndStoredSettings() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc"));
        Map<String, Long> map = JsonUtils.fromJson("{\"a\":1}", new TypeToken<Map<String, Long>>() {}.getType());
        assertEquals(Long.valueOf(1), map.get("a"));
        // Malformed JSON is expected to give null instead of an exception.
        assertNull(JsonUtils.fromJson("{not json", new TypeToken<Map<String, Long>>() {}.getType()));

        AppContext.init(RuntimeEnvironment.getApplication());
        KeyValueStore store = KeyValueStore.getInstance();
        // A key never stored reads as an empty string.
        assertEquals("", store.getString("allot_server_1"));
        store.putString("allot_server_1", "127.0.0.1:9000");
        store.putInt2("step_sensor_type", 2);
        assertEquals("127.0.0.1:9000", store.getStringWithDefault("allot_server_1", ""));
        assertEquals(2, store.getIntWithDefault("step_sensor_type", -1));
    }
}
