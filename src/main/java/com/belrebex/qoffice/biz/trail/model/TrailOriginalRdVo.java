/*
 * Holds a list of TrailRecord objects together with an end flag, both as plain settable
 * properties; TrailRecordsVo carries the same flag over list rows instead.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.List;

public class TrailOriginalRdVo {

    private boolean end;
    private List<TrailRecord> trailRecords;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<TrailRecord> getTrailRecords() {
        return trailRecords;
    }

    public void setTrailRecords(List<TrailRecord> trailRecords) {
        this.trailRecords = trailRecords;
    }

}
