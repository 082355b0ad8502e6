/*
 * Contract the received-trail presenter uses to hand each page of records.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import com.belrebex.base.core.MvpView;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;

public interface TrailReceivedView extends MvpView {

    void showRecords(TrailReceivedRecordVo records);
}
