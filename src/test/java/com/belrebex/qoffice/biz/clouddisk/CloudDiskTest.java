/*
 * Drives the cloud-disk screens under Robolectric against an in-process backend whose account
 * directory the tests fill. The folder-picker test logs in through the real login screen, creates
 * folders on the server and opens the picker from the intent a plain host activity fires. The
 * reader test writes small PDFs into app storage and opens each through the download screen. Both
 * tests poll the main looper with a bounded wait helper, and the teardown logs out so the shared
 * account singleton starts clean.
 */
package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.download.ReaderFragment;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskRemoteService;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {

    /**
     * Runs after each test; logout is skipped when no login happened, and its callback is ignored.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // The picker of the user's own space lists the folders the server holds there.
    @Test
    public void thePickerListsTheFoldersOfTheSpace() throws Exception {
        logIn("13800000041");
        for (String name : new String[] {"plans", "budget"}) {
            // Blocking on the first emission makes both folders exist on the server before the
            // picker asks for them.
            new CloudDiskRemoteService().createOrgDir(0L, 1, 0L, 0L, false, name).blockingFirst();
        }
        Activity disk = Robolectric.buildActivity(Activity.class).setup().get();
        DiskSelectDirOrFileActivity.startForMove(disk, 5);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the host's shadow and used to build the picker by hand.
        Intent intent = shadowOf(disk).getNextStartedActivityForResult().intent;
        DiskSelectDirOrFileActivity picker = Robolectric.buildActivity(DiskSelectDirOrFileActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The wait returns silently on timeout, so the assertion below is what fails if the list
        // never reaches two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // A PDF already on the device opens straight in the reader, under its name: one of a page and
    // one of two, each showing the pages the host can draw.
    @Test
    public void aFileOnTheDeviceOpensInTheReader() throws Exception {
        // Runs once with a one-page file and once with a two-page file.
        for (int pages = 1; pages <= 2; pages++) {
            File pdf = pdf("minutes-" + pages + ".pdf", pages);
            Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
            DownloadFileActivity.startWithFile(chat, pdf.getAbsolutePath(), pdf.getName(), pdf.length());
            Intent intent = shadowOf(chat).getNextStartedActivity();
            DownloadFileActivity activity = Robolectric.buildActivity(DownloadFileActivity.class, intent).setup().get();
            // Lets posted work on the main thread, such as the fragment transaction, run before
            // the container is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(shown instanceof ReaderFragment);
            // The file-name view id comes from another module's resources.
            assertEquals(pdf.getName(), ((TextView) shown.getView().findViewById(com.belrebex.didi.R.id.file_name)).getText().toString());
            assertFalse(activity.isFinishing());
            assertTrue(activity.findViewById(R.id.pdfView).isShown());
        }
    }

    /** Writes a PDF of that many blank pages into the app's files. */
    private static File pdf(String name, int pages) throws Exception {
        // Object 1 is the catalog and object 2 the page tree, left empty until the kids list is
        // known.
        List<String> objects = new ArrayList<>(Arrays.asList("<< /Type /Catalog /Pages 2 0 R >>", ""));
        StringBuilder kids = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            // Page objects start at number 3, so two pages give kids "3 0 R 4 0 R ".
            kids.append(3 + page).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The cross-reference table counts every object plus the free entry 0; for two pages that
        // is "0 5".
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Each entry records the byte offset where its object is about to start, which is why
            // it is written before the object is appended.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj ").append(objects.get(i)).append(" endobj\n");
        }
        // The table's own offset becomes the startxref value a reader seeks to first.
        int start = pdf.length();
        pdf.append(xref).append("trailer << /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // US-ASCII keeps character count equal to byte count, so the offsets recorded above stay
        // correct.
        Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    private static void logIn(String phone) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Qian");
        // Creates an empty database file, and its folder, at the path named after the new
        // account's uid before the login screen runs.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // Login finishes asynchronously, so the helper waits for the account manager to report it.
        UserTaps.tap(login, R.id.ib_submit);
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus 10 ms real sleep lets both main-thread
        // tasks and background threads progress; the loop stops as soon as the condition holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
