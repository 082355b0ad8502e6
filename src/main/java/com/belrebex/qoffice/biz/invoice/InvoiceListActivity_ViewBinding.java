/*
 * Binds InvoiceListActivity's page counter, pager and two floating buttons from the layout into
 * its fields. Clicks on both buttons go to the activity's single btnClick, which tells them apart
 * by view id. unbind clears those fields and both listeners, and a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.invoice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class InvoiceListActivity_ViewBinding implements Unbinder {
    private InvoiceListActivity target;

    private View viewScan;
    private View viewAdd;

    public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
        this.target = target;

        View view;
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
        target.mTvPageTotal = Utils.findRequiredViewAsType(source, R.id.tv_page_total, "field 'mTvPageTotal'", TextView.class);
        // The scan button is both a field and a click source, so this one lookup fills mFiScan and
        // also registers btnClick.
        view = Utils.findRequiredView(source, R.id.fi_scan, "field 'mFiScan' and method 'btnClick'");
        target.mFiScan = view;
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The pager id comes from the base module's R class, unlike the other ids here.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.fi_add, "method 'btnClick'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPage = null;
        target.mTvPageTotal = null;
        // The saved viewScan and viewAdd still reach the buttons after these fields are cleared,
        // so their listeners can be removed below.
        target.mFiScan = null;
        target.mViewPager = null;

        viewScan.setOnClickListener(null);
        viewScan = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
