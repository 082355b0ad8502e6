/*
 * Holds one flight's data on top of the common trip fields: flight number, from and to city,
 * station and terminal, start and end times, and the texts and icons a row shows, including a car
 * title, icon and action. There are only getters, so the values are set by whatever builds the
 * object. A WorkbenchDetailVo whose travel data is of this class becomes a type 2 row of the
 * travel list.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A flight.
 */
public class AirTravelVO extends TravelVO {

    private String airNumber;
    private String carAction;
    private String carIcon;
    private String carTitle;
    private long endTime;
    private String fromCity;
    private String fromStation;
    private String fromTerminal;
    private String icon;
    private long startTime;
    private String title;
    private String toCity;
    private String toStation;
    private String toTerminal;

    public String getAirNumber() {
        return airNumber;
    }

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

    public String getFromTerminal() {
        return fromTerminal;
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

    public String getToTerminal() {
        return toTerminal;
    }
}
