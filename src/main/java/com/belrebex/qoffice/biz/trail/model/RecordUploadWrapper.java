package com.belrebex.qoffice.biz.trail.model;

import com.belrebex.base.core.db.entity.TrailRecordEntity;

/**
 * The result of uploading a track record (0 is success) and the record that was uploaded.
 */
public class RecordUploadWrapper {

    private TrailRecordEntity recordEntity;
    private int resultCode;

    public TrailRecordEntity getRecordEntity() {
        return recordEntity;
    }

    public int getResultCode() {
        return resultCode;
    }

    public RecordUploadWrapper(int resultCode, TrailRecordEntity recordEntity) {
        this.resultCode = resultCode;
        this.recordEntity = recordEntity;
    }
}
