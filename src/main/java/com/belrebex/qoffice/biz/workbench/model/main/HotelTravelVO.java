/*
 * Holds one hotel stay on top of the common trip fields: hotel name, phone, city, image, start and
 * end times, a position as latitude and longitude strings, and display texts and icons. With
 * getters only, its values come from whatever builds it. A WorkbenchDetailVo whose travel data is
 * of this class becomes a type 1 row of the travel list, and the coordinates must be parsed before
 * use as numbers.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

/**
 * A hotel stay.
 */
public class HotelTravelVO extends TravelVO {

    private String carAction;
    private String carIcon;
    private String carTitle;
    private String city;
    private long endTime;
    private String hotelName;
    private String hotelPhone;
    private String icon;
    private String image;
    private String latitude;
    private String longitude;
    private long startTime;
    private String title;

    public String getCarAction() {
        return carAction;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public String getCity() {
        return city;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
