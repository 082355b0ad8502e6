package com.belrebex.qoffice.biz.trail.model;

/**
 * A row of the track record list: a date header (type 0) or a record (type 1).
 */
public class RecordListVo extends LoadMoreData {

    private int type;
    private String dateDes;
    private TrailRecord trailRecord;

    public RecordListVo(String dateDes) {
        this.type = 0;
        this.viewType = 0;
        this.dateDes = dateDes;
    }

    public RecordListVo(TrailRecord trailRecord) {
        this.type = 1;
        this.viewType = 1;
        this.trailRecord = trailRecord;
    }

    public int getType() {
        return type;
    }

    public String getDateDes() {
        return dateDes;
    }

    public TrailRecord getTrailRecord() {
        return trailRecord;
    }
}
