/*
 * Drives the memo screens under Robolectric. One test creates a memo through WorkbenchNavigator,
 * reads it back from the DAO and its detail screen, and then edits it. The other creates a memo
 * from MainActivity and deletes it through the schedule tab's long-press dialog. Each screen is
 * built by hand from the intent its starter recorded on its shadow, so the order is: start, fetch
 * the next started intent, then build. Results reach a caller only when the test hands them over
 * with receiveResult.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.db.entity.MemoEntity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A memo written from the work tab's entry keeps its text in the account's database, shows it in
 * its detail and is changed from there.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    @After
    public void logOut() {
        // Runs after each test, whether it passed or failed; the isLoggedIn check keeps a test
        // that never logged in from calling logout, and the logout callback's result is ignored.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aMemoKeepsItsTextAndIsChangedFromItsDetail() throws Exception {
        // The return value is not needed because no MainActivity is built here; the later check
        // for exactly one stored memo relies on this account's database holding none beforehand.
        MeTabSettingTest.logIn("13800000152");
        // A bare Activity is the caller here, and its shadow records the intents the navigator
        // starts, which the next line fetches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkbenchNavigator.getInstance().openCreateMemo(host, null);
        CreateOrEditMemoActivity create = Robolectric.buildActivity(CreateOrEditMemoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Saving with empty content must be refused: the screen stays open and the latest toast
        // holds the prompt for content.
        UserTaps.tap(create, R.id.right_tv);
        assertFalse(create.isFinishing());
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.content_et)).setText("买打印纸");
        UserTaps.tap(create, R.id.right_tv);
        // Saving finishes the screen, so the test waits until isFinishing turns true instead of
        // asserting at once.
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Reading the DAO directly checks that the save reached the database and that one save
        // made exactly one row.
        List<MemoEntity> stored = CoreManager.getInstance().getDaoSession().getMemoEntityDao().loadAll();
        assertEquals(1, stored.size());
        // The detail is opened by the stored row's memo id, so it must load the memo by id rather
        // than from the create screen's state.
        WorkbenchNavigator.getInstance().openMemoDetail(host, stored.get(0).getMemoId(), 0, 7);
        MemoDetailActivity detail = Robolectric.buildActivity(MemoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(R.id.content_tv);
        // The detail fills its text after it is built, so the test waits for it before asserting.
        MeTabSettingTest.waitFor(() -> "买打印纸".contentEquals(content.getText()));
        assertEquals("买打印纸", content.getText().toString());

        UserTaps.tap(detail, R.id.right_tv);
        // The IntentForResult is kept because its intent is reused below to deliver the edit
        // screen's result back to the detail.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        CreateOrEditMemoActivity change = Robolectric.buildActivity(CreateOrEditMemoActivity.class, edit.intent).setup().get();
        ((TextView) change.findViewById(R.id.content_et)).setText("买打印纸两包");
        UserTaps.tap(change, R.id.right_tv);
        MeTabSettingTest.waitFor(change::isFinishing);
        // The change screen's result code is relayed to the detail with an empty Intent; the
        // detail must then show the new text.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(change).getResultCode(), new Intent());
        MeTabSettingTest.waitFor(() -> "买打印纸两包".contentEquals(content.getText()));
        assertEquals("买打印纸两包", content.getText().toString());
        // A count still of one proves the edit updated the existing row instead of adding a
        // second.
        assertEquals(1, CoreManager.getInstance().getDaoSession().getMemoEntityDao().loadAll().size());
    }
    /** A memo shows on the schedule tab's day it is written, and is deleted from there. */
    @Test
    public void aMemoShowsOnTheScheduleTabAndIsDeletedFromIt() throws Exception {
        // MainActivity is built from the intent logIn returns, so this test has the real tab host
        // that holds the schedule list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000293")).setup().get();
        WorkbenchNavigator.getInstance().openCreateMemo(main, null);
        CreateOrEditMemoActivity create = Robolectric.buildActivity(CreateOrEditMemoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) create.findViewById(R.id.content_et)).setText("订会议室");
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        ListView list = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        // The list fills after the tab switch, so its count is awaited before the first item is
        // read as a WorkbenchDetailVo.
        MeTabSettingTest.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("订会议室", ((WorkbenchDetailVo) list.getAdapter().getItem(0)).getTitle());

        // The long-click listener is called directly with a null view, position 0 and id 0. Row 0
        // of the dialog that opens is then clicked, and the next dialog's confirm button completes
        // the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        items.performItemClick(items, 0, 0);
        idle();
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        MeTabSettingTest.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        // Both the adapter and the DAO must be empty, so the delete has to reach the database as
        // well as the list.
        assertEquals(0, CoreManager.getInstance().getDaoSession().getMemoEntityDao().loadAll().size());
    }
}
