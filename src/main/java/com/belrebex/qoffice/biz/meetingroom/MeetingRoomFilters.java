package com.belrebex.qoffice.biz.meetingroom;

import com.belrebex.qoffice.biz.filter.model.FilterData;

import java.util.List;

/**
 * Filters of the meeting-room lists.
 */
public class MeetingRoomFilters {

    /**
     * The time check of the filter panel is the one its filters carry: that of the first filter
     * that has one, or none.
     */
    public static FilterData.CheckTimeListener createCheckTimeListener(List<FilterData> filters) {
        for (FilterData filter : filters) {
            if (filter.getCheckListener() != null) {
                return filter.getCheckListener();
            }
        }
        return null;
    }
}
