/*
 * View contract for the trail record screen, which receives the full list gathered so far after
 * each page.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import com.belrebex.base.core.MvpView;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;

public interface TrailRecordView extends MvpView {
    void showRecords(TrailRecordsVo trailRecordsVo);
}
