/*
 * Each method defers its work until subscription. The password methods read or write a digest in a
 * SharedPreferences file of the current user, and the slip methods call SalaryNoteClient, passing
 * its code through check. checkPassword compares the digest of the typed text with the stored one,
 * so an account with no stored digest never matches.
 */
package com.belrebex.qoffice.biz.wage.data.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.protocol.salarynote.SalaryNoteClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.wage.data.WageRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The wage password is kept per user on this device, as a digest. It has no expiry: the first
 * commit names no rule for one. The slips themselves come from the salary service
 * (SalaryNoteClient); a non-zero code becomes AceException(code).
 */
public class WageRepositoryImpl implements WageRepository {

    private static SharedPreferences prefs() {
        // The file name takes the user id at each call, e.g. user 42 reads "wage_42", so each
        // account on the device keeps its own password.
        return AppContext.get().getSharedPreferences("wage_" + AccountManager.getInstance().getUserId(), Context.MODE_PRIVATE);
    }

    /**
     * Thrown inside fromCallable or fromAction, this becomes the stream's onError, carrying the
     * code.
     */
    private static void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }

    @Override
    public Observable<Boolean> checkPasswordExpired() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> checkPassword(String password) {
        // getString returns null when no digest is stored, and equals(null) is false.
        return Observable.fromCallable(() -> EncryptUtils.digest(password).equals(prefs().getString("digest", null)));
    }

    @Override
    public Completable setPassword(String password) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a checkPassword right after sees the new digest.
        return Completable.fromAction(() -> prefs().edit().putString("digest", EncryptUtils.digest(password)).apply());
    }

    @Override
    public Observable<List<SalaryListCo>> getWageList() {
        return Observable.fromCallable(() -> {
            ArrayList<SalaryListCo> list = new ArrayList<>();
            check(SalaryNoteClient.get().getSalaryList(list));
            return list;
        });
    }

    @Override
    public Observable<SalaryDetailCo> getWageDetail(long orgId, long wageId) {
        return Observable.fromCallable(() -> {
            SalaryDetailCo detail = new SalaryDetailCo();
            check(SalaryNoteClient.get().getSalaryDetail(orgId, wageId, detail));
            return detail;
        });
    }

    @Override
    public Completable deleteWage(long orgId, long wageId) {
        return Completable.fromAction(() -> check(SalaryNoteClient.get().delSalary(orgId, wageId)));
    }
}
