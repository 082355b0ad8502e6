/*
 * Both directions build a fresh object and copy the same nine fields, with no check of the input;
 * a null info or vo throws NullPointerException.
 */
package com.belrebex.qoffice.biz.invoice.model;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

/**
 * Converts between the invoice screens' InvoiceVo and the protocol's InvoiceTitleInfo, field by
 * field (the QR code is the screens' own).
 */
public class InvoiceMapper {

    public static final InvoiceMapper INSTANCE = new InvoiceMapper();

    public InvoiceVo aceToVo(InvoiceTitleInfo info) {
        InvoiceVo vo = new InvoiceVo();
        vo.setTitleId(info.getTitleId());
        vo.setUid(info.getUid());
        vo.setOrgName(info.getOrgName());
        vo.setTaxNumber(info.getTaxNumber());
        vo.setAddress(info.getAddress());
        vo.setMobile(info.getMobile());
        vo.setBankName(info.getBankName());
        vo.setBankAccount(info.getBankAccount());
        vo.setIsPersonal(info.getIsPersonal());
        return vo;
    }

    public InvoiceTitleInfo voToAce(InvoiceVo vo) {
        InvoiceTitleInfo info = new InvoiceTitleInfo();
        info.setTitleId(vo.getTitleId());
        // Only uid gets a default: a null uid goes out as an empty string, while the other null
        // strings pass to the setters unchanged.
        info.setUid(vo.getUid() == null ? "" : vo.getUid());
        info.setOrgName(vo.getOrgName());
        info.setTaxNumber(vo.getTaxNumber());
        info.setAddress(vo.getAddress());
        info.setMobile(vo.getMobile());
        info.setBankName(vo.getBankName());
        info.setBankAccount(vo.getBankAccount());
        info.setIsPersonal(vo.getIsPersonal());
        return info;
    }
}
