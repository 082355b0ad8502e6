package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

import io.reactivex.Observable;

/**
 * Adds and edits invoice titles; like InvoiceService it has no service client to call, so each call
 * ends in AceException(InvoiceService.SERVICE_MISSING).
 */
public class InvoiceManager {

    private static final InvoiceManager instance = new InvoiceManager();

    public static InvoiceManager getInstance() {
        return instance;
    }

    public Observable<InvoiceTitleInfo> addInvoiceTitle(InvoiceTitleInfo info) {
        return Observable.error(new AceException(InvoiceService.SERVICE_MISSING));
    }

    public Observable<InvoiceTitleInfo> updateInvoiceTitle(InvoiceTitleInfo info) {
        return Observable.error(new AceException(InvoiceService.SERVICE_MISSING));
    }
}
