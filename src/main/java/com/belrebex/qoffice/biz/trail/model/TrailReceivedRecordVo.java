/*
 * Holds one page of received-record rows along with its end flag. getLastTime returns the start
 * time of the last row's record, or 0 when the list is null or empty or ends in a header row that
 * has no record.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.List;

public class TrailReceivedRecordVo {
    private List<ReceivedRecordListVo> mReceivedRecords;
    private boolean isEnd;

    public List<ReceivedRecordListVo> getReceivedRecords() {
        return mReceivedRecords;
    }

    public void setReceivedRecords(List<ReceivedRecordListVo> receivedRecords) {
        mReceivedRecords = receivedRecords;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public long getLastTime() {
        if (mReceivedRecords == null || mReceivedRecords.size() == 0) {
            return 0;
        }
        TrailReceivedRecord record = mReceivedRecords.get(mReceivedRecords.size() - 1).getTrailRecord();
        if (record == null) {
            return 0;
        }
        return record.getStartTime();
    }
}
