/*
 * Checks the favourites list against the in-process backend: it saves two favourites through the
 * app's collection repository, then clears the local table, so the list screen must fetch them
 * from the server. The listing must show newest first. The test then deletes one with a long press
 * and a confirmed dialog and expects one row left. Login, account setup and waiting are borrowed
 * from the work-circle test, and teardown logs out.
 */
package com.belrebex.qoffice.biz.collection;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Leaves the shared account singleton logged out for the next test.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Two favourites saved as a chat saves them are listed newest first from the server; a long
    // press deletes one there, once confirmed.
    @Test
    public void twoFavouritesAreSavedListedAndOneDeleted() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The account is placed in an organisation before logging in with the same phone.
        directory.addOrg("Keep Co", 1, account(directory, "13800001731", "Zhao"));
        logIn("13800001731");
        for (int i = 1; i <= 2; i++) {
            CollectionVo vo = new CollectionVo();
            vo.setUniqueId("note-" + i);
            vo.setUid("42");
            vo.setName("note " + i);
            vo.setContent("text " + i);
            vo.setContentType(1);
            // Note 2 gets the later collect time, so it must come first in a newest-first list.
            vo.setCollectTime(1700000000000L + i);
            // Blocking until each save completes makes both favourites reach the server before the
            // local table is cleared.
            DataRegistry.getInstance().getCollectionRepository().addCollection(vo).blockingAwait();
        }
        // What another device of the account holds is the server's list.
        CoreManager.getInstance().getDaoSession().getCollectionEntityDao().deleteAll();

        CollectionsListActivity favourites = Robolectric.buildActivity(CollectionsListActivity.class).setup().get();
        // The list is taken as the first child of the content view.
        ListView rows = (ListView) ((android.view.ViewGroup) favourites.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Adapter items are the favourites' names.
        assertEquals("note 2", rows.getAdapter().getItem(0));
        assertEquals("note 1", rows.getAdapter().getItem(1));

        // The long-click listener is called directly for row 0 with no item view, which is the
        // "note 2" row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // Tapping confirm in the newest dialog is what triggers the delete.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("note 1", rows.getAdapter().getItem(0));
    }
}
