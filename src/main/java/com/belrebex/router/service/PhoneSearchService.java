/*
 * Contract for searching by a phone number String, emitting the matches as a list of SNSearchItem.
 */
package com.belrebex.router.service;

import com.belrebex.router.model.SNSearchItem;

import java.util.List;

import io.reactivex.Observable;

public interface PhoneSearchService {
    Observable<List<SNSearchItem>> searchPhone(String phone);
}
