/*
 * Keeps a list of InvoiceVo and builds a bare TextView for each position on demand. setInvoices
 * and removeInvoice change the list and call notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager then drops and rebuilds its pages. The page view is itself the key
 * object, since isViewFromObject compares by identity.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.invoice.AddOrEditInvoiceActivity;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.Iterator;
import java.util.List;

/**
 * One page per invoice title: its name and tax number. A tap opens the title for editing (the
 * list reloads on request code 10002); an admin deletes a title by a long press.
 */
public class InvoicePagerAdapter extends PagerAdapter {

    public interface Listener {
        void deleteInvoice(long id);
    }

    private final Context context;
    private List<InvoiceVo> invoices;
    private final Listener listener;
    /**
     * A Boolean, so a null counts as not admin through Boolean.TRUE.equals.
     */
    private final Boolean isAdmin;

    public InvoicePagerAdapter(Context context, List<InvoiceVo> invoices, Listener listener, Boolean isAdmin) {
        this.context = context;
        // The list is held rather than copied, so removeInvoice also removes from the caller's
        // list.
        this.invoices = invoices;
        this.listener = listener;
        this.isAdmin = isAdmin;
    }

    public void setInvoices(List<InvoiceVo> invoices) {
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    public void removeInvoice(long invoiceId) {
        // Removes every title with that id, not just the first. Removing through the iterator
        // avoids a ConcurrentModificationException.
        for (Iterator<InvoiceVo> it = invoices.iterator(); it.hasNext(); ) {
            if (it.next().getTitleId() == invoiceId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvoiceVo invoice = invoices.get(position);
        TextView page = new TextView(context);
        // With no org name, the page stays blank.
        if (invoice.getOrgName() != null) {
            page.setText(context.getString(R.string.invoice_page, invoice.getOrgName(), invoice.getTaxNumber()));
        }
        // Launching for a result needs an Activity, so any other Context leaves the page with no
        // tap action. A title id of 0 gets neither a tap nor a long press.
        if (context instanceof Activity && invoice.getTitleId() != 0) {
            page.setOnClickListener(v -> AddOrEditInvoiceActivity.launchEdit((Activity) context, invoice, 10002));
        }
        if (Boolean.TRUE.equals(isAdmin) && invoice.getTitleId() != 0) {
            page.setOnLongClickListener(v -> {
                // Only reports the id; the page stays until removeInvoice or setInvoices changes
                // the list.
                listener.deleteInvoice(invoice.getTitleId());
                // Returning true consumes the press, so no click follows it.
                return true;
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone after notifyDataSetChanged, so a removed title leaves no stale
        // page.
        return POSITION_NONE;
    }
}
