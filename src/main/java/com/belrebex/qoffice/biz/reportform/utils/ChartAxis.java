/*
 * Builds a six-tick value axis for chart data, and 0 is always one of the ticks. computeRange
 * finds the bounds, scaleType checks whether they straddle zero, and computeTicks chooses a step
 * that covers them. roundToStep pushes a bound away from zero to a multiple of the step count, and
 * roundUp trims ticks to two decimals.
 */
package com.belrebex.qoffice.biz.reportform.utils;

import android.support.v4.util.Pair;

import com.belrebex.qoffice.biz.reportform.model.FormData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 轴、刻度用户工具类
 */
public class ChartAxis {

    public final static int TYPE_ALL_PLUS = 2;
    public final static int TYPE_NEGATIVE_AND_POSITIVE = 1;

    /**
     * The product is negative only when both bounds are nonzero with opposite signs, so (10, -4)
     * crosses zero, but (0, -5) gives TYPE_ALL_PLUS.
     */
    public static int scaleType(Pair<Double, Double> range) {
        return (range.first * range.second < 0) ? TYPE_NEGATIVE_AND_POSITIVE : TYPE_ALL_PLUS;
    }

    /**
     * Both bounds start at 0, so first is never negative, second is never positive, and an empty
     * list gives (0, 0).
     */
    public static Pair<Double, Double> computeRange(List<FormData> data) {
        double positiveMax = 0d;
        double negativeMax = 0;
        for (FormData item : data) {
            double value = item.getValue();
            if (value > positiveMax) {
                positiveMax = value;
            } else if (value < negativeMax) {
                negativeMax = value;
            }
        }
        return new Pair<>(positiveMax, negativeMax);
    }

    public static List<Double> computeTicks(Pair<Double, Double> range, int scaleType) {
        List<Double> ticks = new ArrayList<>();

        double positiveMax = range.first;
        double negativeMax = range.second;

        if (scaleType == TYPE_ALL_PLUS) {

            if (positiveMax == 0 && negativeMax == 0) {
                Collections.addAll(ticks, 0d, 1d, 2d, 3d, 4d, 5d);
            } else {

                // All-negative data uses negativeMax, which gives a negative step: -7 rounds to
                // -10, so the ticks are 0, -2, -4, -6, -8, -10.
                double step = positiveMax > 0 ? roundToStep(positiveMax, 5) / 5 : roundToStep(negativeMax, 5) / 5;
                step = roundUp(step);

                for (int i = 0; i < 6; ++i) {
                    if (i == 0) {
                        ticks.add(0d);
                    } else {
                        ticks.add(roundUp(i * step));
                    }
                }

            }

        } else {
            double negativeAbs = Math.abs(negativeMax);
            double step;
            double tick;
            // index of the zero tick among the six ticks
            int zeroIndex;
            // For (10, -4), 10 rounds to 12, giving step 4, and 4 gives step 2. The larger step
            // wins, so the ticks are -8, -4, 0, 4, 8, 12.
            if (positiveMax >= negativeAbs) {
                // three steps above zero, two below
                step = roundToStep(positiveMax, 3) / 3;
                double negativeStep = roundToStep(negativeAbs, 2) / 2;
                if (!(step >= negativeStep)) {
                    step = negativeStep;
                }
                tick = 0 - 2 * step;
                zeroIndex = 2;
            } else {
                // two steps above zero, three below
                double positiveStep = roundToStep(positiveMax, 2) / 2;
                double negativeStep = roundToStep(negativeAbs, 3) / 3;
                step = roundUp(roundUp(positiveStep >= negativeStep ? positiveStep : negativeStep));
                tick = roundUp(0 - 3 * step);
                zeroIndex = 3;
            }

            for (int i = 0; i < 6; ++i) {
                // A literal 0 replaces the accumulated tick, so the axis shows an exact zero.
                if (i == zeroIndex) {
                    ticks.add(0d);
                } else {
                    ticks.add(tick);
                }
                tick = roundUp(tick + step);
            }
        }


        return ticks;
    }

    private static double roundToStep(double v, int step) {

        // Bounds at least step in size become whole and then a multiple of step: roundToStep(23,
        // 5) gives 25.
        if (v >= step || v <= -step) {
            double ceil = v >= step ? Math.ceil(v) : Math.floor(v);
            ceil = alignToStep(ceil, step);
            return ceil;
        } else if (!isWhole(v) || (step != 2 && step != 5)) {

            // Smaller values are aligned in hundredths: 0.125 becomes 12.5, then 15, giving 0.15.
            double ceil = v * 100;
            ceil = alignToStep(ceil, step);
            return ceil / 100;

        } else {
            return v;
        }

    }

    private static double alignToStep(double base, int step) {

        // Java's % keeps the sign of base, so both branches move away from zero: -7 has a = -2 and
        // becomes -10.
        double a = base % step;
        if (a != 0) {
            if (base < 0) {
                base -= step + a;
            } else {
                base += step - a;
            }
        }
        return base;
    }

    private static boolean isWhole(double v) {

        double floor = Math.floor(v);
        return v - floor < 1e-10;
    }

    public static double roundUp(double value) {

        // The decimal form of the double is rounded away from zero to two decimals, e.g.
        // 1.234 gives 1.24 and -1.231 gives -1.24.
        BigDecimal decimal = BigDecimal.valueOf(value);
        BigDecimal result = decimal.setScale(2, RoundingMode.UP);
        return result.doubleValue();
    }
}
