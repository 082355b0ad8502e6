package com.belrebex.qoffice.biz.wage.data;

import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Wage slips and the password that guards them.
 */
public interface WageRepository {

    /** Whether the wage password has to be set again before slips can be opened. */
    Observable<Boolean> checkPasswordExpired();

    Observable<Boolean> checkPassword(String password);

    Completable setPassword(String password);

    Observable<List<SalaryListCo>> getWageList();

    Observable<SalaryDetailCo> getWageDetail(long orgId, long wageId);

    Completable deleteWage(long orgId, long wageId);
}
