package com.belrebex.qoffice.biz.wage.data.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.wage.data.WageRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The wage password is kept per user on this device, as a digest with the time it was set; it
 * expires after PASSWORD_DAYS. The slips themselves come from the salary service, whose client the
 * protocol does not hold: those calls end in AceException(SERVICE_MISSING).
 */
public class WageRepositoryImpl implements WageRepository {

    static final long PASSWORD_DAYS = 90;
    public static final int SERVICE_MISSING = -2;

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("wage_" + AccountManager.getInstance().getUserId(), Context.MODE_PRIVATE);
    }

    @Override
    public Observable<Boolean> checkPasswordExpired() {
        return Observable.fromCallable(() -> {
            long setAt = prefs().getLong("setAt", 0);
            return setAt == 0 || System.currentTimeMillis() - setAt > TimeUnit.DAYS.toMillis(PASSWORD_DAYS);
        });
    }

    @Override
    public Observable<Boolean> checkPassword(String password) {
        return Observable.fromCallable(() -> EncryptUtils.digest(password).equals(prefs().getString("digest", null)));
    }

    @Override
    public Completable setPassword(String password) {
        return Completable.fromAction(() -> prefs().edit().putString("digest", EncryptUtils.digest(password))
                .putLong("setAt", System.currentTimeMillis()).apply());
    }

    @Override
    public Observable<List<SalaryListCo>> getWageList() {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    @Override
    public Observable<SalaryDetailCo> getWageDetail(long orgId, long wageId) {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    @Override
    public Completable deleteWage(long orgId, long wageId) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }
}
