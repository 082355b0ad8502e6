package com.belrebex.qoffice.biz.invoice.model;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

/**
 * Converts between the invoice screens' InvoiceVo and the protocol's InvoiceTitleInfo. The protocol
 * struct holds no fields, so nothing but the object itself goes across.
 */
public class InvoiceMapper {

    public static final InvoiceMapper INSTANCE = new InvoiceMapper();

    public InvoiceVo aceToVo(InvoiceTitleInfo info) {
        return new InvoiceVo();
    }

    public InvoiceTitleInfo voToAce(InvoiceVo vo) {
        return new InvoiceTitleInfo();
    }
}
