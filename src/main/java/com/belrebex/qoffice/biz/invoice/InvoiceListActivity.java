/*
 * Shows the invoices as swipeable pages in a ViewPager, with a page counter and add and scan
 * buttons. On create it asks InvoicePresenter whether the current user is an admin, and when that
 * answer first arrives or changes it loads invoices, which the presenter returns through
 * showInvoices. Each list shown gets one extra empty InvoiceVo appended as a final page, and the
 * scan button is hidden on that page. A deletion goes from the adapter to deleteInvoice, then to
 * the presenter, and comes back to onInvoiceDeleted after the service succeeds. The selected
 * page's invoice is published in the static currentInvoice.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ScalePageTransformer;
import com.belrebex.qoffice.biz.invoice.adapter.InvoicePagerAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends AppBaseActivity implements InvoicePagerAdapter.Listener, InvoiceView {

    @BindView(R.id.fi_scan)
    View mFiScan;
    @BindView(R.id.tv_page)
    TextView mTvPage;
    @BindView(R.id.tv_page_total)
    TextView mTvPageTotal;
    @BindView(com.belrebex.base.R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Null until the admin check answers, which lets setAdmin tell the first answer from a repeat.
     */
    private Boolean             isAdmin;
    private InvoicePagerAdapter pagerAdapter;
    /**
     * Index of the selected page, kept in step with the ViewPager by the page listener and by
     * showInvoices.
     */
    private int                 currentPage;
    /**
     * The list last given to showInvoices, including the empty invoice appended at its end.
     */
    private List<InvoiceVo>     invoices;

    /**
     * invoice of the currently selected page
     */
    public static InvoiceVo currentInvoice;

    public static void start(Context context) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        context.startActivity(intent);
    }

    public BasePresenter2 initPresenter() {
        return createPresenter();
    }

    public InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // The subscription is added to disposables, and a failed check is handled as non-admin by
        // onError.
        disposables.add(((InvoicePresenter) getPresenter()).checkAdmin().subscribe(this::setAdmin, this::onError));
    }

    private void onError(Throwable throwable) throws Exception {
        setAdmin(false);
    }

    private void setAdmin(boolean admin) {
        // Reloads only on the first answer or on a change: null then true loads, but true then
        // true does not.
        if (isAdmin == null || !isAdmin.equals(admin)) {
            isAdmin = admin;
            ((InvoicePresenter) getPresenter()).loadInvoices(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here because the field is static and would otherwise keep the last invoice after
        // this screen is gone.
        currentInvoice = null;
    }

    @OnClick({R.id.fi_add, R.id.fi_scan})
    void btnClick(View v) {
        switch (v.getId()) {
        case R.id.fi_add:
            // Passes false while the admin check has not answered yet, and 10001 is the code
            // matched in onActivityResult.
            AddOrEditInvoiceActivity.launchAdmin(this, isAdmin != null ? isAdmin : false, 10001);
            break;
        case R.id.fi_scan:
            QrcodeActivity.start(this);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the pages as they are.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 10001) {// add invoice success
            ((InvoicePresenter) getPresenter()).loadInvoices(0);
        } else if (requestCode == 10002) { // reload and stay on the current page
            ((InvoicePresenter) getPresenter()).loadInvoices(currentPage);
        }
    }

    @Override
    public void showInvoices(List<InvoiceVo> invoiceList, final int position) {
        if (null == invoiceList) {
            invoiceList = new ArrayList<>();
        }
        this.invoices = invoiceList;
        // The trailing empty invoice is a page of its own, so three invoices give four pages and
        // the total reads /4. This add also changes the list the caller passed in.
        invoices.add(new InvoiceVo());
        if (pagerAdapter == null) {
            // The transformer, the offscreen limit and the page listener are set up only on the
            // first call; later calls just hand the new list to the existing adapter.
            mViewPager.setPageTransformer(true, new ScalePageTransformer());
            pagerAdapter = new InvoicePagerAdapter(this, invoices, this, this.isAdmin);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    updatePageIndicator();
                    // The last page is the appended empty one, so the scan button is hidden there.
                    if(position == pagerAdapter.getCount() - 1){
                        mFiScan.setVisibility(View.GONE);
                    } else{
                        mFiScan.setVisibility(View.VISIBLE);
                    }
                    currentInvoice = invoices.get(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            pagerAdapter.setInvoices(invoiceList);
            // Setting the adapter again makes the ViewPager rebuild its pages from the new list.
            mViewPager.setAdapter(pagerAdapter);
        }
        // A nonzero position, such as currentPage passed back for request 10002, moves the pager
        // to that page.
        if (position != 0) {
            currentPage = position;
            mViewPager.setCurrentItem(position);
        } else {
            currentPage = 0;
        }
        // Applied directly because position 0 makes no setCurrentItem call, so the page listener's
        // rule does not run for it.
        mFiScan.setVisibility(currentPage == invoices.size() - 1 ? View.GONE : View.VISIBLE);
        updatePageIndicator();
        updateTotalPage(invoices.size());
        currentInvoice = invoices.get(currentPage);
    }

    private void updatePageIndicator() {
        // Evaluated left to right, so currentPage 0 gives 0 + 1 = 1 before the string
        // concatenation and the counter shows 1.
        String page = currentPage + 1 + "";
        mTvPage.setText(page);
    }

    private void updateTotalPage(int total) {
        String pageTotal = "/" + total;
        mTvPageTotal.setText(pageTotal);
    }

    @Override
    public void onInvoiceDeleted(long invoiceId) {
        // The pages are rebuilt after the adapter drops the invoice and then return to the same
        // index, so if the deleted invoice was on the current page the next one now sits there.
        pagerAdapter.removeInvoice(invoiceId);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);
        updateTotalPage(pagerAdapter.getCount());
        // The local list is updated apart from the adapter so that currentInvoice is read from a
        // list without the deleted entry.
        invoices.remove(new InvoiceVo(invoiceId));
        currentInvoice = invoices.get(currentPage);
    }

    @Override
    public void deleteInvoice(long id) {
        ((InvoicePresenter) getPresenter()).onInvoiceDeleted(id);
    }
}
