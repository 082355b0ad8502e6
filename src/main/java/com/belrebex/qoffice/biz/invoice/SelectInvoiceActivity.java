/*
 * Lists the invoices handed over by start in a vertical RecyclerView through SelectInvoiceAdapter.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.invoice.adapter.SelectInvoiceAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.ArrayList;

public class SelectInvoiceActivity extends AppBaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private SelectInvoiceAdapter    adapter;
    private ArrayList<InvoiceVo>    invoices;

    /**
     * Started for a result, so the caller receives it in onActivityResult under requestCode; the
     * list travels as the parcelable extra data.
     */
    public static void start(Activity activity, ArrayList<InvoiceVo> invoices, int requestCode) {
        Intent intent = new Intent(activity, SelectInvoiceActivity.class);
        intent.putParcelableArrayListExtra("data", invoices);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_invoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back under the same data key; if the activity is opened without that extra, the
        // list is null and is passed to the adapter as it is.
        invoices = getIntent().getParcelableArrayListExtra("data");
        adapter = new SelectInvoiceAdapter(this, invoices);
        // A LinearLayoutManager with default settings lays the rows out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
}
