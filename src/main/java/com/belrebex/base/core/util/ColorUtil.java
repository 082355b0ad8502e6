package com.belrebex.base.core.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.belrebex.component.AppContext;

/**
 * Colours made lighter by an opacity, and the backgrounds made of them.
 */
public class ColorUtil {

    /**
     * The colour at the given opacity, 0 clear to 1 solid.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getColorWithAlpha(float alpha, int colorRes) {
        return withAlpha(ContextCompat.getColor(AppContext.getContext(), colorRes), alpha);
    }

    /**
     * A background of the colour at the normal opacity, darker while pressed.
     */
    public static Drawable createBackground(float alpha, float pressedAlpha, int colorRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColorWithAlpha(pressedAlpha, colorRes)));
        drawable.addState(new int[]{}, new ColorDrawable(getColorWithAlpha(alpha, colorRes)));
        return drawable;
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
