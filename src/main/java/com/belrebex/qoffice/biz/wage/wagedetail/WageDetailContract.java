/*
 * Declares the callbacks that WageDetailActivity implements and the wage detail presenter calls:
 * show the loaded slip, report errors, confirm deletion and handle a failed load.
 */
package com.belrebex.qoffice.biz.wage.wagedetail;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.salarynote.SalaryDetailCo;

public interface WageDetailContract {
    interface WageDetailView extends BaseView{
        void showDetail(SalaryDetailCo salaryDetailCo);

        @Override
        void showError(String msg);

        void onDeleteSuccess();

        void onLoadFailed();
    }
}
