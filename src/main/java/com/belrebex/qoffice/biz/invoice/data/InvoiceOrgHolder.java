package com.belrebex.qoffice.biz.invoice.data;

import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;

/**
 * The name the workbench uses to set the organization of the invoice screens; CurrentOrganization
 * holds it.
 */
public class InvoiceOrgHolder {

    public static void setOrgId(long orgId) {
        CurrentOrganization.setCurrentOrgId(orgId);
    }
}
