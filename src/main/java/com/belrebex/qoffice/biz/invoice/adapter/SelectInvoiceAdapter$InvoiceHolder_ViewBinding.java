/*
 * Looks up the four views of an invoice row inside the given root view and stores them in the
 * holder's fields, then clears those fields again on unbind; the constructor must run before the
 * holder's fields are read.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SelectInvoiceAdapter$InvoiceHolder_ViewBinding implements Unbinder {
  private SelectInvoiceAdapter.InvoiceHolder target;

  public SelectInvoiceAdapter$InvoiceHolder_ViewBinding(SelectInvoiceAdapter.InvoiceHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is missing or the view
    // has the wrong type, instead of leaving the field null.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTaxNumber = Utils.findRequiredViewAsType(source, R.id.txt_tax_number, "field 'mTxtTaxNumber'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, com.belrebex.didi.R.id.ll_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    SelectInvoiceAdapter.InvoiceHolder target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtTaxNumber = null;
    target.mTxtType = null;
    target.mContainer = null;
  }
}
