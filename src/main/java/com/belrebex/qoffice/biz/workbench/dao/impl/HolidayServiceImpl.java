/*
 * Maps each holiday entity that HolidayRepository emits into a HolidayVo, one for one, as it
 * arrives.
 */
package com.belrebex.qoffice.biz.workbench.dao.impl;

import com.belrebex.qoffice.biz.workbench.dao.HolidayRepository;
import com.belrebex.qoffice.biz.workbench.dao.HolidayService;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

import io.reactivex.Observable;

/**
 * Reads holidays from the local store and hands them on in their view form.
 */
public class HolidayServiceImpl implements HolidayService {

    private final HolidayRepository holidayRepository = new HolidayRepository();

    @Override
    public Observable<HolidayVo> getHoliday(long holidayId) {
        return holidayRepository.getHoliday(holidayId).map(entity -> {
            // Only the id is copied; every other field of the view object keeps its default.
            HolidayVo vo = new HolidayVo();
            vo.setHolidayId(entity.getHolidayId());
            return vo;
        });
    }
}
