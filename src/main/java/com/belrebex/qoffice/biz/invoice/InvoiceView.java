/*
 * Callbacks that InvoicePresenter uses to hand loaded invoice lists and confirmed deletions back
 * to the screen.
 */
package com.belrebex.qoffice.biz.invoice;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.List;

public interface InvoiceView extends BaseView {

    void showInvoices(List<InvoiceVo> invoiceVos, int noPageIndicator);

    void onInvoiceDeleted(long id);

}
