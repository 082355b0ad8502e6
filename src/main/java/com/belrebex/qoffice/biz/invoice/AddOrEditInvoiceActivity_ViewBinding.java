/*
 * Wires AddOrEditInvoiceActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's fields, and connects the save and back buttons to the
 * activity's save and onBack methods. unbind reverses this by clearing the fields and listeners,
 * and it can run only once per instance. The lookups mix ids from two R classes, so the layout
 * must contain every one of them or construction fails.
 */
package com.belrebex.qoffice.biz.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TipBar;
import com.belrebex.didi.R;

public class AddOrEditInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how unbind detects a second call.
     */
    private AddOrEditInvoiceActivity target;

    /**
     * Kept so that unbind can detach the click listeners without looking the views up again.
     */
    private View viewSave;
    private View viewBack;

    public AddOrEditInvoiceActivity_ViewBinding(final AddOrEditInvoiceActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtTaxNum = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_tax_num, "field 'mEtTaxNum'", EditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtBankName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
        target.mEtBankAccount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_bank_account, "field 'mEtBankAccount'", EditText.class);
        target.mTipBar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tb_bar, "field 'mTipBar'", TipBar.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_save, "method 'save'");
        viewSave = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // rapid double tap on save reaches target.save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddOrEditInvoiceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtName = null;
        target.mEtTaxNum = null;
        target.mEtAddress = null;
        target.mEtPhoneNum = null;
        target.mEtBankName = null;
        target.mEtBankAccount = null;
        target.mTipBar = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
