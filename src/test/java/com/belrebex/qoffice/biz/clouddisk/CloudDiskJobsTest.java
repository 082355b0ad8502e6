/*
 * Drives the cloud disk end to end under Robolectric, against the directory and file service of
 * the shadowed backend. Each test creates accounts and organisations on that directory, logs in
 * through the real login screen, and then builds every next screen from the intent the previous
 * one started. Results go back through receiveResult, as Android would deliver them. Shared
 * helpers find list rows by scrolling RecyclerViews, pick items in the newest list dialog, and
 * poll with waitFor, which idles the main looper and sleeps so server answers and background
 * uploads land. A login must come before any disk screen is opened, and the @After logout ends
 * that session so the next test starts logged out.
 */
package com.belrebex.qoffice.biz.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.download.ReaderFragment;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.clouddisk.index.EditDiskAdminActivity;
import com.belrebex.qoffice.biz.clouddisk.index.SpaceSetting;
import com.belrebex.qoffice.biz.clouddisk.index.VisibleRangeActivity;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.search.DiskSearchActivity;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.clouddisk.sharefilelist.ShareFileListActivity;
import com.belrebex.qoffice.biz.clouddisk.widget.BaseItemMenu;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.core.common.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import stubs.server.Directory;

/** The cloud disk's jobs through its screens, against the stand-in's CloudDisk service and file server. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskJobsTest {

    /**
     * AccountManager is a singleton shared by every test in the process; without this logout, the
     * next test's logIn would meet a session already open.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * In my files, two folders are made and one renamed, then four picked files go up into a
     * folder that already holds a folder and notes.txt. The large file is then downloaded and
     * compared byte for byte, one file is deleted and the used space rechecked, and two searches
     * are run.
     */
    @Test
    public void myFilesTakeFoldersUploadsSearchDownloadAndDelete() throws Exception {
        Directory.Account me = logIn("13800003181");
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is started from a bare activity, and the intent it started is used to build
        // the real screen, so the screen gets exactly the extras DiskIndexActivity.start puts.
        DiskIndexActivity.start(work);
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        TextView all = index.findViewById(R.id.all_size_view);
        // The size text is filled only after the server answers; until then it is empty.
        waitFor(() -> all.getText().length() > 0);
        // A new account has used 0 bytes, and its space shows no limit.
        assertEquals("0B/" + index.getString(R.string.unlimited), all.getText().toString());
        // The company row shows its title and its space used; the shared row its title.
        assertTrue(texts(index.findViewById(R.id.public_item)).containsAll(Arrays.asList(index.getString(R.string.disk_public_item), all.getText().toString())));
        assertTrue(texts(index.findViewById(R.id.share_item)).contains(index.getString(R.string.disk_share_item)));

        UserTaps.tap(index, R.id.my_file_item);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView list = files.findViewById(R.id.recycler_view);
        // The new account's empty list says it holds no files.
        View empty = files.findViewById(R.id.emptyview);
        // An account with no files shows the empty view instead of rows.
        waitFor(empty::isShown);
        assertTrue(texts(empty).contains(files.getString(R.string.disk_list_empty)));
        makeFolder(files, "plans");
        makeFolder(files, "budget");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // rows sorts the titles, so this checks which names are present, not the order the adapter
        // holds them in.
        assertEquals(Arrays.asList("budget", "plans"), rows(list));

        // "budget" is renamed through its row's menu.
        UserTaps.tap(row(list, "budget").findViewById(R.id.more_icon));
        // Rename starts CreateOrRenameActivity for a result; the list updates only after that
        // result is handed back to it.
        choose(files.getString(R.string.disk_menu_rename));
        ShadowActivity.IntentForResult rename = shadowOf(files).getNextStartedActivityForResult();
        CreateOrRenameActivity renaming = Robolectric.buildActivity(CreateOrRenameActivity.class, rename.intent).setup().get();
        ((TextView) renaming.findViewById(R.id.et_name)).setText("budget 2026");
        UserTaps.tap(renaming, R.id.btnRight);
        waitFor(renaming::isFinishing);
        // The rename screen's own result code and intent are passed back to the list, just as
        // Android returns them after finish.
        shadowOf(files).receiveResult(rename.intent, shadowOf(renaming).getResultCode(), shadowOf(renaming).getResultIntent());
        waitFor(() -> rows(list).contains("budget 2026"));
        assertEquals(Arrays.asList("budget 2026", "plans"), rows(list));

        // A report and three files of a few bytes, picked from the device, go up into "plans", which
        // holds a folder and an older file.
        UserTaps.tap(row(list, "plans"));
        // Opening a folder starts another FileListActivity for a result; its intent carries the
        // folder's dirId, which is read back below.
        FileListActivity plans = Robolectric.buildActivity(FileListActivity.class, shadowOf(files).getNextStartedActivityForResult().intent).setup().get();
        // The drafts folder and notes.txt are the folder and older file that the new uploads must
        // sit beside.
        makeFolder(plans, "drafts");
        uploadNotes(plans);
        // 1536 × 1024 = 1,572,864 bytes, much larger than the other files; seeding Random with 18
        // makes the content the same on every run.
        byte[] report = new byte[1536 * 1024];
        new Random(18).nextBytes(report);
        File reportFile = write("report.txt", report);
        // In UTF-8 these come to 28, 7 and 4 bytes, which is what the used-space sum below counts.
        File minutesFile = write("minutes.txt", "Minutes: the plan is agreed.".getBytes(StandardCharsets.UTF_8));
        File agendaFile = write("agenda.txt", "1. plan".getBytes(StandardCharsets.UTF_8));
        File todoFile = write("todo.txt", "ship".getBytes(StandardCharsets.UTF_8));
        UserTaps.tap(plans, R.id.upload_tv);
        // Entry 2 of the upload menu array is the one that opens the file picker; the picker's
        // answer is supplied by hand as a "paths" String array holding all four files.
        choose(plans.getResources().getStringArray(R.array.upload)[2]);
        ShadowActivity.IntentForResult pick = shadowOf(plans).getNextStartedActivityForResult();
        shadowOf(plans).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", new String[] {reportFile.getPath(), minutesFile.getPath(), agendaFile.getPath(), todoFile.getPath()}));
        // The screen is busy while they go up: it takes their start, and draws the list again
        // only after they ended.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        long plansId = plans.getIntent().getLongExtra("dirId", 0);
        // finished counts files, not folders, with FINISHED status in the local store for this
        // folder: the earlier notes.txt plus the four new files makes 5.
        waitFor(() -> finished(plansId) == 5);
        // The list then reads the new files as finished beside the folder and the older file: each
        // row shows its 更多 at once, also one first scrolled to after its upload ended, and it
        // opens the row's menu.
        RecyclerView plansList = plans.findViewById(R.id.recycler_view);
        // Six rows are drafts, notes.txt and the four uploads; the wait also holds until every row
        // laid out so far shows its more icon.
        waitFor(() -> plansList.getAdapter().getItemCount() == 6 && IntStream.range(0, plansList.getChildCount())
                .allMatch(at -> plansList.getChildAt(at).findViewById(R.id.more_icon).isShown()));
        // shownRow scrolls each position into view, so rows below the first screen are checked as
        // well.
        for (int at = 0; at < plansList.getAdapter().getItemCount(); at++) {
            assertTrue(shownRow(plansList, at).findViewById(R.id.more_icon).isShown());
        }
        assertEquals(Arrays.asList("agenda.txt", "drafts", "minutes.txt", "notes.txt", "report.txt", "todo.txt"), rows(plansList));
        // Only the four new uploads are checked here: each one's menu must offer delete.
        for (String name : Arrays.asList("agenda.txt", "minutes.txt", "report.txt", "todo.txt")) {
            UserTaps.tap(row(plansList, name).findViewById(R.id.more_icon));
            ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
            assertTrue(menu.isShown() && texts(menu).contains(plans.getString(R.string.disk_menu_del)));
            // Dismissing the menu makes getLatestDialog return the next row's menu on the next
            // pass.
            ShadowDialog.getLatestDialog().dismiss();
        }

        // Tapped, the report downloads with the bytes that went up, and opens in the reader.
        UserTaps.tap(row(plansList, "report.txt"));
        DownloadFileActivity download = Robolectric.buildActivity(DownloadFileActivity.class,
                shadowOf(plans).getNextStartedActivityForResult().intent).setup().get();
        // The download screen shows ReaderFragment in its container once the file is on the
        // device, so its arrival marks the end of the download.
        waitFor(() -> download.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ReaderFragment);
        Fragment reader = download.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The reader's "filePath" argument points at the downloaded copy, which must equal the
        // random bytes written before the upload.
        assertArrayEquals(report, Files.readAllBytes(new File(reader.getArguments().getString("filePath")).toPath()));

        // The minutes are deleted; the space then holds the report and the notes.
        UserTaps.tap(row(plansList, "minutes.txt").findViewById(R.id.more_icon));
        choose(plans.getString(R.string.disk_menu_del));
        // Delete asks for confirmation in a second dialog, so the confirm button must be tapped
        // before anything is removed.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> rows(plansList).size() == 5);
        assertEquals(Arrays.asList("agenda.txt", "drafts", "notes.txt", "report.txt", "todo.txt"), rows(plansList));
        // A fresh index built from the first index's intent loads usage from the server again,
        // after the delete.
        DiskIndexActivity again = Robolectric.buildActivity(DiskIndexActivity.class, index.getIntent()).setup().get();
        String used = FileSizeUtils.formatSize(report.length + 3 + 7 + 4) + "/" + index.getString(R.string.unlimited);
        waitFor(() -> texts(again.findViewById(R.id.my_file_item)).contains(used));
        assertTrue(texts(again.findViewById(R.id.my_file_item)).contains(used));

        // The search of my files' list finds the file in a folder of my own disk.
        ListView mineFound = search(files, "PORT");
        assertEquals(1, mineFound.getAdapter().getCount());
        assertEquals("report.txt", mineFound.getAdapter().getItem(0));

        // So does the disk's search.
        ListView found = search(index, "REPO");
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("report.txt", found.getAdapter().getItem(0));
    }

    /** Taps the screen's 搜索, types the word, searches and waits for the found list. */
    private static ListView search(Activity screen, String word) throws Exception {
        // Typing alone does not search; onEditorAction with IME_ACTION_SEARCH sends the search the
        // way a keyboard would.
        UserTaps.tap(screen, R.id.action_search);
        DiskSearchActivity search = Robolectric.buildActivity(DiskSearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.et_name)).setText(word);
        ((TextView) search.findViewById(R.id.et_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.list_view);
        // If nothing is ever found, waitFor gives up quietly and the list comes back with no
        // entries, and the caller's count check then fails.
        waitFor(() -> found.getAdapter().getCount() > 0);
        return found;
    }

    // A file is moved into a folder through its row's menu and the folder picker.
    @Test
    public void aFileIsMovedIntoAFolder() throws Exception {
        // This account's own organisation exists too, but only its personal files are used here.
        logIn("13800003185");
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent started here opens the personal root list; it is kept and reused to open that
        // same list fresh three times.
        FileListActivity.startForShare(work);
        Intent mine = shadowOf(work).getNextStartedActivity();
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        UserTaps.tap(files, R.id.create_dir_tv);
        ShadowActivity.IntentForResult create = shadowOf(files).getNextStartedActivityForResult();
        CreateOrRenameActivity dialog = Robolectric.buildActivity(CreateOrRenameActivity.class, create.intent).setup().get();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("plans");
        UserTaps.tap(dialog, R.id.btnRight);
        waitFor(dialog::isFinishing);
        // The create screen's result is not handed back, so the main looper is drained here, and
        // the next root list built from the intent shows the folder from the server.
        shadowOf(Looper.getMainLooper()).idle();
        uploadNotes(files);

        // A new list from the same intent loads from the server, so it shows both the folder and
        // notes.txt.
        FileListActivity root = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        UserTaps.tap(row(list, "notes.txt").findViewById(R.id.more_icon));
        choose(root.getString(R.string.disk_menu_move));
        // Move starts the folder picker with a plain startActivity, so it is read with
        // getNextStartedActivity rather than as a result.
        DiskSelectDirOrFileActivity picker = Robolectric.buildActivity(DiskSelectDirOrFileActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        RecyclerView dirs = picker.findViewById(R.id.recycler_view);
        waitFor(() -> dirs.getAdapter().getItemCount() == 2);
        // The picker's list is measured and laid out by hand at 480 by 800, so its rows have views
        // before one of them is tapped.
        dirs.measure(0, 0);
        dirs.layout(0, 0, 480, 800);
        UserTaps.tap(row(dirs, "plans").findViewById(com.belrebex.base.R.id.root_layout));
        // plans is empty, so once the picker has entered it the list shows no rows.
        waitFor(() -> dirs.getAdapter().getItemCount() == 0);
        assertEquals(0, dirs.getAdapter().getItemCount());
        // btnRight confirms the folder the picker is in as the place to move to.
        UserTaps.tap(picker, R.id.btnRight);
        waitFor(picker::isFinishing);

        // A fresh root list must show only plans, and inside plans only notes.txt.
        FileListActivity again = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        RecyclerView moved = again.findViewById(R.id.recycler_view);
        waitFor(() -> moved.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("plans"), rows(moved));
        UserTaps.tap(row(moved, "plans"));
        FileListActivity plans = Robolectric.buildActivity(FileListActivity.class, shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView inside = plans.findViewById(R.id.recycler_view);
        waitFor(() -> inside.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("notes.txt"), rows(inside));
    }

    // A file of my files is copied through its row's menu, the disk index and the folder picker
    // into the company files, and stands in both spaces.
    @Test
    public void aFileIsCopiedIntoTheCompanyFiles() throws Exception {
        // logIn gave the account one organisation; its id is the company whose files receive the
        // copy.
        long orgId = logIn("13800003188").orgIds.get(0);
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        FileListActivity.startForShare(work);
        Intent mine = shadowOf(work).getNextStartedActivity();
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        uploadNotes(files);

        FileListActivity root = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        UserTaps.tap(row(list, "notes.txt").findViewById(R.id.more_icon));
        choose(root.getString(R.string.disk_menu_copy));
        // Copy first opens the disk index so a space can be chosen; tapping the company row then
        // opens the folder picker for a result.
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        UserTaps.tap(index, R.id.public_item);
        DiskSelectDirOrFileActivity picker = Robolectric.buildActivity(DiskSelectDirOrFileActivity.class,
                shadowOf(index).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView target = picker.findViewById(R.id.recycler_view);
        // The picker's adapter is set only after it has loaded, and the confirm tap has to wait
        // for that.
        waitFor(() -> target.getAdapter() != null);
        UserTaps.tap(picker, R.id.btnRight);
        // After the confirm, the picker's list shows the one copied file.
        waitFor(() -> target.getAdapter().getItemCount() == 1);
        assertEquals(1, target.getAdapter().getItemCount());

        // The company list is opened from an intent built by hand with the orgId and shareType
        // extras, not through startForOrg.
        Intent company = new Intent(work, FileListActivity.class).putExtra("orgId", orgId).putExtra("shareType", 2);
        FileListActivity copied = Robolectric.buildActivity(FileListActivity.class, company).setup().get();
        RecyclerView inCompany = copied.findViewById(R.id.recycler_view);
        waitFor(() -> inCompany.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("notes.txt"), rows(inCompany));
        // The file must still be in my files too, since a copy leaves its source in place.
        FileListActivity still = Robolectric.buildActivity(FileListActivity.class, mine).setup().get();
        RecyclerView inMine = still.findViewById(R.id.recycler_view);
        waitFor(() -> inMine.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("notes.txt"), rows(inMine));
    }

    /** The intent as Android hands it to another screen: written to a Parcel and read back. */
    static Intent parcelled(Intent intent) {
        // The intent is written to a Parcel, rewound to position 0 and read back, so its extras go
        // through the same marshalling as between real screens; the Parcel is recycled afterwards.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    // The company administrator opens a company folder's settings from its menu, turns on its safe
    // mode and makes a member its administrator; the settings, opened again, show both, the safe
    // folder's row keeps its name and 更多, and the folder shows its tip above its list and bottom
    // bar. The space's own safe mode is set apart from its folders'.
    @Test
    public void aCompanyFoldersSettingsTakeSafeModeAndAnAdministrator() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        long orgId = logIn("13800003186").orgIds.get(0);
        // The member needs an account of their own before being added to the organisation.
        Directory.Account member = account("13800003187");
        directory.addMember(directory.orgs.get(orgId), member);
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        FileListActivity.startForOrg(work, orgId);
        FileListActivity company = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        // The two company folders are made with CreateDirActivity; their results are not handed
        // back, and a new list from the company intent below shows them from the server.
        for (String name : new String[] {"Board", "Open"}) {
            UserTaps.tap(company, R.id.create_dir_tv);
            CreateDirActivity create = Robolectric.buildActivity(CreateDirActivity.class,
                    shadowOf(company).getNextStartedActivityForResult().intent).setup().get();
            ((TextView) create.findViewById(R.id.et_name)).setText(name);
            UserTaps.tap(create, com.belrebex.base.R.id.btnRight);
            waitFor(create::isFinishing);
        }
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, company.getIntent()).setup().get();
        RecyclerView list = files.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Main-thread work left from loading the list is run before the row's menu is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(row(list, "Board").findViewById(R.id.more_icon));
        choose(files.getString(R.string.disk_manager_setting));
        // The settings intent is kept so the screen can be opened fresh later and read back from
        // the server.
        Intent settings = shadowOf(files).getNextStartedActivityForResult().intent;
        SpaceSetting setting = Robolectric.buildActivity(SpaceSetting.class, settings).setup().get();
        TextView admins = setting.findViewById(R.id.admin_size_tv);
        // The administrator count text is filled only once the settings have loaded.
        waitFor(() -> admins.getText().length() > 0);
        UserTaps.tap(setting, R.id.safe_btn);
        // Turning on the safe switch sets RESULT_OK only after the change is accepted, so waiting
        // for it orders the change before the next steps.
        waitFor(() -> shadowOf(setting).getResultCode() == Activity.RESULT_OK);
        UserTaps.tap(setting, R.id.user_layout);
        ShadowActivity.IntentForResult open = shadowOf(setting).getNextStartedActivityForResult();
        // The editor is built from the parcelled intent so its extras have been through
        // marshalling.
        EditDiskAdminActivity edit = Robolectric.buildActivity(EditDiskAdminActivity.class, parcelled(open.intent)).setup().get();
        RecyclerView users = edit.findViewById(R.id.list_view);
        users.measure(0, 0);
        users.layout(0, 0, 480, 800);
        // The first row, once laid out, is clicked; it starts the person picker whose result is
        // handed back below.
        users.getChildAt(0).performClick();
        Intent picked = new Intent();
        // The picker's answer is built by hand: a "userList" holding the member, put on the intent
        // through IntentWrapper.
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(new UserVo(Long.valueOf(member.uid), member.name))));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitFor(() -> MeTabSettingTest.childShowing(users, member.name) != null);
        edit.finish();
        // The editor's result goes back to the settings through a Parcel too, so the count below
        // depends on what survives marshalling.
        shadowOf(setting).receiveResult(open.intent, shadowOf(edit).getResultCode(), parcelled(shadowOf(edit).getResultIntent()));
        // The administrator picked comes back, through a Parcel as Android hands it, to the settings.
        assertEquals("1人", ((TextView) setting.findViewById(R.id.admin_size_tv)).getText().toString());

        // Opened again from the same intent, the settings show both the administrator and the safe
        // switch as the server now holds them.
        SpaceSetting again = Robolectric.buildActivity(SpaceSetting.class, settings).setup().get();
        TextView shown = again.findViewById(R.id.admin_size_tv);
        waitFor(() -> "1人".contentEquals(shown.getText()));
        assertEquals("1人", shown.getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.safe_btn)).isChecked());

        // He is taken off again: edit, his row, delete, confirmed.
        UserTaps.tap(again, R.id.user_layout);
        EditDiskAdminActivity editing = Robolectric.buildActivity(EditDiskAdminActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        // Removal is driven in this order: add_btn, the member's row, del_btn, then the dialog's
        // confirm.
        UserTaps.tap(editing, R.id.add_btn);
        UserTaps.tap(MeTabSettingTest.childShowing(editing.findViewById(R.id.list_view), member.name));
        UserTaps.tap(editing, R.id.del_btn);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        RecyclerView left = editing.findViewById(R.id.list_view);
        waitFor(() -> MeTabSettingTest.childShowing(left, member.name) == null);
        // New settings screens read the count from the server, so "0人" here shows the removal was
        // saved, not only drawn.
        TextView none = Robolectric.buildActivity(SpaceSetting.class, settings).setup().get().findViewById(R.id.admin_size_tv);
        waitFor(() -> "0人".contentEquals(none.getText()));
        assertEquals("0人", none.getText().toString());

        // The safe folder's row shows its mark, its whole name and its 更多, which opens its menu.
        FileListActivity reopened = Robolectric.buildActivity(FileListActivity.class, company.getIntent()).setup().get();
        RecyclerView folders = reopened.findViewById(R.id.recycler_view);
        waitFor(() -> folders.getAdapter().getItemCount() == 2);
        TextView name = row(folders, "Board").findViewById(R.id.title_tv);
        // The title view must be at least as wide as the measured text, so the name is not cut
        // short, and the safe icon must be shown.
        assertTrue(row(folders, "Board").findViewById(R.id.icon_view).isShown() && name.getWidth() >= name.getPaint().measureText("Board"));
        UserTaps.tap(row(folders, "Board").findViewById(R.id.more_icon));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) items.add(String.valueOf(menu.getAdapter().getItem(i)));
        // The safe folder's menu must hold exactly these four entries, in this order.
        assertEquals(Arrays.asList(reopened.getString(R.string.disk_manager_setting), reopened.getString(R.string.disk_menu_rename),
                reopened.getString(R.string.disk_menu_move), reopened.getString(R.string.disk_menu_del)), items);
        ShadowDialog.getLatestDialog().dismiss();

        // The safe folder shows its tip in a line, and a folder made from its bottom bar is listed.
        UserTaps.tap(row(folders, "Board"));
        FileListActivity board = Robolectric.buildActivity(FileListActivity.class, shadowOf(reopened).getNextStartedActivityForResult().intent).setup().get();
        TextView tip = board.findViewById(R.id.ap_tip);
        waitFor(tip::isShown);
        assertEquals(board.getString(R.string.disk_safe_mode_tip), tip.getText().toString());
        // The tip has to fit in a single line of its view.
        assertEquals(1, tip.getLineCount());
        UserTaps.tap(board, R.id.create_dir_tv);
        ShadowActivity.IntentForResult inside = shadowOf(board).getNextStartedActivityForResult();
        CreateDirActivity minutes = Robolectric.buildActivity(CreateDirActivity.class, inside.intent).setup().get();
        // A new folder made inside a safe folder starts with its safe switch already on.
        assertTrue(((CompoundButton) minutes.findViewById(R.id.safe_btn)).isChecked());
        ((TextView) minutes.findViewById(R.id.et_name)).setText("Minutes");
        UserTaps.tap(minutes, com.belrebex.base.R.id.btnRight);
        waitFor(minutes::isFinishing);
        shadowOf(board).receiveResult(inside.intent, shadowOf(minutes).getResultCode(), shadowOf(minutes).getResultIntent());
        RecyclerView boardList = board.findViewById(R.id.recycler_view);
        waitFor(() -> rows(boardList).size() == 1);
        assertEquals(Arrays.asList("Minutes"), rows(boardList));
        // getGlobalVisibleRect returns true only when some of the upload button is on screen, so
        // the tip does not push the bottom bar out of view.
        assertTrue(board.findViewById(R.id.upload_tv).getGlobalVisibleRect(new Rect()));

        // The space's own safe mode is turned on and off from 公共空间's ⚙ on the disk's index, apart
        // from Board's; Open, never made safe, has its own switch free while the space isn't safe.
        DiskIndexActivity.start(work);
        Intent disk = shadowOf(work).getNextStartedActivity();
        // The first pass runs with the space not yet safe: the secure icon is hidden, Open's
        // switch is enabled and off, and tapping the space's switch turns it on. The second pass
        // starts with the space safe: the icon shows, Open's switch is disabled and on, and the
        // tap turns the space's switch off.
        for (boolean on : new boolean[] {true, false}) {
            DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, disk).setup().get();
            BaseItemMenu space = index.findViewById(R.id.public_item);
            // The wait covers the index loading the space's state, which shows the gear and sets
            // the secure icon.
            waitFor(() -> space.getSettingBtn().isShown() && space.getSecureIcon().isShown() != on);
            assertEquals(!on, space.getSecureIcon().isShown());
            UserTaps.tap(row(folders, "Open").findViewById(R.id.more_icon));
            choose(reopened.getString(R.string.disk_manager_setting));
            CompoundButton openSafe = Robolectric.buildActivity(SpaceSetting.class, shadowOf(reopened).getNextStartedActivityForResult().intent)
                    .setup().get().findViewById(R.id.safe_btn);
            assertEquals(Arrays.asList(on, !on), Arrays.asList(openSafe.isEnabled(), openSafe.isChecked()));
            UserTaps.tap(space.getSettingBtn());
            // The gear starts the space's own settings with a plain startActivity.
            SpaceSetting own = Robolectric.buildActivity(SpaceSetting.class, shadowOf(index).getNextStartedActivity()).setup().get();
            UserTaps.tap(own, R.id.safe_btn);
            waitFor(() -> shadowOf(own).getResultCode() == Activity.RESULT_OK);
            assertEquals(on, ((CompoundButton) own.findViewById(R.id.safe_btn)).isChecked());
        }
    }

    /**
     * A company folder made visible to two members lists for one of them and not for a member left
     * out; its administrator then removes that member, and the folder's visible count drops from 2
     * to 1.
     */
    @Test
    public void aCompanyFolderSharedWithAMemberListsForThemAlone() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = logIn("13800003182");
        long orgId = admin.orgIds.get(0);
        Directory.Account member = account("13800003183");
        Directory.Account other = account("13800000184");
        Directory.Account third = account("13800000198");
        directory.addMember(directory.orgs.get(orgId), member);
        directory.addMember(directory.orgs.get(orgId), other);
        directory.addMember(directory.orgs.get(orgId), third);

        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        Intent picked = new Intent();
        // The picker's answer is supplied by hand: a "ret_data" list holding the member and the
        // third account, put on the intent through IntentWrapper.
        IntentWrapper.putExtra(picked, "ret_data", new ArrayList<>(Arrays.asList(new UserVo(Long.valueOf(member.uid), member.name),
                new UserVo(Long.valueOf(third.uid), third.name))));
        makeFolderVisibleTo(work, orgId, "Board", picked);
        logOut();

        // For the member left out, the list stays empty: waitFor runs all 500 rounds, at least 5
        // seconds of sleeping, before the empty list is checked.
        for (Directory.Account reader : new Directory.Account[] {member, other}) {
            logIn(reader);
            FileListActivity.startForOrg(work, orgId);
            FileListActivity files = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
            RecyclerView list = files.findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(reader == member ? Arrays.asList("Board") : Arrays.asList(), rows(list));
            logOut();
        }

        // The administrator takes the member out of the folder's visible range in its settings.
        logIn(admin);
        FileListActivity.startForOrg(work, orgId);
        FileListActivity folders = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        // The administrator sees the single folder, laid out as one child, before its menu is
        // opened.
        waitFor(() -> list.getChildCount() == 1);
        UserTaps.tap(row(list, "Board").findViewById(R.id.more_icon));
        choose(folders.getString(R.string.disk_manager_setting));
        SpaceSetting setting = Robolectric.buildActivity(SpaceSetting.class, shadowOf(folders).getNextStartedActivityForResult().intent).setup().get();
        TextView visibleTo = setting.findViewById(R.id.select_tv);
        waitFor(() -> visibleTo.getText().length() > 0);
        // The folder starts out visible to two people.
        assertEquals("2人", visibleTo.getText().toString());
        UserTaps.tap(setting, R.id.visible_range_layout);
        VisibleRangeActivity shown = Robolectric.buildActivity(VisibleRangeActivity.class,
                shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.tap(shown, R.id.add_btn);
        UserTaps.tap(MeTabSettingTest.childShowing(shown.findViewById(R.id.list_view), member.name));
        UserTaps.tap(shown, R.id.del_btn);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> MeTabSettingTest.childShowing(shown.findViewById(R.id.list_view), member.name) == null);
        // The settings, opened again, read the range from the server: the third alone.
        TextView left = Robolectric.buildActivity(SpaceSetting.class, setting.getIntent()).setup().get().findViewById(R.id.select_tv);
        waitFor(() -> "1人".contentEquals(left.getText()));
        assertEquals("1人", left.getText().toString());
    }

    /** A company folder made visible to Sales on the picker lists for Sales' members, Cy copied there from Ops too, and not for Ops' Bob. */
    @Test
    public void aCompanyFolderVisibleToADepartmentListsForItsMembersAlone() throws Exception {
        // A company folder made visible to the Sales department lists for Sales' members,
        // including one who also belongs to Ops, and not for a member of Ops alone.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = logIn("13800003199");
        Directory.Org org = directory.orgs.get(admin.orgIds.get(0));
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept ops = directory.addDept(org, "Ops", 0);
        Directory.Account ann = account("13800003200"), bob = account("13800003201"), cy = account("13800003202");
        directory.addMember(org, ann, sales.id);
        directory.addMember(org, bob, ops.id);
        directory.addMember(org, cy, ops.id);
        // Cy stays in Ops and is also placed in Sales, so the department rule must cover a person
        // in two departments.
        directory.copyMember(org, cy, sales.id);

        // The main screen's sync brings the organisation's departments and members to the admin's phone.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The organisation holds four people: the admin, ann, bob and cy; cy must be counted once
        // despite being in two departments.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 4);
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        makeFolderVisibleTo(work, org.orgId, "Plans", (range, start) -> {
            // The picker lists the departments with a check box: a finger ticks Ops and unticks it,
            // 全选 ticks every row of the list and unticks them, then Sales is ticked and 确定 hands it back.
            SelectPersonNewActivity picker = Robolectric.buildActivity(SelectPersonNewActivity.class, start).setup().get();
            RecyclerView list = picker.findViewById(com.belrebex.hbcy.R.id.recycler_view);
            TextView confirm = picker.findViewById(com.belrebex.hbcy.R.id.confirm_btn);
            waitFor(() -> MeTabSettingTest.childShowing(list, sales.name) != null);
            CompoundButton opsBox = MeTabSettingTest.childShowing(list, ops.name).findViewById(com.belrebex.hbcy.R.id.select_cb);
            // With nothing ticked, the picker's confirm button is off.
            assertFalse(confirm.isEnabled());
            UserTaps.fingerTap(opsBox);
            assertEquals(Arrays.asList(true, true), Arrays.asList(opsBox.isChecked(), confirm.isEnabled()));
            UserTaps.fingerTap(opsBox);
            assertEquals(Arrays.asList(false, false), Arrays.asList(opsBox.isChecked(), confirm.isEnabled()));
            // 全选 is found as a row of the list, like the departments, and tapping it again unticks
            // every row and turns confirm off.
            View all = MeTabSettingTest.childShowing(list, "全选");
            UserTaps.fingerTap(all);
            assertEquals(Arrays.asList(true, true), Arrays.asList(ticked(list, sales.name), ticked(list, ops.name)));
            UserTaps.fingerTap(all);
            assertEquals(Arrays.asList(false, false, false), Arrays.asList(ticked(list, sales.name), ticked(list, ops.name), confirm.isEnabled()));
            UserTaps.fingerTap(MeTabSettingTest.childShowing(list, sales.name).findViewById(com.belrebex.hbcy.R.id.select_cb));
            UserTaps.fingerTap(confirm);
            waitFor(picker::isFinishing);
            // The picker's result goes back to the range screen, which then lists Sales.
            shadowOf(range).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitFor(() -> MeTabSettingTest.childShowing(range.findViewById(R.id.list_view), sales.name) != null);
            assertTrue(MeTabSettingTest.childShowing(range.findViewById(R.id.list_view), sales.name) != null);
        });
        logOut();

        for (Directory.Account reader : new Directory.Account[] {ann, cy, bob}) {
            logIn(reader);
            FileListActivity.startForOrg(work, org.orgId);
            FileListActivity files = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
            RecyclerView list = files.findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            // The reader's name is the assertion message, so a failure names the account that saw
            // the wrong list.
            assertEquals(reader.name, reader == bob ? Arrays.asList() : Arrays.asList("Plans"), rows(list));
            logOut();
        }
    }

    // The index's banner, closed, stays closed when the disk is opened again; its help opens the help page.
    @Test
    public void theIndexBannerStaysClosedAndHelpOpensItsPage() throws Exception {
        // The banner being closed has to outlast the activity, since a second index built from the
        // same intent must start with the banner hidden.
        logIn("13800003197");
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        DiskIndexActivity.start(work);
        Intent open = shadowOf(work).getNextStartedActivity();
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, open).setup().get();
        UserTaps.tap(index, R.id.help_iv);
        // The help icon must start CommonWebViewActivity.
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tap(index, R.id.close_btn);
        assertFalse(index.findViewById(R.id.banner_view).isShown());
        DiskIndexActivity again = Robolectric.buildActivity(DiskIndexActivity.class, open).setup().get();
        assertFalse(again.findViewById(R.id.banner_view).isShown());
    }

    // A folder name typed as only a character that names cannot hold is stripped to nothing, and
    // the create button stays off, in my files' and in the company's new-folder screens.
    @Test
    public void aNameOfOnlyRefusedCharactersLeavesCreateOff() throws Exception {
        // account builds the display name from the phone's characters from index 9 on; a
        // nine-character number like this leaves only the fixed prefix.
        long orgId = logIn("138779101").orgIds.get(0);
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        DiskIndexActivity.start(work);
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        UserTaps.tap(index, R.id.my_file_item);
        FileListActivity mine = Robolectric.buildActivity(FileListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        UserTaps.tap(mine, R.id.create_dir_tv);
        Activity named = Robolectric.buildActivity(CreateOrRenameActivity.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        FileListActivity.startForOrg(work, orgId);
        FileListActivity company = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        UserTaps.tap(company, R.id.create_dir_tv);
        Activity made = Robolectric.buildActivity(CreateDirActivity.class, shadowOf(company).getNextStartedActivityForResult().intent).setup().get();
        // Both new-folder screens, personal and company, get the same check.
        for (Activity screen : new Activity[] {named, made}) {
            TextView name = screen.findViewById(R.id.et_name);
            // Typing only "/" must leave the name field empty and the create button off.
            UserTaps.type(name, "/");
            assertEquals("", name.getText().toString());
            assertFalse(screen.findViewById(com.belrebex.base.R.id.btnRight).isEnabled());
        }
    }

    @Test
    public void aSharedSpaceListsForItsMembersUnderSharedToMe() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account owner = logIn("13800003195");
        long orgId = owner.orgIds.get(0);
        Directory.Account member = account("13800000196");
        directory.addMember(directory.orgs.get(orgId), member);
        // The space and its member as the disk's own calls make them.
        CloudDiskManager disk = new CloudDiskManager();
        // getCloudSpace is asked for a space named "Launch" in the owner's organisation;
        // blockingFirst waits for the server's answer.
        CloudDiskSpaceVo space = disk.getCloudSpace(true, orgId, 0L, "Launch").blockingFirst();
        // removeFavorites is called with the space's shareId, 2 and a list holding the member's
        // uid; the member is then expected to see the space under shared-to-me.
        disk.removeFavorites(orgId, space.shareId, 2, new ArrayList<>(Arrays.asList(member.uid))).blockingAwait();
        logOut();

        logIn(member);
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        DiskIndexActivity.start(work);
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        UserTaps.tap(index, R.id.share_item);
        ShareFileListActivity shared = Robolectric.buildActivity(ShareFileListActivity.class,
                shadowOf(index).getNextStartedActivityForResult().intent).setup().get();
        ListView spaces = shared.findViewById(R.id.list_view);
        // The list holds exactly one entry, the space's name.
        waitFor(() -> spaces.getAdapter().getCount() == 1);
        assertEquals(1, spaces.getAdapter().getCount());
        assertEquals("Launch", spaces.getAdapter().getItem(0));
    }

    /**
     * Collects the text of every TextView under the view, depth first; views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Files are written into the app's files directory and overwrite any earlier file of the same
     * name, as uploadNotes does each time it runs.
     */
    private static File write(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** How many files of the folder of the user's own space have finished their upload. */
    private static int finished(long dirId) {
        // Folders are skipped even if their status matches, so the count is of uploaded files
        // only.
        int n = 0;
        for (DiskFileInfoVo file : CoreManager.getInstance().getCloudDiskLocalStore().queryFileInfos(0, 1, 0, dirId, 0)) {
            if (!file.isDir && file.status == DiskFileState.FINISHED.value()) n++;
        }
        return n;
    }

    /** The titles of the list's rows, read as a user scrolls through it, in name order. */
    public static List<String> rows(RecyclerView list) {
        // Rows that are still null after scrolling are skipped, and duplicate titles are kept; the
        // sort makes the result independent of the adapter's order.
        List<String> names = new ArrayList<>();
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            View row = shownRow(list, at);
            if (row != null) {
                names.add(((TextView) row.findViewById(R.id.title_tv)).getText().toString());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The list's row at the position, scrolled to as a user scrolls; null until the list lays it out. */
    private static View shownRow(RecyclerView list, int at) {
        // Scrolling only asks for a new layout, so the looper is idled before the holder is read.
        list.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns the first row with that exact title, checking each position in turn, and fails the
     * test if none has it.
     */
    private static View row(RecyclerView list, String name) {
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            View row = shownRow(list, at);
            if (row != null && name.equals(((TextView) row.findViewById(R.id.title_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Picks the item of that text in the list dialog shown last. */
    private static void choose(String item) {
        // Items are compared by String.valueOf and the first match is clicked through the ListView
        // shadow; if none matches, the test fails.
        ListView items = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Makes the account, creates an organisation for it with the account in it, and logs in; tests
     * read the organisation's id from orgIds.
     */
    private static Directory.Account logIn(String phone) throws Exception {
        Directory.Account account = account(phone);
        ShadowStandInBackend.server().directory.addOrg("Acme", 1, account);
        return logIn(account);
    }

    private static Directory.Account account(String phone) throws Exception {
        // substring(9) throws for a phone shorter than nine characters.
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Wu" + phone.substring(9));
        // An empty file is created at the database path named after the account's uid, with its
        // parent folders, before any login happens.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        return account;
    }

    private static Directory.Account logIn(Directory.Account account) throws Exception {
        String phone = account.mobile;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        // A number that logged in before comes with its remembered password, which is cleared first.
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("");
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // Every caller goes on only after the login is complete.
        UserTaps.tap(login, R.id.ib_submit);
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
        return account;
    }

    /**
     * Runs at most 500 rounds of 10 ms of main-looper time and a 10 ms sleep, and stops early once
     * the condition holds. If the condition never holds, it returns without failing, so each
     * caller's next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Makes a company folder through the company disk's 新建文件夹, its 可见范围 handed the picker's answer. */
    private static void makeFolderVisibleTo(Activity work, long orgId, String name, Intent picked) throws Exception {
        // By default, the picking step hands the given intent back to the range screen as a
        // RESULT_OK answer to the picker's start intent.
        makeFolderVisibleTo(work, orgId, name, (range, start) -> shadowOf(range).receiveResult(start, Activity.RESULT_OK, picked));
    }

    /** What is done on the picker that the range's 添加 starts, until its answer is back on the range. */
    private interface Picking {
        /**
         * The range screen and the intent its add row started; the step must leave the picker's
         * answer delivered to the range screen.
         */
        void pick(VisibleRangeActivity range, Intent start) throws Exception;
    }

    private static void makeFolderVisibleTo(Activity work, long orgId, String name, Picking picking) throws Exception {
        FileListActivity.startForOrg(work, orgId);
        FileListActivity company = Robolectric.buildActivity(FileListActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        UserTaps.tap(company, R.id.create_dir_tv);
        CreateDirActivity create = Robolectric.buildActivity(CreateDirActivity.class,
                shadowOf(company).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.tap(create, R.id.visible_range_layout);
        ShadowActivity.IntentForResult range = shadowOf(create).getNextStartedActivityForResult();
        VisibleRangeActivity visible = Robolectric.buildActivity(VisibleRangeActivity.class, range.intent).setup().get();
        RecyclerView rangeList = visible.findViewById(R.id.list_view);
        // Every laid-out row holding the add text is clicked; that click starts the picker whose
        // intent is read next.
        for (int i = 0; i < rangeList.getChildCount(); i++) {
            if (texts(rangeList.getChildAt(i)).contains(visible.getString(com.belrebex.base.R.string.add))) {
                rangeList.getChildAt(i).performClick();
            }
        }
        picking.pick(visible, shadowOf(visible).getNextStartedActivityForResult().intent);
        // The range screen is finished so its result can be read and handed to the create screen.
        visible.finish();
        shadowOf(create).receiveResult(range.intent, shadowOf(visible).getResultCode(), shadowOf(visible).getResultIntent());
        ((TextView) create.findViewById(R.id.et_name)).setText(name);
        UserTaps.tap(create, com.belrebex.base.R.id.btnRight);
        waitFor(create::isFinishing);
    }

    /** Whether the picker's row of that name shows its check box ticked. */
    private static boolean ticked(RecyclerView list, String name) {
        // Reads the check box of the first row showing that name; a missing name fails with a
        // NullPointerException.
        return ((CompoundButton) MeTabSettingTest.childShowing(list, name).findViewById(com.belrebex.hbcy.R.id.select_cb)).isChecked();
    }

    /** Makes a folder of that name in the list through its bottom bar's 新建文件夹. */
    private static void makeFolder(FileListActivity files, String name) throws Exception {
        UserTaps.tap(files, R.id.create_dir_tv);
        ShadowActivity.IntentForResult create = shadowOf(files).getNextStartedActivityForResult();
        CreateOrRenameActivity dialog = Robolectric.buildActivity(CreateOrRenameActivity.class, create.intent).setup().get();
        ((TextView) dialog.findViewById(R.id.et_name)).setText(name);
        UserTaps.tap(dialog, R.id.btnRight);
        waitFor(dialog::isFinishing);
        // The list only shows the new folder after the create screen's result is handed back to
        // it.
        shadowOf(files).receiveResult(create.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    /** Uploads notes.txt into the list through its upload menu's picked-file entry, and waits for it. */
    public static void uploadNotes(FileListActivity files) throws Exception {
        UserTaps.tap(files, R.id.upload_tv);
        choose(files.getResources().getStringArray(R.array.upload)[2]);
        // notes.txt is three bytes, written again on each call; it is the picker's only path.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", new String[] {write("notes.txt", new byte[] {1, 2, 3}).getPath()}));
        // Waits until the folder holds exactly one finished file, so calling it where files
        // already finished would just wait out all 500 rounds; a list opened without a dirId extra
        // reads 0.
        waitFor(() -> finished(files.getIntent().getLongExtra("dirId", 0)) == 1);
    }
}
