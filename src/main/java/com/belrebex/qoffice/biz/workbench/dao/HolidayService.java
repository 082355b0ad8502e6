package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;

import io.reactivex.o;

/**
 * Holiday lookup that returns the view form, HolidayVo, not the stored entity.
 */
public interface HolidayService {

    o<HolidayVo> getHoliday(long holidayId);
}
