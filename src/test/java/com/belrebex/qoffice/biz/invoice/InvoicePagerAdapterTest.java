/*
 * Drives InvoicePagerAdapter directly, with a FrameLayout as the page container. It shows that a
 * long press deletes only when the adapter is built with its last flag true, and that
 * removeInvoice drops a page. Both adapters share the one titles list and the one deleted list,
 * which collects each id handed to the delete callback.
 */
package com.belrebex.qoffice.biz.invoice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.invoice.adapter.InvoicePagerAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvoicePagerAdapterTest {

    @Test
    public void adminDeletesATitleByALongPressAndItLeavesThePager() {
        // The constructor argument is the id that the delete callback later receives: 5 here, read
        // back from deleted.
        InvoiceVo title = new InvoiceVo(5);
        title.setOrgName("Acme");
        title.setTaxNumber("91110000123456789X");
        List<InvoiceVo> titles = new ArrayList<>();
        titles.add(title);
        // A second, blank title, so the count can go from 2 to 1 after the removal.
        titles.add(new InvoiceVo());
        List<Long> deleted = new ArrayList<>();
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        // With the flag false, a long press on page 0 reaches no callback, so deleted stays empty.
        InvoicePagerAdapter user = new InvoicePagerAdapter(RuntimeEnvironment.getApplication(), titles, deleted::add, false);
        ((TextView) user.instantiateItem(pager, 0)).performLongClick();
        assertEquals(0, deleted.size());

        InvoicePagerAdapter admin = new InvoicePagerAdapter(RuntimeEnvironment.getApplication(), titles, deleted::add, true);
        TextView page = (TextView) admin.instantiateItem(pager, 0);
        // The page text is the organisation name and the tax number, joined by a newline.
        assertEquals("Acme\n91110000123456789X", page.getText().toString());
        page.performLongClick();
        assertEquals(5L, (long) deleted.get(0));

        // removeInvoice takes the title's id, not its position. With two titles, removing id 5
        // leaves a count of 1.
        admin.removeInvoice(5);
        assertEquals(1, admin.getCount());
    }
}
