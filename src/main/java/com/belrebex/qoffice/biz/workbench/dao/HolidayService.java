/*
 * Declares one lookup: the HolidayVo for a holiday id, delivered as an Observable.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

import io.reactivex.Observable;

public interface HolidayService {

    Observable<HolidayVo> getHoliday(long holidayId);
}
