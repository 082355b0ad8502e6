/*
 * Contract that sets and reads height and weight data through Observables that emit Integer
 * results.
 */
package com.belrebex.router.service;

import io.reactivex.Observable;

public interface PersonInfoService {
    Observable<Integer> setInfoByType(int h, int w);

    Observable<Integer> getSexAndHW();
}
