package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;

import java.util.List;

import io.reactivex.Observable;

/**
 * The invoice titles of an organization. They live on the invoice-title service, whose client the
 * protocol does not hold (only its InvoiceTitleInfo struct): every call ends in
 * AceException(SERVICE_MISSING).
 */
public class InvoiceService {

    public static final int SERVICE_MISSING = -2;

    private static final InvoiceService instance = new InvoiceService();

    public static InvoiceService getInstance() {
        return instance;
    }

    /** The titles of the organization the invoice screens were opened for. */
    public Observable<List<InvoiceVo>> getInvoices() {
        return getInvoices(CurrentOrganization.getCurrentOrgId());
    }

    public Observable<List<InvoiceVo>> getInvoices(long orgId) {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    /** Emits the id of the deleted title. */
    public Observable<Long> deleteInvoice(long invoiceId) {
        return Observable.error(new AceException(SERVICE_MISSING));
    }
}
