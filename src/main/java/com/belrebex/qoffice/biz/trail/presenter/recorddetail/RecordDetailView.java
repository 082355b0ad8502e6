/*
 * Callback contract that RecordDetailPresenter uses to deliver a loaded record, on top of
 * BaseView's loading methods.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

public interface RecordDetailView extends BaseView {
    void onRecordLoaded(TrailRecord record);
}
