/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry): one day of
 * a weather forecast. The weather service cannot be had here, so no forecast is ever made.
 */
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {

    private String dayWeather;
    private String dayTemp;
    private String nightTemp;

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
