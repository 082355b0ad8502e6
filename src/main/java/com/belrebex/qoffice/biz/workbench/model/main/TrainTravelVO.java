/*
 * Holds one train trip on top of the common trip fields: train number, from and to city and
 * station, start and end times, and display texts and icons, including a car title, icon and
 * action. With getters only, its values come from whatever builds it. A WorkbenchDetailVo whose
 * travel data is of this class becomes a type 3 row of the travel list.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A train trip.
 */
public class TrainTravelVO extends TravelVO {

    private String carAction;
    private String carIcon;
    private String carTitle;
    private long endTime;
    private String fromCity;
    private String fromStation;
    private String icon;
    private long startTime;
    private String title;
    private String toCity;
    private String toStation;
    private String trainNumber;

    public String getCarAction() {
        return carAction;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getFromStation() {
        return fromStation;
    }

    public String getIcon() {
        return icon;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToStation() {
        return toStation;
    }

    public String getTrainNumber() {
        return trainNumber;
    }
}
