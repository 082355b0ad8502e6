/*
 * Exercises two file activities under Robolectric: the picker that returns checked files to its
 * caller, and the chooser that hands a file to an installed app. Files are written to external
 * storage first. Each activity is then built from the intent its static start method fired from a
 * blank activity, and the outcome is read from the result or from the next started intent.
 */
package com.belrebex.qoffice.biz.selectfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.ListView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectFileActivitiesTest {

    /**
     * Creates the folder if needed and writes the file's own name into it, so each file exists
     * with content before the lists are read.
     */
    private static File newFile(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        }
        return file;
    }

    // A file checked in a sub-folder, within the limit, comes back under "paths"; one past the
    // limit stays unchecked.
    @Test
    public void checkedFilesComeBackAsPaths() throws Exception {
        // Both files go into a docs folder under external storage, so the picker must be opened
        // into that folder before a file can be checked.
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        File report = newFile(docs, "report.txt");
        newFile(docs, "summary.txt");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        DiskUploadSelectActivity.startForResult(chat, 1, 1000);
        // The picker was started for a result, so its intent is taken from the started-for-result
        // record rather than the plain one.
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        DiskUploadSelectActivity activity = Robolectric.buildActivity(DiskUploadSelectActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.lv_files);
        // The first click on row 0 enters docs, the expected top row at the top level. After that,
        // row 0 is report.txt and row 1 is summary.txt.
        list.performItemClick(null, 0, 0);   // docs/
        list.performItemClick(null, 0, 0);   // report.txt
        list.performItemClick(null, 1, 1);   // summary.txt, past the limit of 1
        // The refused file is kept out of the list's own checked state, not only left out of the
        // result.
        assertEquals(false, list.isItemChecked(1));
        UserTaps.tap(activity, R.id.tv_confirm);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result holds absolute paths as a String array, not a list, and only the one checked
        // file.
        assertArrayEquals(new String[]{report.getAbsolutePath()}, shadow.getResultIntent().getStringArrayExtra("paths"));
    }

    // The app chosen from the list is asked to show the file.
    @Test
    public void chosenAppOpensTheFile() throws Exception {
        File file = newFile(Environment.getExternalStorageDirectory(), "plan.pdf");
        // A viewer activity is registered with the shadow package manager and given a filter for
        // viewing PDFs, so exactly one app can answer for the file.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);

        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The chooser is started with the file's absolute path and then built from the intent it
        // fired.
        ChoiceopenFileAppActivity.start(reader, file.getAbsolutePath());
        Intent intent = shadowOf(reader).getNextStartedActivity();
        ChoiceopenFileAppActivity activity = Robolectric.buildActivity(ChoiceopenFileAppActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.lv_apps);
        // Only the registered viewer matches, so the list holds one row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Clicking that row starts a view intent aimed at the viewer, with the PDF type the test
        // expects for a .pdf file.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(viewer, opened.getComponent());
        assertEquals("application/pdf", opened.getType());
    }
}
