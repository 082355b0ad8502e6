/*
 * Static helpers for step arithmetic: distance at 0.415 per step, calorie estimates and
 * comma-formatted step counts.
 */
package com.belrebex.pedometer;

public class StepCalculator {
    public static double scaleDistance(long height, long km) {
        return km * stepsToDistance(height) / 100.0F;
    }


    public static double estimateCalories(long weight, long stepNum, long activityBased) {


        return activityBased * weight * 0.75031498 * stepsToDistance(stepNum) / 100000.0;
    }

    /**
     * Inserts only one comma, before the last three digits: 12345 gives "12,345" and 1234567 gives
     * "1234,567".
     */
    public static String formatSteps(int num) {
        StringBuilder sb = new StringBuilder(num + "");
        if (sb.length() > 3) {
            sb.insert(sb.length() - 3, ",");
        }

        return sb.toString();
    }


    public static double convertToCalories(double steps) {
        return steps * 12.5;
    }

    public static float stepsToDistance(long steps) {
        float widthOfAStep = 0.415f;
        return widthOfAStep * steps;
    }
}
