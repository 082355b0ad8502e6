/*
 * Does the invoice screen's background work: it loads and deletes invoices through InvoiceService
 * and decides whether the current user is an admin of the current organization. Load and delete
 * results go back to the InvoiceView, and failures pass through ErrorHandlers to showError.
 * checkAdmin instead returns an Observable for the caller to subscribe to.
 */
package com.belrebex.qoffice.biz.invoice;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.invoice.data.InvoiceService;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

import java.util.List;

public class InvoicePresenter extends BasePresenter<InvoiceView> {

    /**
     * The index is not used here; it is carried through unchanged so that showInvoices can reopen
     * that page.
     */
    public void loadInvoices(int noPageIndicatorAtIndex) {
        subscribe(InvoiceService.getInstance().getInvoices(), new RequestCallback<List<InvoiceVo>>() {
            @Override
            public void onSuccess(List<InvoiceVo> invoiceList) {
                getView().showInvoices(invoiceList, noPageIndicatorAtIndex);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showError(msg));
            }
        });
    }

    public void onInvoiceDeleted(long invoiceId) {
        subscribe(InvoiceService.getInstance().deleteInvoice(invoiceId), new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long deletedInvoiceId) {
                // Uses the id returned by the service, not the requested one, to remove the page.
                getView().onInvoiceDeleted(deletedInvoiceId);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, msg) -> getView().showError(msg));
            }
        });
    }

    public Observable<Boolean> checkAdmin() {
        long orgId = CurrentOrganization.getCurrentOrgId();
        // The organization's admin list is reduced to a single true or false by hasAdminRole.
        return DataRegistry.getInstance().getContactsRepository().getAdmins(orgId)
                .compose(RxSchedulers.applySchedulers())
                .map(InvoicePresenter :: hasAdminRole);
    }

    // role codes 1, 0 and 5 may manage invoices
    private static Boolean hasAdminRole(List<AdminInfo> admins) throws Exception {
        // Only an entry for the signed-in user counts, and entries without roles are skipped. For
        // example, roles [3] for this user and [1] for someone else give false, and an empty list
        // also gives false.
        boolean isAdmin = false;
        for (AdminInfo info : admins) {
            if (CollectionUtils.isEmpty(info.getRoles())) {
                continue;
            }

            if (info.getUid().equals(AccountManager.getInstance().getUserId())) {
                List<Integer> roles = info.getRoles();
                isAdmin = roles.contains(1) || roles.contains(0) || roles.contains(5);
                // Stops at the first matching entry that grants a role; a match that grants none
                // leaves the loop running.
                if (isAdmin) {
                    break;
                }
            }
        }
        return isAdmin;
    }
}
