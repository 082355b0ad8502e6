package com.belrebex.qoffice.biz.invoice;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.invoice.data.InvoiceOrgHolder;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTitlesTest {

    /**
     * AccountManager is a singleton that outlives the test, so a logged-in account is logged out
     * here and the next test starts logged out; the callback ignores the result.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // Two titles added from the list's add screen are listed; tapping one opens it for editing,
    // and the saved change shows in the list; the organisation's creator deletes one.
    @Test
    public void twoTitlesAreAddedListedAndOneEdited() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The account made here becomes the organisation's creator, and the login just after uses
        // its number.
        Directory.Org org = directory.addOrg("Bill Co", 1, account(directory, "13800001751", "Zhao"));
        logIn("13800001751");
        // The main screen's sync stores the organisations' administrators: the creator is one.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the admin map holds this organisation's id as a string key, because the
        // long-press delete at the end depends on the creator counting as an administrator.
        waitFor(() -> AccountManager.getInstance().getOrgAdminMap() != null
                && AccountManager.getInstance().getOrgAdminMap().containsKey(String.valueOf(org.orgId)));
        // As the workbench opens them.
        InvoiceOrgHolder.setOrgId(org.orgId);
        InvoiceListActivity list = Robolectric.buildActivity(InvoiceListActivity.class).setup().get();
        ViewPager pager = list.findViewById(com.belrebex.base.R.id.viewpager);
        // No page can be read before the adapter is set.
        waitFor(() -> pager.getAdapter() != null);
        String[][] titles = {{"Acme Ltd", "911100001234567890"}, {"Beta Co", "911100009876543210"}};
        for (String[] title : titles) {
            // Each round taps add and builds the form from the very intent the list started. It
            // saves, then hands back RESULT_OK under that same intent so the list can match the
            // result to its own request.
            UserTaps.tap(list, R.id.fi_add);
            ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
            save(Robolectric.buildActivity(AddOrEditInvoiceActivity.class, add.intent).setup().get(), title[0], title[1]);
            shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        }
        // A count of 3 is reached only once both saved titles are listed, ahead of the blank page.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // The two titles and the blank page after them.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Acme Ltd\n911100001234567890", page(pager, 0).getText().toString());

        // A tap on the second page starts the form for a result with request code 10002, and the
        // form opens filled from the tapped title.
        UserTaps.tap(page(pager, 1));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(10002, edit.requestCode);
        AddOrEditInvoiceActivity form = Robolectric.buildActivity(AddOrEditInvoiceActivity.class, edit.intent).setup().get();
        assertEquals("Beta Co", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        // Only the name changes; the tax number is typed again unchanged.
        save(form, "Beta Group", "911100009876543210");
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        // The reload arrives after receiveResult, so the wait polls until the page reads the new
        // name.
        waitFor(() -> page(pager, 1).getText().toString().startsWith("Beta Group"));
        assertEquals("Beta Group\n911100009876543210", page(pager, 1).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());

        // The creator, an administrator, deletes a title by a long press.
        assertTrue(page(pager, 1).performLongClick());
        // After the delete, the first title stays at position 0, followed by the blank page, for a
        // count of 2.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Acme Ltd\n911100001234567890", page(pager, 0).getText().toString());
    }

    /** The page the user sees once swiped to the position. */
    private static TextView page(ViewPager pager, int position) {
        // setCurrentItem without smooth scrolling, followed by idling the main looper, lays the
        // pages out at once. ViewPager also keeps neighbouring pages as children, so the visible
        // page is the child whose left edge equals the pager's scroll offset.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (TextView) pager.getChildAt(i);
        }
        // Fails the test when no child sits at the scroll offset.
        throw new AssertionError("no page shown at " + position);
    }

    /**
     * Types both fields, taps save and waits until the form finishes. If the wait runs out first,
     * the assert fails.
     */
    private static void save(AddOrEditInvoiceActivity form, String name, String taxNumber) throws Exception {
        UserTaps.type(form.findViewById(R.id.et_name), name);
        UserTaps.type(form.findViewById(R.id.et_tax_num), taxNumber);
        UserTaps.tap(form, R.id.btn_save);
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
