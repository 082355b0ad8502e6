/*
 * Shows invoice titles in a RecyclerView and lets the user pick one. Each row shows the
 * organization name, the tax number when there is one, and a company or personal label. Tapping a
 * row hands the chosen InvoiceVo back to the hosting activity as its result and closes it. The
 * activity passed in is used for inflating, for resources and as the receiver of that result; the
 * list is read by position and may be null.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.List;

public class SelectInvoiceAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<InvoiceVo> invoices;

    public SelectInvoiceAdapter(Activity activity, List<InvoiceVo> invoices) {
        this.activity = activity;
        this.invoices = invoices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent to get layout params but does not attach, since RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_invoice, parent, false);
        return new InvoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvoiceHolder) {
            InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
            final InvoiceVo invoice = invoices.get(position);
            invoiceHolder.mTxtTitle.setText(invoice.getOrgName());
            // TextUtils.isEmpty treats null and "" alike, so either one hides the tax number;
            // visibility is set in both branches because holders are reused for other positions.
            if (TextUtils.isEmpty(invoice.getTaxNumber())) {
                invoiceHolder.mTxtTaxNumber.setVisibility(View.GONE);
            } else {
                invoiceHolder.mTxtTaxNumber.setVisibility(View.VISIBLE);
                invoiceHolder.mTxtTaxNumber.setText(invoice.getTaxNumber());
            }
            // Titles with isPersonal false get the company label in blue, and personal titles get
            // the personal label in yellow.
            if (invoice.getIsPersonal() == false) {
                invoiceHolder.mTxtType.setText("单位公用");
                invoiceHolder.mTxtType.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
            } else {
                invoiceHolder.mTxtType.setText("个人私用");
                invoiceHolder.mTxtType.setTextColor(activity.getResources().getColor(com.belrebex.didi.R.color.c_a_yellow));
            }

            // The listener is replaced on every bind so it captures this position's invoice; the
            // debouncing listener drops rapid repeat taps.
            invoiceHolder.mContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent();
                    // InvoiceVo is Parcelable, so it travels in the result intent under the key
                    // "paramInvoice", and the caller has to read it back with the same key.
                    intent.putExtra("paramInvoice", invoice);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return invoiceCount();
    }

    private int invoiceCount() {
        if (invoices == null) {
            return 0;
        }
        return invoices.size();
    }

    class InvoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView   mTxtTitle;
        @BindView(R.id.txt_tax_number)
        TextView   mTxtTaxNumber;
        @BindView(R.id.txt_type)
        TextView   mTxtType;
        @BindView(com.belrebex.didi.R.id.ll_container)
        View       mContainer;

        InvoiceHolder(View view) {
            super(view);
            // Elevation comes from a dimension resource, reached through the adapter's activity
            // because the holder is an inner class.
            ViewCompat.setElevation(view, activity.getResources().getDimensionPixelSize(R.dimen.invoice_elevation));
            ButterKnife.bind(this, view);
        }
    }
}
