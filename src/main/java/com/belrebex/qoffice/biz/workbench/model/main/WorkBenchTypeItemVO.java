package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A row of the travel list. Its type is the row's view type: 0 empty, 1 hotel, 2 flight,
 * 3 train, 4 book, 5 history header, 6 half-year footer, 7 previous-month footer, 8 a month
 * without trips.
 */
public class WorkBenchTypeItemVO {
    private int type;
    private WorkbenchDetailVo detail;
    private long time;

    public WorkBenchTypeItemVO(int type) {
        this.type = type;
    }

    /** A trip: hotel, flight or train by the kind of its travel data. */
    public WorkBenchTypeItemVO(WorkbenchDetailVo detail) {
        this.detail = detail;
        TravelVO travel = detail.getTravelVO();
        if (travel instanceof HotelTravelVO) {
            type = 1;
        } else if (travel instanceof AirTravelVO) {
            type = 2;
        } else if (travel instanceof TrainTravelVO) {
            type = 3;
        }
    }

    /** A month without trips, starting at time. */
    public WorkBenchTypeItemVO(long time) {
        this.type = 8;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public WorkbenchDetailVo getDetail() {
        return detail;
    }

    public long getTime() {
        return time;
    }
}
