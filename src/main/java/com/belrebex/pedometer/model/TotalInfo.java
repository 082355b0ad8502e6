/*
 * Keeps running totals of days walked and steps. The two getters turn the step total into a
 * display value and unit through StepCalculator, using the weight and height the caller passes.
 * totalStep has no getter, so those two getters are the only way to read it.
 */
package com.belrebex.pedometer.model;

import com.belrebex.pedometer.StepCalculator;

/**
 * describe ：累计走路的天数和步数
 */
public class TotalInfo {

    private int totalDay;

    private long totalStep;

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    /** 累计消耗，满一万千卡以万千卡计 */
    public TotalInfoVo getTotalCal(long weight, long height) {
        // The cast truncates to a whole number. From 10000 upward the value is shown in tens of
        // thousands: 12345 becomes "1.2" 万千卡, while 9999 stays "9999" 千卡.
        long cal = (long) StepCalculator.estimateCalories(weight, height, totalStep);
        if (cal >= 10000) {
            return new TotalInfoVo(String.format("%.1f", cal / 10000.0), "万千卡");
        }
        return new TotalInfoVo(String.valueOf(cal), "千卡");
    }

    /** 累计路程，满一千米以公里计 */
    public TotalInfoVo getTotalDistance(long height) {
        // For example, 1500 m becomes "1.5" 公里 and 999 m stays "999" 米. String.format uses the
        // default locale, so the decimal mark can vary.
        long meters = (long) StepCalculator.scaleDistance(height, totalStep);
        if (meters >= 1000) {
            return new TotalInfoVo(String.format("%.1f", meters / 1000.0), "公里");
        }
        return new TotalInfoVo(String.valueOf(meters), "米");
    }
}
