/*
 * Holds the shared report repository but declares no methods of its own, and is typed with Object
 * as its view.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.qoffice.biz.reportform.repository.ReportApi;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

public class ReportPresenter extends BasePresenter<Object> {

    private ReportApi repository = ReportApiImpl.getInstance();
}
