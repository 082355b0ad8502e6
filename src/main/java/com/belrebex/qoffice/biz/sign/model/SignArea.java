/*
 * Holds a check-in area: an integer valid range plus a list of check-in points, each point
 * carrying a custom id, latitude, longitude, name and detailed address. SignPoint is a non-static
 * inner class, so a point can only be created through an existing SignArea instance, as SignMapper
 * does with area.new SignPoint(...). The list is stored and returned by reference by the
 * constructor and accessors.
 */
package com.belrebex.qoffice.biz.sign.model;

import java.util.List;

/**
 * 签到有效区域model
 */


public class SignArea {

    private int validRange;//有效范围
    private List<SignPoint> signPoints;//签到地址集合

    public SignArea() {
    }

    public SignArea(int validRange, List<SignPoint> signPoints) {
        this.validRange = validRange;
        this.signPoints = signPoints;
    }

    /**
     * Being an inner class, each SignPoint holds a hidden reference to the SignArea that created
     * it, and constructing one needs that outer instance.
     */
    public class SignPoint {
        @Override
        public String toString() {
            return "SignPoint{" +
                    "customId=" + customId +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", name='" + name + '\'' +
                    ", addr='" + addr + '\'' +
                    '}';
        }

        int customId; //自定义id
        double latitude; //纬度
        double longitude; //经度
        String name; //地址名称
        String addr; //详细地址

        public SignPoint() {
        }

        /**
         * Leaves name and addr null, so toString prints them as null inside the quotes.
         */
        public SignPoint(int customId, double latitude, double longitude) {
            this.customId = customId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public SignPoint(int customId, double latitude, double longitude, String name, String addr) {
            this.customId = customId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.addr = addr;
        }

        public int getCustomId() {
            return customId;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

    }

    @Override
    public String toString() {
        // Concatenates each point's toString with no separator between points; a null list yields
        // an empty string, so the output still renders as signPoints= followed by nothing.
        StringBuilder str = new StringBuilder();
        if (signPoints != null) {
            for (SignArea.SignPoint p : signPoints) {
                str.append(p.toString());
            }
        }
        return "SignArea{" +
                "validRange=" + validRange +
                ", signPoints=" + str.toString() +
                '}';
    }

    public int getValidRange() {
        return validRange;
    }

    public void setValidRange(int validRange) {
        this.validRange = validRange;
    }

    public List<SignPoint> getSignPoints() {
        return signPoints;
    }

    public void setSignPoints(List<SignPoint> signPoints) {
        this.signPoints = signPoints;
    }
}
