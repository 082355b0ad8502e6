/*
 * Holds a page of record-list rows, date headers and records alike, with the same end flag as
 * TrailOriginalRdVo, both as plain settable properties.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.List;

public class TrailRecordsVo {

    private boolean end;
    private List<RecordListVo> trailRecords;

    public boolean isEnd() {
        return end;
    }

    public List<RecordListVo> getTrailRecords() {
        return trailRecords;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setTrailRecords(List<RecordListVo> trailRecords) {
        this.trailRecords = trailRecords;
    }
}
