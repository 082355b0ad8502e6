package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.protocol.invoicetitle.InvoiceTitleClient;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;

import io.reactivex.Observable;

/**
 * Adds and edits the invoice titles of the organization the invoice screens were opened for,
 * through the invoice-title service; each emits the title as the service saved it.
 */
public class InvoiceManager {

    private static final InvoiceManager instance = new InvoiceManager();

    public static InvoiceManager getInstance() {
        return instance;
    }

    public Observable<InvoiceTitleInfo> addInvoiceTitle(InvoiceTitleInfo info) {
        return Observable.fromCallable(() -> {
            info.setOrgId(CurrentOrganization.getCurrentOrgId());
            InvoiceTitleInfo saved = new InvoiceTitleInfo();
            InvoiceService.check(InvoiceTitleClient.get().addInvoiceTitle(info, saved));
            return saved;
        });
    }

    public Observable<InvoiceTitleInfo> updateInvoiceTitle(InvoiceTitleInfo info) {
        return Observable.fromCallable(() -> {
            info.setOrgId(CurrentOrganization.getCurrentOrgId());
            InvoiceTitleInfo saved = new InvoiceTitleInfo();
            InvoiceService.check(InvoiceTitleClient.get().updateInvoiceTitle(info, saved));
            return saved;
        });
    }
}
