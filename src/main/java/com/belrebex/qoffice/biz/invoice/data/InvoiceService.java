/*
 * Each method wraps one blocking InvoiceTitleClient call in Observable.fromCallable. The call
 * therefore runs only on subscription, on the subscriber's scheduler, and an AceException from
 * check reaches onError. The instance has no fields. The no-argument getInvoices reads the current
 * organization when it is called, not when it is subscribed.
 */
package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.invoicetitle.InvoiceTitleClient;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.invoice.model.InvoiceMapper;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The invoice titles of an organization, from the invoice-title service (InvoiceTitleClient); a
 * non-zero code becomes AceException(code).
 */
public class InvoiceService {

    private static final InvoiceService instance = new InvoiceService();

    public static InvoiceService getInstance() {
        return instance;
    }

    /**
     * Package-private so that InvoiceManager can share it; 0 is the only success code.
     */
    static void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }

    /** The titles of the organization the invoice screens were opened for. */
    public Observable<List<InvoiceVo>> getInvoices() {
        return getInvoices(CurrentOrganization.getCurrentOrgId());
    }

    public Observable<List<InvoiceVo>> getInvoices(long orgId) {
        return Observable.fromCallable(() -> {
            // The client fills this list, and the titles are converted in the order it gives them.
            ArrayList<InvoiceTitleInfo> titles = new ArrayList<>();
            check(InvoiceTitleClient.get().getInvoiceTitles(orgId, titles));
            List<InvoiceVo> vos = new ArrayList<>();
            for (InvoiceTitleInfo title : titles) {
                vos.add(InvoiceMapper.INSTANCE.aceToVo(title));
            }
            return vos;
        });
    }

    /** Emits the id of the deleted title. */
    public Observable<Long> deleteInvoice(long invoiceId) {
        return Observable.fromCallable(() -> {
            check(InvoiceTitleClient.get().delInvoiceTitle(invoiceId));
            // Emits the id that was passed in, since the client call returns only a code.
            return invoiceId;
        });
    }
}
