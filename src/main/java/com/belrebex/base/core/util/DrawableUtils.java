package com.belrebex.base.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Rounded backgrounds built in code. Colours are resource ids, -1 for none; sizes given to the
 * selectors are in dp.
 */
public class DrawableUtils {

    /**
     * A rounded rectangle with a dashed outline in the colour and no fill; sizes in pixels.
     */
    public static Drawable createRoundRect(int radius, int strokeWidth, int dashWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashWidth);
        return drawable;
    }

    /**
     * A rounded rectangle of the fill colour, outlined when a stroke width and colour are given;
     * the radius in pixels.
     */
    public static Drawable getRoundedDrawable(Context context, int radius, int fillColorRes, int strokeWidth, int strokeColorRes) {
        return shape(context, radius, strokeWidth, fillColorRes, strokeColorRes);
    }

    /**
     * A rounded background for the disabled, normal and pressed states: its fill and outline in
     * each.
     */
    public static Drawable createSelector(Context context, int radiusDp, int strokeDp, int disabledStrokeRes, int disabledFillRes,
                                          int fillRes, int strokeRes, int pressedFillRes, int pressedStrokeRes) {
        float density = context.getResources().getDisplayMetrics().density;
        int radius = Math.round(radiusDp * density);
        int stroke = strokeDp > 0 ? Math.max(1, Math.round(strokeDp * density)) : -1;
        StateListDrawable drawable = new StateListDrawable();
        if (disabledFillRes != -1 || disabledStrokeRes != -1) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(context, radius, stroke, disabledFillRes, disabledStrokeRes));
        }
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(context, radius, stroke, pressedFillRes, pressedStrokeRes));
        drawable.addState(new int[]{}, shape(context, radius, stroke, fillRes, strokeRes));
        return drawable;
    }

    public static Drawable createRoundedBackground(Context context, int radiusDp, int strokeDp, int disabledStrokeRes, int disabledFillRes,
                                                   int fillRes, int strokeRes, int pressedFillRes, int pressedStrokeRes) {
        return createSelector(context, radiusDp, strokeDp, disabledStrokeRes, disabledFillRes, fillRes, strokeRes, pressedFillRes, pressedStrokeRes);
    }

    public static Drawable createSelectorDrawable(Context context, int radiusDp, int strokeDp, int disabledStrokeRes, int disabledFillRes,
                                                  int fillRes, int strokeRes, int pressedFillRes, int pressedStrokeRes) {
        return createSelector(context, radiusDp, strokeDp, disabledStrokeRes, disabledFillRes, fillRes, strokeRes, pressedFillRes, pressedStrokeRes);
    }

    private static GradientDrawable shape(Context context, int radius, int strokeWidth, int fillRes, int strokeRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillRes != -1 ? ContextCompat.getColor(context, fillRes) : Color.TRANSPARENT);
        if (strokeWidth > 0 && strokeRes != -1) {
            drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeRes));
        }
        return drawable;
    }
}
