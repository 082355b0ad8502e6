/*
 * Wraps either a date header or a received trail record as one row of a load-more list, and the
 * row's type also serves as its view type. The constructor used fixes the type: a String makes a
 * header, a TrailReceivedRecord makes a record. Equality and hashing follow the type, matching
 * headers by their date text and records by their record id.
 */
package com.belrebex.qoffice.biz.trail.model;

public class ReceivedRecordListVo implements LoadMoreData {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_RECORD = 1;

    private int type;
    private String dateDes;
    private TrailReceivedRecord mTrailRecord;

    public ReceivedRecordListVo(String date){
        dateDes = date;
        type = TYPE_HEADER;
    }
    public ReceivedRecordListVo(TrailReceivedRecord trailRecord){
        mTrailRecord = trailRecord;
        type = TYPE_RECORD;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDateDes() {
        return dateDes;
    }

    public void setDateDes(String dateDes) {
        this.dateDes = dateDes;
    }

    public TrailReceivedRecord getTrailRecord() {
        return mTrailRecord;
    }

    public void setTrailRecord(TrailReceivedRecord trailRecord) {
        mTrailRecord = trailRecord;
    }

    @Override
    public int getViewType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReceivedRecordListVo that = (ReceivedRecordListVo) o;
        if(that.getType() != type){
            return false;
        }else if(type == TYPE_HEADER && that.getDateDes().equals(this.dateDes)){
            return true;
        }else if(type == TYPE_RECORD && that.getTrailRecord().getRecordId()==(this.mTrailRecord.getRecordId())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if(type == TYPE_HEADER){
            return dateDes.hashCode();
        }else {
            long id = mTrailRecord.getRecordId();
            // Folds the 64-bit id into an int the way Long.hashCode does, so id 5 gives 5 and
            // equal record ids give equal hashes.
            return  (int) (id ^ (id >>> 32));
        }
    }
}
