package com.belrebex.qoffice.biz.trail.model;

/**
 * A row of the track record list: a date header (type 0) or a record (type 1).
 */
public class RecordListVo implements LoadMoreData {

    private int type;
    private String dateDes;
    private TrailRecord trailRecord;

    public RecordListVo(String dateDes) {
        this.type = 0;
        this.dateDes = dateDes;
    }

    public RecordListVo(TrailRecord trailRecord) {
        this.type = 1;
        this.trailRecord = trailRecord;
    }

    @Override
    public int getViewType() {
        return type;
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
